// Stand-in for the ads library's banner view (outside code, not shipped here): an empty view that
// layouts can hold; loading an ad shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// no ad is ever loaded, so the banner takes no room
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * Ignores the request; the library's loadAd fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
