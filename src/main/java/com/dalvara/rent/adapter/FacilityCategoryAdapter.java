/*
 * Supplies rows for facility categories and loads each category's image, using Universal Image
 * Loader, into the row layout's background. One placeholder drawable covers loading, an empty URI
 * and failure. An empty list is reported as a single row reading "No Results Found". Each bind
 * also starts a slide animation chosen by comparing the position with the one bound last.
 */
package com.dalvara.rent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvara.rent.FacilityHomeActivity;
import com.dalvara.rent.R;
import com.dalvara.rent.lib.AppUniv;
import com.dalvara.rent.model.FacilityCategoryModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Facility Category Adapter
 *
 */

public class FacilityCategoryAdapter extends BaseAdapter {

    public  FacilityHomeActivity activity_constructor;
    /**For UniversalImageLoader */
    protected ImageLoader loader = ImageLoader.getInstance();

    /**
     * These display options use the bbqpavillion drawable for loading, an empty URI and failure,
     * and cache images in memory and on disc.
     */
    DisplayImageOptions op = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bbqpavillion)
            .showImageForEmptyUri(R.drawable.bbqpavillion)
            .showImageOnFail(R.drawable.bbqpavillion).cacheInMemory()
            .cacheOnDisc().build();

    Context mContext;
    private ArrayList<FacilityCategoryModel> listData;
    private LayoutInflater layoutInflater;
	/**
	 * This is the position bound last. Because it starts at -1, the first row bound, at position
	 * 0, slides up from the bottom.
	 */
	private int lastPosition = -1;
	/**
	 * This URL is shared by all rows and rewritten on each bind. Each holder keeps its own copy
	 * for the check in the load callback.
	 */
	String imgurl;

    public FacilityCategoryAdapter(Context context, ArrayList<FacilityCategoryModel> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        Log.d("MYPIC ADAPTER", "Facility Adapter MyPIC" + listData.size());

        /**For UniversalImageLoader */

        AppUniv appuni = new AppUniv();
        // AppUniv's initImageLoader is called with this context before any row is bound.
        appuni.initImageLoader(context);

    }

    @Override
    public int getCount() {
        // When the list is empty, one row is reported so the "No Results Found" message has a
        // place to appear.
        if (listData.size() <= 0) {
            return 1;
        }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // The title and layout views are looked up once per inflated row and kept in the holder
        // stored as the view's tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.facility_rowitem, null);
            holder = new ViewHolder();

            holder.facilitytitle = (TextView) convertView
                    .findViewById(R.id.listrow_countryname);

            holder.rowlayout = (RelativeLayout) convertView
                    .findViewById(R.id.listview_headlayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        Log.i("TAG", "Inside Adapter Data Count" + listData.size());

        // Checking for an empty list
        if (listData.size() <= 0) {

            holder.facilitytitle.setText("No Results Found");

        } else {

            Log.e("TAG", "My PIC Adapter" + listData.size());

            String facImage = "" + listData.get(position).getFacilityImage();
            int facilityCategoryId = listData.get(position).getCategoryId();

            Log.i("TAG", "Facility Image URL" + facImage);


            // Set Image URL

            if (facImage.startsWith("http://")) {
                imgurl = facImage;
            } else {
                imgurl = "http://" + facImage;
            }


            // The image is loaded asynchronously and set as the row layout's background, with the
            // placeholder applied when loading starts; a recycled row takes only its current item's image.
            holder.imageurl = imgurl;
            // No target view is passed to the loader. The listener applies the placeholder and the
            // loaded bitmap to the row layout itself.
            loader.loadImage((imgurl), op,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                            // At load start the placeholder replaces whatever background a
                            // recycled row still shows.
                            holder.rowlayout
                                    .setBackgroundResource(R.drawable.bbqpavillion);

                        }

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);

                            Log.i("FACILITY LIST ADAPTER","Image Loaded Using UIL");

                            if (imageUri.equals(holder.imageurl)) {
                                holder.rowlayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                            }

                        }
                    });


            Log.i("TAG","Country Id in Adapter"+facilityCategoryId);

        }

        // When the position is above the last one bound, as when scrolling down, up_from_bottom is
        // used; otherwise down_from_top is used. Binding 5 after 4 slides up, while binding 3
        // after 5 slides down.
        Animation animation = AnimationUtils.loadAnimation(convertView.getContext(),
                (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;
        return convertView;
    }

	@Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }



    /**
     * Holds the two views looked up once per inflated row, and the image URL the row shows now.
     */
    static class ViewHolder {
        TextView facilitytitle;
        RelativeLayout rowlayout;
        String imageurl;

    }
}
