/*
 * Feeds a list view with notice rows, each showing a notice name in the title and the fixed text
 * "Click to view" as its status. It keeps a reference to the caller's list of NoticesModel, so
 * later changes appear after notifyDataSetChanged. An empty list still counts as one row, which
 * getView fills with a "No Results Found" title. Rows are inflated once and then recycled through
 * a ViewHolder stored in the view's tag.
 */
package com.dalvara.rent.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvara.rent.FacilityHomeActivity;
import com.dalvara.rent.R;
import com.dalvara.rent.lib.AppUniv;
import com.dalvara.rent.model.NoticesModel;

import java.util.ArrayList;

public class NoticesAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<NoticesModel> listData;
	Context mContext;
	public FacilityHomeActivity activity_constructor;
	String imgurl;
	/**
	 * Holds the title and status TextViews looked up when a row is first inflated.
	 */
	static class ViewHolder {
		TextView noticetitle;
		TextView noticestatus;
		TextView noticeurl;
	}

	private int lastPosition = -1;

	/**
	 * Reads listData.size() for logging, so a null list throws here. It also starts AppUniv's
	 * image loader with the caller's context.
	 */
	public NoticesAdapter(Context caller, ArrayList<NoticesModel> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(caller);
		mContext = caller;
		Log.d("MYPIC ADAPTER", "Facility Adapter MyPIC" + listData.size());		
		AppUniv appUniv = new AppUniv();		
		appUniv.initImageLoader(caller);

	}

	@Override
	public int getCount() {
		// One placeholder row stands in for an empty list. For example, size 0 gives 1 and size 5
		// gives 5.
		if (listData.size() <= 0)
			return 1;
		else
			return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when there is no view to reuse; the tag carries the holder to later calls.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.notices_rowitem, null);
			holder = new ViewHolder();
			holder.noticetitle = (TextView) convertView.findViewById(R.id.noticetexttitle);
			holder.noticestatus = (TextView) convertView.findViewById(R.id.noticestatustext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i("TAG", "Inside Adapter Data Count" + listData.size());
		// Empty case: only the title is set, and the status keeps whatever text the view already
		// had.
		if (listData.size() <= 0) {

			holder.noticetitle.setText("No Results Found");
		} else {
			NoticesModel model = listData.get(position);
			Log.e("TAG", "My PIC Adapter" + listData.size());
			

			// The font is loaded from assets on every data-row bind and applied to both text
			// views.
			Typeface font2 = Typeface.createFromAsset(mContext.getAssets(),"fonts/Verdana.ttf");
			holder.noticestatus.setTypeface(font2);
			holder.noticetitle.setTypeface(font2);
			holder.noticetitle.setText(model.getNoticename());
			holder.noticestatus.setText("Click to view");

		}

		return convertView;
	}

	/**
	 * Forwards to BaseAdapter so the attached list view re-reads getCount and getView.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
