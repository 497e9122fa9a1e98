/*
 * Binds TimeSlotModel items to single-choice rows, showing each slot's name in upper case. Unlike
 * the placeholder adapters, it reports exactly data.size() rows, so an empty list shows nothing.
 */
package com.dalvara.rent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvara.rent.R;
import com.dalvara.rent.model.TimeSlotModel;

import java.util.ArrayList;

public class SingleListAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<TimeSlotModel> data;

    public SingleListAdapter(Context context, ArrayList<TimeSlotModel> data) {
        ctx =  context;
        this.data = data;
        // The inflater is taken from the context's system service once and reused for every row.
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return data.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // используем созданные, но не используемые view
        View view = convertView;
        // A recycled row keeps its old text until it is overwritten with the slot name,
        // upper-cased in the default locale; a null name throws.
        if (view == null) {
            // Passing parent with false gives the row layout params from the parent without
            // attaching it, because the list view adds the row itself.
            view = lInflater.inflate(R.layout.single_choice_items, parent, false);
        }

        ((TextView) view.findViewById(R.id.singleitemId)).setText(data.get(position).getTimeSlotName().toUpperCase());

        return view;
    }

}
