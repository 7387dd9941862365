package apps.batterysaver.fastcharger.fragment;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {
	
	// Application Name
	TextView nameText;
	
	// Application Icon
	ImageView iconImage;
	
	// check applications end task
	ImageView checkImage;
	
	// Size of application
	TextView memoryText;
	
	// Battery.information of application
	TextView drainingText;
	
	// Progress Bar
	ProgressBar progressBar;
	
	final AppDrainListAdapter adapter;
	
	ViewHolder(AppDrainListAdapter adapter) {
		
		this.adapter = adapter;
		
		this.nameText = null;
		this.iconImage = null;
		this.checkImage = null;
		this.memoryText = null;
		this.drainingText = null;
		this.progressBar = null;
		
	}
	
};
