/*
 * Runs the booking form as a chain of Volley GET requests whose answers all land in
 * onTaskCompleted, told apart by service code. Opening the screen loads the category's facilities
 * into the spinner. Picking a date, or picking a facility once a date is set, calls
 * CheckDateStatus. A "Slotavailable" answer to that triggers the monthly maximum check, and a
 * "Dateavailable" answer to the check loads the free time slots. Proceed with a checked slot
 * fetches the terms. Agreeing to them stores the choice in PreferenceHelper and in
 * FacilityHomeActivity's static fields, then opens DepositFragment with the fees and ids.
 */
package com.dalvara.rent.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dalvara.rent.FacilityHomeActivity;
import com.dalvara.rent.R;
import com.dalvara.rent.adapter.FacilityAdapter;
import com.dalvara.rent.adapter.SingleListAdapter;
import com.dalvara.rent.adapter.TermsAdapter;
import com.dalvara.rent.model.FacilityModel;
import com.dalvara.rent.model.TermsConditionmodel;
import com.dalvara.rent.model.TimeSlotModel;
import com.dalvara.rent.parse.AsyncTaskCompleteListener;
import com.dalvara.rent.parse.ParseContent;
import com.dalvara.rent.parse.VolleyHttpRequest;
import com.dalvara.rent.utils.AndyUtils;
import com.dalvara.rent.utils.AppLog;
import com.dalvara.rent.utils.Const;
import com.dalvara.rent.utils.PreferenceHelper;
import com.dalvara.rent.utils.TypefaceSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Booking of one facility category: the facility, a date that is free and under the user's
 * monthly maximum, one of its free time slots, the terms; then the deposit and payment screens.
 */
