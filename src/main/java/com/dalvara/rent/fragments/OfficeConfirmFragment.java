/*
 * Shows a confirmation screen for a booking paid at the office, filled from values stored in
 * PreferenceHelper: facility, user name, date and time slot. These are read once in onCreateView,
 * so they must be saved before this fragment is shown. A coloured note states the payment
 * deadline, and the return button swaps in MybookingsFragment_New.
 */
package com.dalvara.rent.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalvara.rent.R;
import com.dalvara.rent.utils.PreferenceHelper;

public class OfficeConfirmFragment extends Fragment implements View.OnClickListener {
    TextView AppUsername, facilityName, facilityselectedDate, facilityselectedTimeSlot, officePaidAmount,
            totalpaymentnote,thankyoutext;
    Button mybookings_returnbtn;
    PreferenceHelper preferenceHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_office_confirmpayment, container, false);
        preferenceHelper = new PreferenceHelper(getActivity());
        AppUsername = (TextView) view.findViewById(R.id.officeConfirmrecusrname);
        mybookings_returnbtn = (Button) view.findViewById(R.id.mybookings_returnbtn);
        System.out.println("key... This is Payment");

        facilityName = (TextView) view.findViewById(R.id.officeConfirmrecplacename);
        facilityselectedDate = (TextView) view.findViewById(R.id.officeConfirmreceiptdate);
        facilityselectedTimeSlot = (TextView) view.findViewById(R.id.officereceipttime);
        officePaidAmount = (TextView) view.findViewById(R.id.thankyou_totamount);
        totalpaymentnote = (TextView) view.findViewById(R.id.totalpaymentnote);
        thankyoutext = (TextView) view.findViewById(R.id.thanktext1);
        // Text comes straight from preferences, so whatever was saved last for these keys is what
        // appears.
        facilityName.setText(preferenceHelper.getSelectedFacility());
        AppUsername.setText(preferenceHelper.getName());
        mybookings_returnbtn.setOnClickListener(this);

        // The note is built from three pieces appended in order: a black lead-in, the red "3 Days
        // " and a black closing sentence, giving one message with only the deadline highlighted.
        SpannableStringBuilder sb = new SpannableStringBuilder();

        String str1 = "Office payment must be made \nwithin ";
        SpannableString ss1 = new SpannableString(str1);
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.BLACK);
        // Each span covers its whole piece, and appending a Spanned to the builder keeps its
        // spans, so every colour survives in the combined text.
        ss1.setSpan(fcs1, 0, ss1.length(), 0);
        sb.append(ss1);

        String str2 = "3 Days ";
        SpannableString ss2 = new SpannableString(str2);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.RED);
        ss2.setSpan(fcs2, 0, ss2.length(), 0);
        sb.append(ss2);

        String str3 = "of booking date. \nFailing which, the booking will be automatically cancelled.";
        SpannableString ss3 = new SpannableString(str3);
        ForegroundColorSpan fcs3 = new ForegroundColorSpan(Color.BLACK);
        ss3.setSpan(fcs3, 0, ss3.length(), 0);
        sb.append(ss3);
        // BufferType.SPANNABLE keeps the text as a Spannable so the colour spans are drawn.
        totalpaymentnote.setText(sb, TextView.BufferType.SPANNABLE);

        facilityselectedDate.setText(preferenceHelper.getSelectedDate());
        facilityselectedTimeSlot.setText(preferenceHelper.getSelectedFacilityTimeSlot());

        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mybookings_returnbtn:
                // Replaces whatever is in content_frame without adding to the back stack, so Back
                // does not return to this confirmation.
                FragmentManager manager = getFragmentManager();
                MybookingsFragment_New mfn_new = new MybookingsFragment_New();
                manager.beginTransaction()
                        .replace(R.id.content_frame, mfn_new)
                        .commit();
                break;
        }
    }
}
