package com.dalvara.rent.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvara.rent.R;
import com.dalvara.rent.model.FacilityModel;

import java.util.ArrayList;

public class FacilityAdapter extends ArrayAdapter<String> {

	private Context activity;
	/**
	 * This is the same list handed to super, so ArrayAdapter's count matches it; every element
	 * must be a FacilityModel for the cast in getCustomView.
	 */
	private ArrayList data;
	public Resources res;

	FacilityModel tempValues = null;
	String firstElement;

	LayoutInflater inflater;
	boolean isFirstTime;

	/*************** CustomAdapter Constructor *****************/
	public FacilityAdapter(Context activitySpinner, int textViewResourceId,
			ArrayList objects) {
		super(activitySpinner, textViewResourceId, objects);

		/********** Take passed values **********/
		activity = activitySpinner;
		data = objects;
		isFirstTime = true;

		/***********  Layout inflator to call external xml layout () ***********/
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	// This funtion called for each row ( Called data.size() times )
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		// The dropdown and the closed spinner use the same row layout.
		return getCustomView(position, convertView, parent);

	}

	/*************** Depends upon data size called for each row , Create each ListView row ***************/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return getCustomView(position, convertView, parent);
	}

	// This funtion called for each row ( Called data.size() times ) of Drop View
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		/********** Inflate facilitlist_rows.xml file for each row ************/
		View row = inflater.inflate(R.layout.facilitlist_rows, parent, false);

		/***** Get each Model object from Arraylist ********/
		// convertView is ignored and a fresh row is inflated on every call.
		tempValues = (FacilityModel) data.get(position);

		TextView label = (TextView) row.findViewById(R.id.spi_cityname);

		Log.i("DATA CITY", "CITY ARRAY Coutn" + data.size());

		label.setText(tempValues.getFacilityname());

		return row;
	}

	public void setDefaultText(String string) {

	}

}