public class FacilitybookingFragment extends Fragment implements Response.ErrorListener,
        AsyncTaskCompleteListener {
    /**
     * Every request here carries this tag, so onPause, onStop and onDestroy can cancel them all at
     * once.
     */
    public static final String REQUEST_TAG = "FACILITYBOOKINGFRAGMENT";
    private RequestQueue requestQueue;
    PreferenceHelper preferenceHelper;
    View rootView;
    TextView actionbartext;
    ProgressBar pg;
    Spinner facilityspinner;
    DatePicker bookingdatepicker;
    ListView timeslotlistview;
    Button proceedbtn;
    /**
     * Read from the arguments: the id goes into the facility list URL and the name becomes the
     * action bar title.
     */
    int categoryId;
    /**
     * status holds the latest parsed answer and is reused by both the date check and the maximum
     * check.
     */
    String categoryName, selectedDate, status;
    /**
     * The picked date as a Calendar, null until the user changes the picker; the month range for
     * the maximum check is built from it.
     */
    Calendar selectedDay;
    /**
     * Null until the spinner reports a selection; while it is null, CheckDateStatus sends nothing.
     */
    FacilityModel selectedFacility;
    /**
     * These lists are cleared and refilled on each matching answer, and the adapters are built
     * over them.
     */
    private ArrayList<FacilityModel> facilitylist = new ArrayList<>();
    private ArrayList<TimeSlotModel> timeslotlist = new ArrayList<>();
    private ArrayList<TermsConditionmodel> termslist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(getActivity());
        preferenceHelper = new PreferenceHelper(getActivity());
        preferenceHelper.putcheckfragement("FacilitybookingFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_facility_booking, container, false);
        categoryId = getArguments().getInt("FacCatID");
        categoryName = getArguments().getString("FacCatNAme");
        facilityspinner = (Spinner) rootView.findViewById(R.id.facilityspinner);
        bookingdatepicker = (DatePicker) rootView.findViewById(R.id.bookingdatepicker);
        timeslotlistview = (ListView) rootView.findViewById(R.id.timeslotlistview);
        proceedbtn = (Button) rootView.findViewById(R.id.proceedbtn);
        pg = (ProgressBar) rootView.findViewById(R.id.progressBarbooking);
        pg.getIndeterminateDrawable().setColorFilter(Color.parseColor("#006ec3"), PorterDuff.Mode.SRC_IN);

        actionbartext = (TextView) ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        SpannableString s = new SpannableString(categoryName);
        s.setSpan(new TypefaceSpan(getActivity(), "contextrepriselightexpssibold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionbartext.setText(s);

        facilityspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedFacility = facilitylist.get(position);
                // selectedDate is set only by the date listener below, so changing the facility
                // before any date is picked sends no request.
                if (selectedDate != null) {
                    CheckDateStatus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Calendar today = Calendar.getInstance();
        // The picker starts on today's date; init does not call the listener for this first date.
        bookingdatepicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        // A fresh Calendar set to the picked day; its time of day is left as now,
                        // which the month range does not use.
                        selectedDay = Calendar.getInstance();
                        selectedDay.set(year, month, day);
                        // DatePicker months count from 0, so month + 1 gives the usual number:
                        // January, index 0, becomes "01". Locale.US keeps the digits ASCII.
                        selectedDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                        CheckDateStatus();
                    }
                });
        proceedbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceed only works once a row is checked; otherwise it only asks for a time
                // slot.
                if (timeslotlistview.getCheckedItemPosition() == ListView.INVALID_POSITION) {
                    AndyUtils.showToast("Please choose a time slot.", getActivity());
                } else {
                    // The terms are fetched again on every tap, and the dialog opens only when
                    // they arrive.
                    Get(Const.ServiceType.GETTERMS, Const.ServiceCode.TERMSLIST);
                }
            }
        });
        // Runs once each time the view is created; the category id goes in the query string.
        Get(Const.ServiceType.FACLBYCATEGORY + "?CategoryId=" + categoryId, Const.ServiceCode.FACILITYLISTBYID);
        return rootView;
    }

    /** asks whether the selected date is free; the time slots are shown again only for a free date */
    private void CheckDateStatus() {
        // Emptying the slot list first keeps slots from an earlier date or facility off screen
        // while the checks run. The list stays empty if any check stops the chain.
        timeslotlist.clear();
        timeslotlistview.setAdapter(new SingleListAdapter(getActivity(), timeslotlist));
        if (selectedFacility != null) {
            Get(Const.ServiceType.GETDATESTATUS + "?FacilityId=" + selectedFacility.getFacilityId()
                    + "&SelectedDate=" + selectedDate, Const.ServiceCode.DATESTATUS);
        }
    }

    private void Get(String url, int serviceCode) {
        // Every request is preceded by this network check; without a network only the toast
        // appears.
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
            return;
        }
        // A single progress bar serves every request: each Get shows it and any answer hides it,
        // and each step in the chain shows it again.
        pg.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put(Const.URL, url);
        AppLog.Log("Condominium RENT", "url");
        requestQueue.add(new VolleyHttpRequest(Request.Method.GET, params, serviceCode, this, this)
                .setTag(REQUEST_TAG));
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        ParseContent parse = new ParseContent(getActivity());
        pg.setVisibility(View.INVISIBLE);
        // One success check guards every service code. A failed date, slot or terms answer also
        // ends in the facility-list failure toast.
        if (!parse.isSuccess(response)) {
            AndyUtils.showToast(getResources().getString(R.string.facilitylist_failed), getActivity());
            return;
        }
        switch (serviceCode) {
            // the category's facilities
            case Const.ServiceCode.FACILITYLISTBYID:
                facilitylist.clear();
                parse.parseFacilityListByCategory(response, facilitylist);
                facilityspinner.setAdapter(new FacilityAdapter(getActivity(), R.layout.facilitlist_rows, facilitylist));
                break;
            // is the date fully booked
            case Const.ServiceCode.DATESTATUS:
                status = parse.isSuccessWithDate(response);
                if (status.equals("IsFullyBooked")) {
                    AndyUtils.showToast("This date is fully booked. Please choose another date.", getActivity());
                } else if (status.equals("Slotavailable")) {
                    // The selected day is cloned so it stays untouched. The clone is set to day 1
                    // for the start and to getActualMaximum for the end: any February day in a
                    // leap year gives a start of -02-01 and an end of -02-29.
                    Calendar month = (Calendar) selectedDay.clone();
                    month.set(Calendar.DAY_OF_MONTH, 1);
                    // %1$tY-%1$tm-%1$td formats the start with zero-padded month and day, the same
                    // shape as selectedDate.
                    String start = String.format(Locale.US, "%1$tY-%1$tm-%1$td", month);
                    month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
                    String end = String.format(Locale.US, "%1$tY-%1$tm-%1$td", month);
                    // The check covers the whole month of the picked date, for this facility and
                    // the logged-in user's id.
                    Get(Const.ServiceType.CHECKFORMAX + "?" + Const.Params.MAXSTARTDATE + "=" + start
                            + "&" + Const.Params.MAXENDDATE + "=" + end
                            + "&" + Const.Params.MAXBOOKFACID + "=" + selectedFacility.getFacilityId()
                            + "&" + Const.Params.MAXUSERID + "=" + preferenceHelper.getId(), Const.ServiceCode.GETMAXBOOKING);
                } else {
                    AndyUtils.showToast(status, getActivity());
                }
                break;
            // has the user reached the facility's monthly maximum
            case Const.ServiceCode.GETMAXBOOKING:
                status = parse.isMaxBookingReached(response);
                // "MaxReached" ends the chain, "Dateavailable" moves on to the free slots, and any
                // other string is shown as it came.
                if (status.equals("MaxReached")) {
                    AndyUtils.showToast("You have reached the maximum bookings of this facility for this month.", getActivity());
                } else if (status.equals("Dateavailable")) {
                    Get(Const.ServiceType.GETTIMESLOT + "?FacilityId=" + selectedFacility.getFacilityId()
                            + "&SelectedDate=" + selectedDate, Const.ServiceCode.AVAILTIMESLOT);
                } else {
                    AndyUtils.showToast(status, getActivity());
                }
                break;
            // the free time slots
            case Const.ServiceCode.AVAILTIMESLOT:
                timeslotlist.clear();
                parse.parseTimeslotTypes(response, timeslotlist);
                // A new adapter over the refilled list shows only the slots returned for the
                // current facility and date.
                timeslotlistview.setAdapter(new SingleListAdapter(getActivity(), timeslotlist));
                break;
            // the terms and conditions
            case Const.ServiceCode.TERMSLIST:
                termslist.clear();
                parse.parseTermsCondition(response, termslist);
                // The dialog opens only after the terms list has been refilled.
                ShowTermsDialog();
                break;
            default:
                break;
        }
    }

    private void ShowTermsDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Terms and Conditions")
                .setAdapter(new TermsAdapter(getActivity(), termslist), null)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agree moves on to the deposit screen; Cancel only closes the dialog and
                        // leaves the form as it is.
                        DisplayDepositFragment();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void DisplayDepositFragment() {
        // The checked row's position indexes timeslotlist, the list the current adapter shows.
        TimeSlotModel slot = timeslotlist.get(timeslotlistview.getCheckedItemPosition());
        // These names are what BookingPaymentFragment later shows as the booking details.
        preferenceHelper.putSelectedFacility(selectedFacility.getFacilityname());
        preferenceHelper.putSelectedDate(selectedDate);
        preferenceHelper.putSelectedFacilityTimeSlot(slot.getTimeSlotName());
        // The ids are turned into strings by concatenation and kept on FacilityHomeActivity's
        // static fields as well as in the bundle below.
        FacilityHomeActivity.selectedFacilityId = "" + selectedFacility.getFacilityId();
        FacilityHomeActivity.selectedDate = selectedDate;
        FacilityHomeActivity.selectedTimeSlotId = "" + slot.getTimeSlotId();
        FacilityHomeActivity.selectedTime = slot.getTimeSlotName();

        Bundle args = new Bundle();
        // The fees go to DepositFragment as strings.
        args.putString("depositAmount", "" + selectedFacility.getFaclDepositFee());
        args.putString("bookingAmount", "" + selectedFacility.getFaclBookingFee());
        args.putString("FacilityId", FacilityHomeActivity.selectedFacilityId);
        args.putString("SelectedDate", selectedDate);
        args.putString("TimeSlotId", FacilityHomeActivity.selectedTimeSlotId);
        Fragment depositFragment = new DepositFragment();
        depositFragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.content_frame, depositFragment).commit();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.Log("Condominium RENT", error.getMessage());
        pg.setVisibility(View.INVISIBLE);
        // Any Volley error in the chain shows the same facility-list failure toast and hides the
        // progress bar.
        AndyUtils.showToast(getResources().getString(R.string.facilitylist_failed), getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Cancels the pending requests and stops the queue; it handles nothing after this.
            requestQueue.cancelAll(REQUEST_TAG);
            requestQueue.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            requestQueue.cancelAll(REQUEST_TAG);
        }
    }

    @Override
    public void onPause() {
        if (requestQueue != null) {
            // Cancelling on pause drops answers still in flight, so the chain stops at whatever
            // step it had reached.
            requestQueue.cancelAll(REQUEST_TAG);
        }
        super.onPause();
    }
}
