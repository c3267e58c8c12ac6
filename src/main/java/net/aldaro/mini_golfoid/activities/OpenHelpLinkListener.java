/*
 * Dialog button handler that opens the help URL set in ServerConfig in whatever app handles VIEW
 * intents.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.aldaro.mini_golfoid.config.ServerConfig;

class OpenHelpLinkListener implements DialogInterface.OnClickListener
{
	private final CourseDesignerActivity designer;

	OpenHelpLinkListener(CourseDesignerActivity activity) {
		this.designer = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// This action string is the value of Intent.ACTION_VIEW.
		final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ServerConfig.helpUrl));
		designer.startActivity(intent);
	}
}
