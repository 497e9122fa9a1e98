/*
 * Inflates the about-us layout and puts "ABOUT US", drawn in a font from the app's assets, into
 * the title view of the host activity's custom action bar. On creation it passes its own class
 * name to PreferenceHelper.putcheckfragement.
 */
package com.dalvara.rent.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvara.rent.R;
import com.dalvara.rent.utils.PreferenceHelper;
import com.dalvara.rent.utils.TypefaceSpan;

/**
 * Shows the estate's about text.
 */
public class AboutusFragment extends Fragment {
    TextView actionbartext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PreferenceHelper(getActivity()).putcheckfragement("AboutusFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aboutus, container, false);
        // The title view belongs to the host activity's custom action bar view. The host must be
        // an AppCompatActivity with a custom view set, or the cast or the chained calls fail.
        actionbartext = (TextView) ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        SpannableString s = new SpannableString("ABOUT US");
        // The span runs from 0 to the full length, so the whole title takes the asset font.
        s.setSpan(new TypefaceSpan(getActivity(), "contextrepriselightexpssibold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionbartext.setText(s);
        return rootView;
    }
}
