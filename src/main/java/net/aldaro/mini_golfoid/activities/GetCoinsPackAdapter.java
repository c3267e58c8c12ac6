/*
 * Supplies the rows of the coin-pack list for the coins activity. Each row shows the HTML label
 * from packLabels and the icon at the same index. The row position doubles as the item id, and the
 * click handler builds the SKU from that position.
 */
package net.aldaro.mini_golfoid.activities;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import net.aldaro.mini_golfoid_free.R;

class GetCoinsPackAdapter extends BaseAdapter implements ListAdapter {
    final GetCoinsActivity activity;
    
    /**
     * Indexed by the same position as packLabels, so packLabels may hold at most five entries or
     * getView throws.
     */
    private int[] icons = {
            R.drawable.coin_pack_0, R.drawable.coin_pack_1, R.drawable.coin_pack_2, R.drawable.coin_pack_3, R.drawable.coin_pack_4
            };

    public GetCoinsPackAdapter(GetCoinsActivity gca) {
        super();
        activity = gca;
    }
    
    @Override
    public int getCount() {
        return activity.packLabels.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        
        // A recycled row is reused when one is given, and a new one is inflated only otherwise.
        if (convertView == null) {
            v = activity.getLayoutInflater().inflate(R.layout.get_coins_activity_pack_list_item, null);
        } else {
            v = convertView;
        }
        
        TextView tv = (TextView)v.findViewById(R.id.get_coins_activity_pack_list_item_label);
        tv.setText(Html.fromHtml(activity.packLabels[position]));
        
        v.findViewById(R.id.get_coins_activity_pack_list_item_icon).setBackgroundResource(icons[position]);
        
        return v;
    }
}
