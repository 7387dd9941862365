/*
 * Caches one white-list row's four views. WhiteListAdapter.newView fills the fields and stores the
 * holder as the row's tag, and bindView reads it back from there.
 */
package apps.batterysaver.fastcharger.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class AppItemViewHolder {
    final WhiteListAdapter adapter;
    TextView nameText;
    ImageView iconImage;
    ImageView checkImage;
    TextView memoryText;

    AppItemViewHolder(WhiteListAdapter adapter) {
    	this.adapter = adapter;
    	nameText = null;
    	iconImage = null;
    	checkImage = null;
    	memoryText = null;
    }

}
