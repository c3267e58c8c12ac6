/*
 * Robolectric shadow for Activity that sends showDialog, dismissDialog and removeDialog to the
 * framework's own code through a Reflector interface marked @Direct, so the real managed-dialog
 * bookkeeping runs instead of ShadowActivity's. The nested Tabs shadow extends it for TabActivity
 * and does the same for getTabHost. ServerScreenTestBase lists both in its @Config, so they apply
 * to every test class that extends it.
 */
package net.aldaro.mini_golfoid.activities;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Managed dialogs as the platform runs them: created once (onCreateDialog, then the dialog's own
 * onCreate), onPrepareDialog before every show. Robolectric's own showDialog prepares a dialog only
 * once, before its content exists.
 */
@Implements(Activity.class)
public class PlatformManagedDialogs extends ShadowActivity {
	/**
	 * The activity this shadow stands behind, injected by Robolectric; every reflector call runs
	 * against it.
	 */
	@RealObject
	private Activity real;

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		// @Direct reaches the unshadowed Activity method; calling real.showDialog here would come
		// back into this shadow.
		return reflector(ActivityDialogs.class, real).showDialog(id, args);
	}

	@Implementation
	protected void dismissDialog(int id) {
		reflector(ActivityDialogs.class, real).dismissDialog(id);
	}

	@Implementation
	protected void removeDialog(int id) {
		reflector(ActivityDialogs.class, real).removeDialog(id);
	}

	/** Tab screens with their own tab host, the one of their layout, as the platform has it. */
	@Implements(TabActivity.class)
	public static class Tabs extends PlatformManagedDialogs {
		/**
		 * A field of its own, typed TabActivity, because the parent's field is private and typed
		 * Activity.
		 */
		@RealObject
		private TabActivity real;

		@Implementation
		protected TabHost getTabHost() {
			return reflector(TabScreen.class, real).getTabHost();
		}
	}

	@ForType(TabActivity.class)
	interface TabScreen {
		@Direct
		TabHost getTabHost();
	}

	@ForType(Activity.class)
	interface ActivityDialogs {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}
}
