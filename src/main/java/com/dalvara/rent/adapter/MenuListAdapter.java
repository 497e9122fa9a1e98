/*
 * Builds navigation drawer rows from parallel icon and title arrays. The row count comes from the
 * icon array, so the title array needs at least as many entries. Row 0 shows a booking-success
 * icon only when the second constructor received true. Row 4 shows a badge unless NotificationId's
 * getId returns 0.
 */
package com.dalvara.rent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvara.rent.R;
import com.dalvara.rent.utils.NotificationId;
import com.dalvara.rent.utils.PreferenceHelper;

/**
 * Navigation Drawer Adapter
 * 
 */

public class MenuListAdapter extends BaseAdapter {
	private Context context;
	private String[] mtitle;
	/**
	 * Each adapter creates its own NotificationId, and the badge check reads it on every bind of
	 * row 4.
	 */
	NotificationId NOTIFICATIONID=new NotificationId();
	private String[] msubTitle;
	private int[] micon;
	/**
	 * The first constructor leaves this false, so the success icon stays hidden.
	 */
	boolean successIcon=false;

	private LayoutInflater inflater;
	
	PreferenceHelper preferenceHelper;

	public MenuListAdapter(Context context, int[] micon, String[] title) {
		this.context = context;
		this.mtitle = title;
		this.micon = micon;
		
		 preferenceHelper = new PreferenceHelper(context);

	}
	
	public MenuListAdapter(Context context, int[] micon, String[] title,boolean successIcon1) {
		this.context = context;
		this.mtitle = title;
		this.micon = micon;
		
		 preferenceHelper = new PreferenceHelper(context);
		 successIcon=successIcon1;

	}


	@Override
	public int getCount() {

		// The icon array's length sets the row count, and each row indexes both arrays with the
		// same position.
		return micon.length;
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is never reused, so each bind starts
		// from the layout's defaults.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View row = inflater.inflate(R.layout.drawer_layout, parent, false);

		TextView title = (TextView) row.findViewById(R.id.title);

		ImageView icon = (ImageView) row.findViewById(R.id.navflagimg);

		title.setText(mtitle[position]);
		
		
		/**For Badge */
		
		
		TextView badge_notification = (TextView) row.findViewById(R.id.badge_notification_1);
		
		
		/**For Success Icon */
				
		
		ImageView bookingsuccessicon = (ImageView) row.findViewById(R.id.bookingsuccessimage);

		if(position==0)

		{
			if(successIcon) {
				bookingsuccessicon.setVisibility(View.VISIBLE);
			}else {
				bookingsuccessicon.setVisibility(View.GONE);
			}

		}else{

			bookingsuccessicon.setVisibility(View.GONE);

		}
		
		
		if (position == 4)
{
			
			if(NOTIFICATIONID.getId()==0){
				
				// INVISIBLE keeps the badge's space in the row while hiding it. Rows other than 4
				// keep whatever visibility the layout defines.
				badge_notification.setVisibility(View.INVISIBLE);
			

		}else {
			badge_notification.setVisibility(View.VISIBLE);
			
		}

		}
		
		
		
		icon.setImageResource(micon[position]);

		return row;
	}

}
