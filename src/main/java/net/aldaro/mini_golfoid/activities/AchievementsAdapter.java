package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.TimedMessage;
import net.aldaro.mini_golfoid_free.R;

/**
 * Shows TimedMessage entries: the description, coins through the coins format, and wonAt
 * for the status icon.
 */
class AchievementsAdapter extends ArrayAdapter
{
	private int itemLayout;
	private String coinsFormat;
	private final AchievementsActivity activity;

	public AchievementsAdapter(AchievementsActivity activity, Context context, int itemLayout, List values) {
		super(context, itemLayout, values);
		this.activity = activity;
		this.itemLayout = itemLayout;
		coinsFormat = activity.getString(R.string.achievements_activity_coins_format);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;

		// Recycled rows are reused; only a missing row is inflated, with no parent attached.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(itemLayout, null);
		}

		result = convertView;

		TextView coinsTextView = (TextView) convertView.findViewById(R.id.achievements_activity_list_item_coins);
		TextView descriptionTextView = (TextView) convertView.findViewById(R.id.achievements_activity_list_item_description);
		ImageView statusImageView = (ImageView) convertView.findViewById(R.id.achievements_activity_list_item_status_image);

		TimedMessage m = (TimedMessage) getItem(position);

		descriptionTextView.setText(m.description);
		// The coins format string receives m.coins, so its specifier must accept that value.
		coinsTextView.setText(String.format(coinsFormat, m.coins));
		// A non-null wonAt shows the check icon; null shows the delete icon.
		statusImageView.setImageResource( m.wonAt!=null ? R.drawable.btn_check_buttonless_on : R.drawable.ic_delete );

		return result;
	}
}
