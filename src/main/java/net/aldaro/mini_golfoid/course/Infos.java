/*
 * Holds a course's display data (localized name and comment, difficulty, price, version, protocol,
 * owner and rating) and moves it between JSON, a Parcel and the UI. fromJson accepts two JSON
 * layouts, and toJson always writes the one keyed by "id". The Parcel form carries only name,
 * comment, icon and id, so the other fields take defaults when an Infos is read back. getIcon
 * falls back to a per-difficulty bitmap that all instances share and that loadIcons fills.
 */
package net.aldaro.mini_golfoid.course;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import net.aldaro.mini_golfoid_free.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Infos implements Parcelable {
	static Bitmap[] icons;
	
	public static enum Difficulty {
		EASY, MEDIUM, HARD, NOT_INSTALLED
	}
	
	public String id;
	
	private String name;
	private String nameFr;
	private String comment;
	private String commentFr;
	private Bitmap icon;
	
	public Difficulty difficulty;
	public int price;
	public int version;
	public int protocol;
	public String ownerName;
	
	public float rating;

	/**
	 * Reads values in the order writeToParcel writes them, and the three discarded strings keep
	 * the positions aligned. Difficulty is not in the parcel, so it is set to EASY. French texts,
	 * owner and the numeric fields keep their Java defaults (null and 0).
	 */
	Infos(Parcel parcel) {
		this.name        = parcel.readString();
		this.comment     = parcel.readString();
		this.icon        = parcel.readParcelable(null);
		parcel.readString();
		this.id          = parcel.readString();
		parcel.readString();
		parcel.readString();
		this.difficulty  = Difficulty.EASY;
	}
	
	public Infos(String name, String nameFr, String comment, String commentFr, Difficulty difficulty, String id) {
		this.name = name;
		this.nameFr = nameFr;
		this.comment = comment;
		this.commentFr = commentFr;
		this.difficulty = difficulty;
		this.id = id;
		// The short form fills in fixed values: price 100, version 1, protocol 3, no owner and
		// rating 0.
		price = 100;
		version = 1;
		protocol = 3;
		ownerName = null;
		rating = 0;
	}
	
	public Infos(String name, String nameFr, String comment, String commentFr, Difficulty difficulty, String id, int price, int version, int protocol, String ownerName, float averageRating) {
		this.name = name;
		this.nameFr = nameFr;
		this.comment = comment;
		this.commentFr = commentFr;
		this.difficulty = difficulty;
		this.id = id;
		this.price = price;
		this.version = version;
		this.protocol = protocol;
		this.ownerName = ownerName;
		this.rating = averageRating;
	}
	
	public static Infos fromJson(JSONObject json) throws JSONException {
		// An object with "id" uses the full layout. Otherwise the id comes from "package_name",
		// and difficulty is the enum at index "icon" (3 gives NOT_INSTALLED), where an
		// out-of-range index throws ArrayIndexOutOfBoundsException.
		if(json.has("id")) {
			String name         = json.getString("name");
	    	String nameFr       = json.optString("name-fr", null);
	    	String comment      = json.getString("comment");
	    	// Null when missing too, so a course without a French comment shows the English one.
	    	String commentFr    = json.optString("comment-fr", null);
	    	String id           = json.getString("id");
	    	// valueOf throws IllegalArgumentException for any name outside the four constants.
	    	Infos.Difficulty difficulty = Infos.Difficulty.valueOf(json.getString("difficulty"));
	    	
	    	int price                   = json.getInt("price");
	    	// Missing version and protocol default to 1 here, unlike the short constructor's
	    	// protocol 3.
	    	int version                 = json.optInt("version", 1);
	    	
	    	int protocol                = json.optInt("protocol", 1);
	    	String ownerName            = json.optString("owner_name", null);
	    	float averageRating         = (float) json.optDouble("average_rating", 0);
	    	
	    	return new Infos(name, nameFr, comment, commentFr, difficulty, id, price, version, protocol, ownerName, averageRating);
		} else {
			String name         = json.getString("name");
	    	String nameFr       = json.optString("name-fr", null);
	    	String comment      = json.getString("comment");
	    	String commentFr    = json.optString("comment-fr", null);
	    	String id           = json.getString("package_name");
	    	Infos.Difficulty difficulty = Infos.Difficulty.values()[json.getInt("icon")];

			return new Infos(name, nameFr, comment, commentFr, difficulty, id);
		}

	}
	
	public static void loadIcons(Context c) {
		Resources r = c.getResources();
		// The array is indexed by ordinal so getIcon can look up by difficulty. It must be filled
		// before getIcon is called on any Infos without its own icon, because until then icons is
		// null.
		icons = new Bitmap[Difficulty.values().length];
		icons[Difficulty.EASY.ordinal()]          = BitmapFactory.decodeResource(r, R.drawable.course_icon_easy);
		icons[Difficulty.MEDIUM.ordinal()]        = BitmapFactory.decodeResource(r, R.drawable.course_icon_medium);
		icons[Difficulty.HARD.ordinal()]          = BitmapFactory.decodeResource(r, R.drawable.course_icon_hard);
		icons[Difficulty.NOT_INSTALLED.ordinal()] = BitmapFactory.decodeResource(r, R.drawable.course_icon_not_installed);
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", name);
		// org.json drops the key when the value is null, so an absent French text or owner reads
		// back as null through optString.
		json.put("name-fr", nameFr);
		json.put("comment", comment);
		json.put("comment-fr", commentFr);
		json.put("id", id);
		json.put("difficulty", difficulty.toString());
		json.put("price", price);
		json.put("version", version);
		json.put("protocol", protocol);
		json.put("owner_name", ownerName);
		json.put("average_rating", rating);
		return json;
	}
	
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Bitmap getIcon() {
		return icon==null?icons[difficulty.ordinal()]:icon;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String getLocalizedName() {
		return Util.localize(name, nameFr);
	}
	
	public String getLocalizedComment() {
		return Util.localize(comment, commentFr);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(comment);
		dest.writeParcelable(icon, flags);
		// The constant and the two empty strings fill the slots that the Parcel constructor reads
		// and discards.
		dest.writeString("1");
		dest.writeString(id);
		dest.writeString("");
		dest.writeString("");
	}
	
	public static final Parcelable.Creator CREATOR = new InfosCreator();

}
