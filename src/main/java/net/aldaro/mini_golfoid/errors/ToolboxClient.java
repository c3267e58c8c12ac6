/*
 * Gives the app one shared client that identifies the device and user, sends JSON requests to a
 * server and keeps small files encrypted on disk. The constructor loads a device id from a stored
 * file or builds one from a hardware hash. It mixes that id into the supplied key and IV to get a
 * separate storage key and IV, and uses those to load or create an encrypted user id in shared
 * preferences. sendRequest tags each outgoing JSON with these ids and the UI language, then
 * compresses and AES-encrypts it. The reply is decrypted with a fresh IV that the request itself
 * carried.
 */
package net.aldaro.mini_golfoid.errors;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolboxClient {

	private static ToolboxClient sInstance;

	/**
	 * Only the first call's arguments are used; later calls return the same instance and ignore
	 * theirs, so key, IV and application id are fixed at first use, while the server URL can still
	 * be changed through setServerUrl.
	 */
	public static ToolboxClient getInstance(Context context, String application_id, String server_url, byte[] key, byte[] iv) {
		if (sInstance == null) {
			sInstance = new ToolboxClient(context, application_id, server_url, key, iv);
		}
		return sInstance;
	}
	
	
	private final Context context;
	private final String deviceId;
	private final String userId;
	private final String applicationId;
	private final byte[] key;
	private final byte[] iv;
	private String serverUrl;
	private String language;
	private final byte[] storageKey, storageIv;
	
	private ToolboxClient(Context _c, String _application_id, String _server_url, byte[] _key, byte[] _iv) {
		context = _c;
		serverUrl = _server_url;
		key = _key;
		iv = _iv;
		// The order of these assignments matters: the device id needs key's length, the storage
		// key and IV mix in deviceId, and the user id is encrypted with the storage key and IV, so
		// each must be set before the next.
		deviceId = loadOrCreateDeviceId();
		applicationId = _application_id;
		storageKey = deriveStorageKey();
		storageIv = deriveStorageIv();
		userId = loadOrCreateUserId();
		
		// Only a French default locale selects "fr"; every other language falls back to "en".
		if (Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage())) {
			language = "fr";
		} else {
			language = "en";
		}
	}

	/**
	 * Reads key.length bytes from the private file device_id. If opening or reading throws, it
	 * computes a hardware hash and tries to save it, returning the hash even when saving fails.
	 * The result is Base64 text.
	 */
	private String loadOrCreateDeviceId() {
		byte[] device_id = new byte[key.length];
		try {
			FileInputStream fis = context.openFileInput("device_id");
			fis.read(device_id);
			fis.close();
		} catch (Exception e) {
			device_id = computeHardwareHash();
			try {
				FileOutputStream fos = context.openFileOutput("device_id", Context.MODE_PRIVATE);
				fos.write(device_id);
				fos.close();
			} catch (Exception e2) {
				// id not saved
			}
		}
		
		return Base64Codec.encode(device_id);
	}

	/**
	 * Returns key.length bytes. fallback_id is built first from the build fingerprint and the
	 * initial placeholder strings, and is returned only if the digest step throws. Otherwise the
	 * Features, Processor and Hardware lines of /proc/cpuinfo plus a directory's modification time
	 * are hashed and folded.
	 */
	private byte[] computeHardwareHash() {
		String Features = "h#gu-@^e{";
		String Processor = "jkfx$r$*~&df";
		String Hardware = "not found";
		File f = new File("/data/data/com.android.providers.applications");
		String app_time = ""+f.lastModified();
		
		byte[] fallback_id_src = (Build.FINGERPRINT+Features+app_time+Hardware).getBytes();
		byte[] fallback_id = new byte[key.length];
		// Each source byte i is XORed into slot i*7 mod length; with a 16-byte key, bytes 0, 1, 2,
		// 3 land in slots 0, 7, 14, 5, so long inputs wrap around and overlap.
		for (int i=0; i<fallback_id_src.length; i++) {
			fallback_id[i*7%fallback_id.length] ^= fallback_id_src[i];
		}
		
		FileInputStream is = null;
		BufferedReader br = null;
		try {
			File cpuinfo = new File("/proc/cpuinfo");
			is = new FileInputStream(cpuinfo);
			br = new BufferedReader(new InputStreamReader(is));
			String line;
			// A later line with the same prefix overwrites an earlier one, so the last matching
			// line wins; prefixes that never appear keep their initial values.
			while ((line = br.readLine()) != null) {
				if (line.startsWith("Features")) {
					Features = line;
				} else if (line.startsWith("Processor")) {
					Processor = line;
				} else if (line.startsWith("Hardware")) {
					Hardware = line;
				}
			}
		} catch (Exception e) {
			// keep whatever was read so far
		} finally {
			if (br != null) try { br.close(); } catch (Exception e) {}
			if (is != null) try { is.close(); } catch (Exception e) {}
		}
		
		try {
			MessageDigest md = MessageDigest.getInstance(MGF1ParameterSpec.SHA256.getDigestAlgorithm());
			md.reset();
			md.update(Features.getBytes());
			md.update(Processor.getBytes());
			md.update(Hardware.getBytes());
			md.update(app_time.getBytes());
			byte[] id_src = md.digest();
			byte[] result = new byte[key.length];
			// Folds the 32-byte SHA-256 digest into key.length bytes: with a 16-byte key, digest
			// bytes i and i+16 are both XORed into result[i].
			for (int i=0; i<id_src.length; i++) {
				result[i%result.length] ^= id_src[i];
			}
			return result;
		} catch (Exception e) {
			return fallback_id;
		}
	}
	
	/**
	 * The preference holds Base64 of the AES ciphertext, while the returned id is Base64 of the 16
	 * plain bytes, so the stored and returned strings differ.
	 */
	private String loadOrCreateUserId() {
		SharedPreferences prefs = context.getSharedPreferences("mgoid", 0);
		String user_id = prefs.getString("TOOLBOX_USER_ID", null);
		
		byte[] user_id_bytes = null;
		if (user_id == null) {
			// we never created any user id, create and store one
			SecureRandom r = new SecureRandom();
			user_id_bytes = new byte[16];
			r.nextBytes(user_id_bytes);
			user_id = Base64Codec.encode(user_id_bytes);
			String user_id_save = "";
			try {
				SecretKeySpec sk = new SecretKeySpec(storageKey, "AES");
				Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");         
			    c.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec(storageIv));
			    byte[] ciphered = c.doFinal(user_id_bytes);
			    user_id_save = Base64Codec.encode(ciphered);
			} catch (Exception e) {
				e.printStackTrace();
				// If encryption fails, the plain bytes are stored instead; the else branch copes
				// with this by keeping the stored text when decryption fails.
				user_id_save = Base64Codec.encode(user_id_bytes);
			}
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("TOOLBOX_USER_ID", user_id_save);
			ed.commit();
		} else {
			byte[] ciphered = null;
			try {
				ciphered = Base64Codec.decode(user_id);
				SecretKeySpec sk = new SecretKeySpec(storageKey, "AES");
				Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");         
			    c.init(Cipher.DECRYPT_MODE, sk, new IvParameterSpec(storageIv));
			    byte[] deciphered = c.doFinal(ciphered);
			    user_id_bytes = deciphered;
			    user_id = Base64Codec.encode(user_id_bytes);
			} catch (Exception e) {
				// Decryption failed but Base64 decoding worked, which matches a value stored
				// unencrypted, so the stored string is returned as is. Only when decoding itself
				// failed is a fresh id generated and saved.
				user_id_bytes = ciphered;
				if (user_id_bytes == null) {
					SecureRandom r = new SecureRandom();
					user_id_bytes = new byte[16];
					r.nextBytes(user_id_bytes);
					String new_user_id = Base64Codec.encode(user_id_bytes);
					
					SharedPreferences.Editor ed = prefs.edit();
					try {
						SecretKeySpec sk = new SecretKeySpec(storageKey, "AES");
						Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
						c.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec(storageIv));
						ed.putString("TOOLBOX_USER_ID", Base64Codec.encode(c.doFinal(user_id_bytes)));
					} catch (Exception e2) {
						ed.putString("TOOLBOX_USER_ID", new_user_id);
					}
					ed.commit();
					user_id = new_user_id;
				}
			}
		}
		return user_id;
	}
	
	/**
	 * Rotates key right by five positions, then XORs in the decoded device id; with a 16-byte key,
	 * key[0] goes to slot 5 and key[11] to slot 0. If decoding throws ServiceException, the
	 * rotated key alone is used.
	 */
	private byte[] deriveStorageKey() {
		byte[] storage_key = new byte[key.length];
		for (int i=0; i<storage_key.length; i++) {
			storage_key[(i+5)%storage_key.length] = key[i];
		}
		try {
			byte[] device_id = Base64Codec.decode(deviceId);
			for (int i=0; i<device_id.length; i++) {
				storage_key[i%storage_key.length] ^= device_id[i];
			}
		} catch (ServiceException e) {
		}
		return storage_key;
	}
	
	/**
	 * Same scheme with a shift of nine: for a 16-byte IV, iv[0] goes to slot 9 and iv[7] to slot
	 * 0. The device id is key.length bytes, so if key is longer than iv the extra bytes wrap and
	 * XOR again into the first slots.
	 */
	private byte[] deriveStorageIv() {
		byte[] storage_iv = new byte[iv.length];
		for (int i=0; i<storage_iv.length; i++) {
			storage_iv[(i+9)%storage_iv.length] = iv[i];
		}
		try {
			byte[] device_id = Base64Codec.decode(deviceId);
			for (int i=0; i<device_id.length; i++) {
				storage_iv[i%storage_iv.length] ^= device_id[i];
			}
		} catch (ServiceException e) {
		}
		return storage_iv;
	}
	
	public String getUserId() {
		return userId;
	}
	
	/**
	 * Plain alias for sendRequest.
	 */
	public JSONObject send(JSONObject json) throws IOException {
		return sendRequest(json);
	}
	
	/**
	 * Puts a toolbox object with the ids and language into the caller's json, which stays modified
	 * after the call.
	 */
	public JSONObject sendRequest(JSONObject json) throws IOException {
		HttpURLConnection con = null;
    	GZIPOutputStream os_compressed = null;
    	OutputStream os = null;
    	GZIPInputStream is_compressed = null;
    	InputStream is = null;
    	CipherInputStream cis = null;
    	CipherOutputStream cos = null;
    	BufferedReader reader_in = null;
    	
        JSONObject toolbox = new JSONObject();
        try {
			toolbox.put("device_id", deviceId);
			toolbox.put("application_id", applicationId);
			toolbox.put("user_id", userId);
			toolbox.put("user_language", language);
			json.put("toolbox", toolbox);
			
			SecretKeySpec sk = new SecretKeySpec(key, "AES");
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			
			byte[] random_iv = new byte[iv.length];
			new SecureRandom().nextBytes(random_iv);
			
			URL url = new URL(serverUrl);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoInput(true);
			con.setDoOutput(true);
			
			// Bytes written to os_compressed are gzip-compressed, then encrypted with key and the
			// fixed iv. The random IV is the first thing in the compressed body, and the reply is
			// decrypted with it, so each exchange uses its own response IV.
			c.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec(iv));
			os = con.getOutputStream();
			cos = new CipherOutputStream(os, c);
			os_compressed = new GZIPOutputStream(cos);
			os_compressed.write(random_iv);
			os_compressed.write(json.toString().getBytes("utf8"));
			// Closing writes the gzip trailer and the cipher's final padded block; it has to
			// happen before getInputStream so the whole request is sent.
			os_compressed.close();
			
			c.init(Cipher.DECRYPT_MODE, sk, new IvParameterSpec(random_iv));
			is = con.getInputStream();
			cis = new CipherInputStream(is, c);
			is_compressed = new GZIPInputStream(cis);
			reader_in = new BufferedReader(new InputStreamReader(is_compressed, "utf8"), 32*1024);
			
			StringBuilder sb = new StringBuilder(32*1024);
			String line;
			// Lines are joined without separators, which keeps JSON intact since newlines between
			// tokens carry no meaning and cannot appear raw inside strings.
			while ((line = reader_in.readLine()) != null) {
				sb.append(line);
			}
			
			JSONObject result = new JSONObject(sb.toString());

			return result;
		} catch (JSONException e) {
			throw new IOException();
		} catch (InvalidKeyException e) {
			throw new IOException();
		} catch (InvalidAlgorithmParameterException e) {
			throw new IOException();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException();
		} catch (NoSuchPaddingException e) {
			throw new IOException();
		} finally {
			if (con != null) try { con.disconnect(); } catch (Exception e) {}
			if (os_compressed != null) try { os_compressed.close(); } catch (Exception e) {}
			if (cos != null) try { cos.close(); } catch (Exception e) {}
			if (os != null) try { os.close(); } catch (Exception e) {}
			if (reader_in != null) try { reader_in.close(); } catch (Exception e) {}
			if (is_compressed != null) try { is_compressed.close(); } catch (Exception e) {}
			if (cis != null) try { cis.close(); } catch (Exception e) {}
			if (is != null) try { is.close(); } catch (Exception e) {}
		}
	}
	
	/**
	 * Encrypts with the storage key and IV, which depend on the device id, so only
	 * readEncryptedFile running with the same device id can read the file back.
	 */
	public void writeEncryptedFile(File f, byte[] content) throws IOException {
		OutputStream fos = null;
		CipherOutputStream cos = null;
		try {
			SecretKeySpec sk = new SecretKeySpec(storageKey, "AES");
			Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");         
		    c.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec(storageIv));
		    
			fos = new FileOutputStream(f);
			cos = new CipherOutputStream(fos, c);
			cos.write(content);
			// Flushing does not emit the last padded block; that is written when cos is closed in
			// the finally block, which is why cos is closed before fos.
			cos.flush();
			fos.flush();
		} catch (InvalidKeyException e) {
			throw new IOException(e.getMessage());
		} catch (InvalidAlgorithmParameterException e) {
			throw new IOException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new IOException(e.getMessage());
		} finally {
			if (cos != null) try { cos.close(); } catch (Exception e) {}
			if (fos != null) try { fos.close(); } catch (Exception e) {}
		}
	}
	
	public byte[] readEncryptedFile(File f) throws IOException {
		InputStream fis = null;
		CipherInputStream cis = null;
		try {
			SecretKeySpec sk = new SecretKeySpec(storageKey, "AES");
			Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");         
		    c.init(Cipher.DECRYPT_MODE, sk, new IvParameterSpec(storageIv));

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
	  
			fis = new FileInputStream(f);
			cis = new CipherInputStream(fis, c);
	  
			byte[] buf = new byte[1024];
			int r = 0;
			// Reads until the stream reports its end; padding is stripped when the final block is
			// decrypted.
			while ((r = cis.read(buf)) > 0) {
				baos.write(buf, 0, r);
			}
	  
			return baos.toByteArray();
		} catch (InvalidKeyException e) {
			throw new IOException(e.getMessage());
		} catch (InvalidAlgorithmParameterException e) {
			throw new IOException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new IOException(e.getMessage());
		} finally {
			if (cis != null) try { cis.close(); } catch (Exception e) {}
			if (fis != null) try { fis.close(); } catch (Exception e) {}
		}
	}
	
	/**
	 * Takes effect on the next sendRequest; keys and ids are unchanged.
	 */
	public void setServerUrl(String url) {
		serverUrl = url;
	}
	
	public String getServerUrl() {
		return serverUrl;
	}
}
