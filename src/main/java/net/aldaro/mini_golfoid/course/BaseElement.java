/*
 * Common base for course elements that carry an optional list of animations, built from a Parcel
 * or a JSON object and written back to a Parcel. The Parcel layout is an int count followed, for
 * each animation, by its kind name and then the animation's own fields. writeToParcel produces
 * exactly the layout the Parcel constructor reads. Both readers leave the list null when there are
 * no animations.
 */
package net.aldaro.mini_golfoid.course;

import android.os.Parcel;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import net.aldaro.mini_golfoid.course.animation.Animation;
import net.aldaro.mini_golfoid.course.animation.AnimationKind;
import net.aldaro.mini_golfoid.course.animation.Cycle;
import net.aldaro.mini_golfoid.course.animation.RotationAnimation;
import net.aldaro.mini_golfoid.course.animation.ScaleAnimation;
import net.aldaro.mini_golfoid.course.animation.TranslationAnimation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseElement implements Element {
	/**
	 * Stays null unless at least one animation is read, so callers of getAnimations must handle
	 * null.
	 */
	LinkedList animations;
	
	@Override
	public Element.Kind getKind() {
		// The base returns no kind.
		return null;
	}

	BaseElement() {}
	
	BaseElement(Parcel in) {
		// A count of zero or less creates no list, and the loop does not run.
		int nb_a = in.readInt();
		if (nb_a>0) {
			animations = new LinkedList();
		}
		for (int i=0; i<nb_a; i++) {
			// valueOf throws IllegalArgumentException for a name that is not an AnimationKind
			// constant.
			AnimationKind a_kind = AnimationKind.valueOf(in.readString());
			Animation a = null;
			
			switch (a_kind) {
			case TRANSLATION:
				a = new TranslationAnimation(in);
				break;
			case ROTATION:
				a = new RotationAnimation(in);
				break;
			case SCALE:
				a = new ScaleAnimation(in);
				break;
			default:
				// Reading stops here, and the animations already read stay in the list.
				Log.e("MGOID", "bad animation type");
				return;
			}
			animations.add(a);
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// A null list is written as count 0, which the Parcel constructor reads back as a null
		// list.
		if (animations != null) {
			out.writeInt(animations.size());
			for (Animation a : (LinkedList<Animation>) animations) {
				// The kind is written as its string form, and the reader turns it back with
				// valueOf.
				out.writeString(a.getKind().toString());
				a.writeToParcel(out);
			}
		} else {
			out.writeInt(0);
		}
	}
	
	final void readFromJson(JSONObject json) throws JSONException {
		// org.json throws JSONException when the key is missing; an empty array leaves animations
		// unchanged.
		JSONArray ja = json.getJSONArray("animations");
		if (ja.length()>0) {
			animations = new LinkedList();
			for (int i=0; i<ja.length(); i++) {
				JSONObject a = ja.getJSONObject(i);
				// The kind is stored as an ordinal index, so a number out of range throws
				// ArrayIndexOutOfBoundsException. The cycle field is read the same way.
				AnimationKind ak = AnimationKind.values()[a.getInt("kind")];
				Animation animation = null;
				switch (ak) {
					case TRANSLATION:
						// JSON numbers are read as doubles and narrowed to float.
						animation = new TranslationAnimation((float)a.getDouble("mDx"), (float)a.getDouble("mDy"), a.getLong("mDuration"), Cycle.values()[a.getInt("mCycle")], a.getInt("mPhase"));
						break;
					case ROTATION:
						animation = new RotationAnimation((float)a.getDouble("mStartAngle"), (float)a.getDouble("mEndAngle"), a.getLong("mDuration"), (float)a.getDouble("mPivotX"), (float)a.getDouble("mPivotY"), Cycle.values()[a.getInt("mCycle")], a.getInt("mPhase"));
						break;
					case SCALE:
						animation = new ScaleAnimation((float)a.getDouble("mSx1"), (float)a.getDouble("mSy1"), (float)a.getDouble("mSx2"), (float)a.getDouble("mSy2"), a.getLong("mDuration"), (float)a.getDouble("mPivotX"), (float)a.getDouble("mPivotY"), Cycle.values()[a.getInt("mCycle")], a.getInt("mPhase"));
						break;
				}
				// The animation is null only when the switch matched no case, and such entries are
				// skipped.
				if (animation != null) {
					animations.add(animation);
				}
			}
		}
	}

	@Override
	public final List getAnimations() {
		// Returns the element's own list, or null when it has no animations.
		return animations;
	}
}
