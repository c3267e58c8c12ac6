/*
 * Keeps a random per-user AES key in the default shared preferences, encrypted there with a fixed
 * app key, and uses that user key to decrypt data files. initUserId must run before readFile,
 * because readFile decrypts with userKey, and while userKey is null the failure is caught and
 * readFile returns null. Encryption and decryption both use AES in CBC mode with no padding and
 * the same static IV, so every input length must already be a multiple of 16 bytes.
 */
package net.aldaro.mini_golfoid.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.aldaro.mini_golfoid.errors.Base64Codec;

class SecureStorage {
	// per-user key used to decrypt data files; stored encrypted in preferences under "user_id"
	private byte[] userKey;
	
	
	/**
	 * Fixed key that wraps userKey before userKey is stored in preferences, so its byte length
	 * must be a valid AES key length.
	 */
	private static final byte[] key = ("aU" + (char)(35) + "go" + "aIu".charAt(1) + (char)(40) + "s<" + "(Fht-_sy:".substring(5) + "cUD").getBytes();

	/**
	 * Static IV shared by every encrypt and decrypt call, and CBC requires it to be exactly 16
	 * bytes.
	 */
	private static final byte[] iv = (("j" + new Character('A').toString()) + "!bm"+ "(Fht-_sy:".substring(0, 5) + "y*vz" + "_T"  ).getBytes();

	/**
	 * Only wraps the 16-byte userKey, which is exactly one AES block and so needs no padding.
	 */
	private byte[] encrypt(byte[] toBeEncrypt, byte[] encKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec secretKeySpec;
		Cipher cipher;
		secretKeySpec = new SecretKeySpec(encKey, "AES");
		cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
		return cipher.doFinal(toBeEncrypt);
	}


	/**
	 * Turns the decrypted bytes into text using the platform's default charset.
	 */
	private String decryptToString(byte[] toBeDecrypted, byte[] decKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return new String(decrypt(toBeDecrypted, decKey));
	}


	/**
	 * Reverses encrypt with the same IV, and because no padding is stripped the output is as long
	 * as the input.
	 */
	private byte[] decrypt(byte[] toBeDecrypted, byte[] decKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec secretKeySpec;
		Cipher cipher;
		secretKeySpec = new SecretKeySpec(decKey, "AES");
		cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
		return cipher.doFinal(toBeDecrypted);
	}

	// returns the decrypted file content, or null on any failure
	byte[] readFile(File file) {
		byte[] sdata = null;
		byte[] data;

		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			data = new byte[(int) file.length()];
			is.read(data);
			sdata = decrypt(data, userKey);
			is.close();
		} catch (Exception e) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}

		return sdata;
	}

	void initUserId(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String u = prefs.getString("user_id", null);
		// First run: generate a fresh 16-byte key and store it under "user_id" after wrapping it
		// with the fixed key and Base64-encoding the result.
		if (u == null) {
			userKey = new byte[16];
			Random random = new SecureRandom();
			random.nextBytes(userKey);
			SharedPreferences.Editor ed = prefs.edit();
			try {
				u = Base64Codec.encode(encrypt(userKey, key));
				ed.putString("user_id", u);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The commit still runs when encryption failed, but then nothing was put, so the next
			// launch generates yet another key.
			ed.commit();
		} else {
			try {
				userKey = decrypt(Base64Codec.decode(u), key);
			} catch (Exception e) {
				// When the stored value cannot be decoded or decrypted, a new random key is used
				// for this session only and preferences are left unchanged, so files written under
				// the old key will not decrypt.
				userKey = new byte[16];
				Random random = new SecureRandom();
				random.nextBytes(userKey);

				e.printStackTrace();
			}

		}
	}
}
