/*
 * Feeds a list view with message rows, each showing the topic and description of one MessagesModel
 * from the list given to the constructor. The adapter keeps a reference to that list, so changes
 * the caller makes show up after notifyDataSetChanged. An empty list still yields one row, which
 * getView turns into a "No Results Found" placeholder with the description hidden. Row views are
 * inflated once and then reused through a ViewHolder kept in each view's tag.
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
import com.dalvara.rent.model.MessagesModel;

import java.util.ArrayList;

public class MessagesAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<MessagesModel> listData;
	Context mContext;
	public FacilityHomeActivity activity_constructor;
	String imgurl;
	/**
	 * Caches the row's TextViews so a recycled row needs no findViewById lookups; getView fills
	 * only topic and description.
	 */
	static class ViewHolder {
		TextView topic;
		TextView description;
		TextView noticeurl;
	}

	private int lastPosition = -1;

	/**
	 * listData must not be null, because its size is read here for the log. A fresh AppUniv also
	 * runs initImageLoader with the caller's context.
	 */
	public MessagesAdapter(Context caller, ArrayList<MessagesModel> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(caller);
		mContext = caller;
		Log.d("MYPIC ADAPTER", "Facility Adapter MyPIC" + listData.size());		
		AppUniv appUniv = new AppUniv();		
		appUniv.initImageLoader(caller);

	}

	@Override
	public int getCount() {
		// Reports one extra row for the placeholder. For example, an empty list gives 1 and three
		// messages give 3.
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
		// With no view to recycle, a row is inflated and its holder is stored as the tag so later
		// reuse can fetch it back.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.messages_rowitem, null);
			holder = new ViewHolder();
			holder.topic = (TextView) convertView.findViewById(R.id.messagetopic);
			holder.description = (TextView) convertView.findViewById(R.id.messagedesc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i("TAG", "Inside Adapter Data Count" + listData.size());
		// When the list is empty, the single row at position 0 becomes the placeholder and no
		// model is read.
		if (listData.size() <= 0) {

			holder.topic.setText("No Results Found");
			holder.description.setVisibility(View.GONE);
		} else {
			// Visibility is restored because a recycled view may be the placeholder, whose
			// description was set to GONE.
			holder.description.setVisibility(View.VISIBLE);
			MessagesModel model = listData.get(position);
			Log.e("TAG", "My PIC Adapter" + listData.size());
			

			// The Verdana font is loaded from assets each time a data row is bound.
			Typeface font2 = Typeface.createFromAsset(mContext.getAssets(),"fonts/Verdana.ttf");
			holder.description.setTypeface(font2);
			holder.topic.setTypeface(font2);
			holder.topic.setText(model.getMessageTopic());
			holder.description.setText(model.getMessageDesc());

		}

		return convertView;
	}

	/**
	 * Only forwards to BaseAdapter; call it after changing listData so the list view asks for rows
	 * again.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
