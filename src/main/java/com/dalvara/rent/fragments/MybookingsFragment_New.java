/*
 * Loads the signed-in user's bookings over HTTP through a Volley queue, groups them by facility
 * category into an expandable list, and lets the user cancel a booking from a confirmation dialog.
 * onCreate reads the user id from preferences and builds the queue. onCreateView binds the views,
 * styles the action bar and fires the booking-list request. Both success and failure come back to
 * this fragment, and onTaskCompleted dispatches on the service code. A list response is sorted,
 * grouped and handed to a fresh adapter. A successful cancel swaps in a new instance of this
 * fragment, which reloads everything, and requests tagged REQUEST_TAG are cancelled on pause, stop
 * and destroy.
 */
package com.dalvara.rent.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dalvara.rent.R;
import com.dalvara.rent.adapter.ExpandableListAdapter;
import com.dalvara.rent.model.ChileitemModel;
import com.dalvara.rent.model.FacilityCategoryModel;
import com.dalvara.rent.model.MyBookingsModel;
import com.dalvara.rent.parse.AsyncTaskCompleteListener;
import com.dalvara.rent.parse.ParseContent;
import com.dalvara.rent.parse.VolleyHttpRequest;
import com.dalvara.rent.utils.AndyUtils;
import com.dalvara.rent.utils.AppLog;
import com.dalvara.rent.utils.Const;
import com.dalvara.rent.utils.PreferenceHelper;
import com.dalvara.rent.utils.TypefaceSpan;
import com.paypal.android.sdk.payments.PayPalItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Implements both the Volley error listener and the task-complete listener, so each
 * VolleyHttpRequest built here receives this one object for its success and its error callbacks.
 */
public class MybookingsFragment_New extends Fragment implements Response.ErrorListener, AsyncTaskCompleteListener {

    View rootView;
    /**
     * Created in onCreate, before onCreateView issues the first request; onDestroy stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Set on the booking-list and cancel requests so the lifecycle callbacks can cancel them
     * together with cancelAll; it also doubles as the log tag through TAG.
     */
    public static final String REQUEST_TAG = "MYBOOKINGSFRAGMENT";
    /**
     * Static, so one stream reference is shared by every instance; RegisterBackground assigns it
     * on its worker thread.
     */
    static InputStream is;

    String TAG = REQUEST_TAG;
    ProgressBar pg;
    /**
     * UserId stays null when the stored id is empty, and string concatenation then puts the text
     * null into the request URL.
     */
    String UserId, faclitycatname, dateStart, dateStop, currentday, bookinghistoryresp, maintotal, totalval;
    TextView nohistorytext, actionbartext;
    PreferenceHelper preferenceHelper;
    private ArrayList<FacilityCategoryModel> facilitycatlist;
    String facilityname, cancelresponse, checkbookingstatus;
    private ArrayList<MyBookingsModel> bookingsModelArrayList;
    private ArrayList<FacilityCategoryModel> categoryModelArrayList;
    /**
     * bookingid is written by ItemCancelBoooking and read later when the dialog's done button
     * sends the cancel; pointer records how many bookings were parsed.
     */
    int bookingid, pointer, faccategory;
    ExpandableListView listviewbooking;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    /**
     * Rebuilt for every new category group, so after the grouping loop it holds only the children
     * of the last group created.
     */
    ArrayList<ChileitemModel> ch_list;
    ExpandableListAdapter expandableListAdapter;
    Button dialogclosebtn, dialogdonebtn, makepaymentbtn;
    String facbookeddate;
    /**
     * Category ids, as strings, that already have a group; the outer grouping loop checks it to
     * avoid building the same group twice.
     */
    ArrayList<String> categorylist = new ArrayList<>();
    String listcategoryid, Categoryname;
    String outputfacilitname = "";

    ArrayList<String> payPalItemArrayList = new ArrayList<>();
    ArrayList<PayPalItem> ItemarrayList = new ArrayList<>();
    PayPalItem[] items;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MYBookingsFragment", "Inside OnCreate");
        // A Volley queue needs a Context, so it is built here once the activity is attached.
        requestQueue = Volley.newRequestQueue(getActivity());
        preferenceHelper = new PreferenceHelper(getActivity());
        // The id is copied only when non-empty; otherwise UserId keeps its previous value, which
        // is null on a new instance.
        if (!TextUtils.isEmpty(preferenceHelper.getId()))
        {
            UserId = preferenceHelper.getId();
            Log.e(TAG, "User ID" + UserId);
        }
        // Records in preferences which screen is currently shown.
        preferenceHelper.putcheckfragement("BOOKINGS FRAGMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.mybooking_fragment_new, container, false);
        listviewbooking = (ExpandableListView) rootView.findViewById(R.id.expandable_list);
        nohistorytext = (TextView) rootView.findViewById(R.id.nohistorytext);
        // Fresh lists on every view creation, so returning to this fragment does not append groups
        // onto the ones from an earlier load.
        bookingsModelArrayList = new ArrayList<>();
        categoryModelArrayList = new ArrayList<>();
        // categorylist is a field initialised once, so it must be cleared here; otherwise every
        // category would count as already grouped and no group would be built.
        categorylist.clear();
        facilitycatlist = new ArrayList<>();
        pg = (ProgressBar) rootView.findViewById(R.id.progressBarmain);


        pg.getIndeterminateDrawable().setColorFilter(Color.parseColor("#006ec3"), PorterDuff.Mode.SRC_IN);

        // Requires the host to be an AppCompatActivity whose support action bar has a custom view
        // containing R.id.mytext; any other host fails here with a cast or null-pointer exception.
        actionbartext = (TextView)((AppCompatActivity)getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        SpannableString s = new SpannableString("MY BOOKINGS");
        s.setSpan(new TypefaceSpan(getActivity(), "contextrepriselightexpssibold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionbartext.setText(s);



        // Issued only after every view is bound, because the response handler shows and hides pg,
        // nohistorytext and listviewbooking.
        GetAllBookingsList(UserId);

        listviewbooking.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // expandableListAdapter is assigned in preplistview; groups can only be expanded
                // once that adapter is set, so it is non-null here.
                expandableListAdapter.notifyDataSetChanged();
            }
        });
        return rootView;
    }

    private void GetAllFacilityList() {
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
            return;
        }
        pg.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // The target URL travels inside the params map under the key url rather than as a separate
        // constructor argument.
        String fullUrl = "http://api.condo-booking.example/api/Facility/";

        params.put("url", fullUrl);
        AppLog.Log("Condominium RENT", "url");
        // Uses service code ALLFACILITY, so its response reaches onTaskCompleted under that code.
        VolleyHttpRequest request = new VolleyHttpRequest(Request.Method.GET, params, Const.ServiceCode.ALLFACILITY, this, this);
        requestQueue.add(request);
    }

    private void GetAllBookingsList(String UserId) {
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
            return;
        }
        pg.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // The user id goes in the query string; the endpoint is plain HTTP.
        String fullUrl = "http://api.condo-booking.example/api/Booking?UserId=" + UserId;

        params.put("url", fullUrl);
        AppLog.Log("Condominium RENT", "url");
        VolleyHttpRequest request = new VolleyHttpRequest(Request.Method.GET, params, Const.ServiceCode.BOOKINGLIST, this, this);
        // Tagging lets onPause, onStop and onDestroy drop this request if the screen goes away
        // before it answers.
        request.setTag(REQUEST_TAG);
        requestQueue.add(request);
    }


    @Override
    public void onTaskCompleted(String response, int serviceCode) {

        ParseContent parseContent = new ParseContent(getActivity());

        // Hidden before the switch, so it disappears for every service code, including ones the
        // switch does not handle.
        pg.setVisibility(View.INVISIBLE);
        switch (serviceCode) {

            // all bookings of the user
            case Const.ServiceCode.BOOKINGLIST:

                if (parseContent.isSuccess(response)) {
                    bookingsModelArrayList.clear();
                    System.out.println("keys... The BookingList:" + response + "..keys");
                    // Returns a marker string; only the exact text No History selects the empty
                    // state.
                    bookinghistoryresp = parseContent.isBookingHistoryCheck(response);

                    Log.i(TAG, "Booking history response" + bookinghistoryresp);

                    if (bookinghistoryresp.equals("No History")) {
                        nohistorytext.setVisibility(View.VISIBLE);
                        listviewbooking.setVisibility(View.INVISIBLE);
                    } else {
                        nohistorytext.setVisibility(View.INVISIBLE);

                        // Fills bookingsModelArrayList in place, and the grouping below reads from
                        // it.
                        parseContent.parseMybookingList(response, bookingsModelArrayList);

                        listviewbooking.setVisibility(View.VISIBLE);
                        // Groups are created in order of first appearance, so sorting first makes
                        // them come out in ascending category id order.
                        sortBookingsByCategory();
                        pointer = bookingsModelArrayList.size();
                        Log.i(TAG, "Count of Array From JSON RESPONSE" + bookingsModelArrayList.size());


                        // group the bookings by facility category
                        for (int i = 0; i < bookingsModelArrayList.size(); i++) {

                            int maincategoryid = bookingsModelArrayList.get(i).getFacCategoryId();
                            listcategoryid = Integer.toString(bookingsModelArrayList.get(i).getFacCategoryId());
                            Categoryname = bookingsModelArrayList.get(i).getFacCategoryName();

                            // Membership is tested on the id converted to a string, so id 3 is
                            // stored and matched as "3".
                            if (categorylist.contains(listcategoryid)) {
                                Log.e("TAG", "Category Already Avaialble" + Categoryname);
                            } else {
                                categorylist.add(listcategoryid);

                                FacilityCategoryModel facilityCategoryModel = new FacilityCategoryModel();
                                facilityCategoryModel.setCategoryId(bookingsModelArrayList.get(i).getFacCategoryId());
                                facilityCategoryModel.setCategoryname(Categoryname);
                                ch_list = new ArrayList<>();

                                // Scans the whole list again for every booking whose category
                                // matches. Example: sorted category ids [1, 3, 3] give group 1
                                // with one child and group 3 with two; on reaching the third
                                // booking, "3" is already in categorylist and it is skipped.
                                for (int j = 0; j < bookingsModelArrayList.size(); j++) {

                                    Log.i("TAg", "Inside second Lopp"
                                            + bookingsModelArrayList.get(j).getFacCategoryId() + "Mainlisyval" + maincategoryid);

                                    if (maincategoryid == bookingsModelArrayList.get(j).getFacCategoryId()) {
                                        // Copies each booking's fields into a separate child
                                        // model, so the adapter works on copies rather than on the
                                        // parsed bookings.
                                        ChileitemModel chElemvalues = new ChileitemModel();
                                        chElemvalues.setBookingId(bookingsModelArrayList.get(j).getBookingId());
                                        chElemvalues.setBookingStatus(bookingsModelArrayList.get(j).getBookingStatus());
                                        chElemvalues.setFaclBookingFee(bookingsModelArrayList.get(j).getFaclBookingFee());
                                        chElemvalues.setFaclDepositFee(bookingsModelArrayList.get(j).getFaclDepositFee());
                                        chElemvalues.setFacilityname(bookingsModelArrayList.get(j).getFacilityname());
                                        chElemvalues.setTimeslotId(bookingsModelArrayList.get(j).getTimeslotId());
                                        chElemvalues.setTimeslotName(bookingsModelArrayList.get(j).getTimeslotName());
                                        chElemvalues.setSelectedDate(bookingsModelArrayList.get(j).getSelectedDate());
                                        chElemvalues.setCreatedDate(bookingsModelArrayList.get(j).getCreatedDate());
                                        chElemvalues.setFacCategoryId(bookingsModelArrayList.get(j).getFacCategoryId());
                                        chElemvalues.setIsDepRefund(bookingsModelArrayList.get(j).getIsDepRefund());
                                        chElemvalues.setBookingSource(bookingsModelArrayList.get(j).getBookingSource());

                                        ch_list.add(chElemvalues);

                                    }

                                }

                                // The group owns this ch_list instance; the next new category
                                // assigns a new list to the field instead of clearing this one.
                                facilityCategoryModel.setItems(ch_list);
                                categoryModelArrayList.add(facilityCategoryModel);

                                Log.i(TAG, "Cleh item cputn" + ch_list.size());
                            }

                        }

                        Log.i(TAG, "CATEGORY LIST COUTN" + categoryModelArrayList.size() + "Cet STRING LIST"
                                + categorylist.size() + "Cleh item cputn" + ch_list.size());


                        // The adapter is built only once every group is complete.
                        preplistview();


                    }

                } else {

                    // Any response that isBookingHistoryCheck does not report as a success ends
                    // here, leaving the list as it was.
                    AndyUtils.showToast(getResources().getString(R.string.facilitylist_failed), getActivity());
                }


                break;
            // booking cancellation
            case Const.ServiceCode.CANCELBOOKING:

                if (parseContent.isSuccess(response)) {
                    // Only the exact text Cancelled refreshes the screen; any other value leaves
                    // it unchanged with no message.
                    cancelresponse = parseContent.isBookingCancelled(response);
                    if (cancelresponse.equals("Cancelled")) {
                        FragmentManager fm1 = getFragmentManager();
                        // Removes the fragment in content_frame and then, in a second commit, puts
                        // a new instance there; that new instance runs onCreateView and reloads
                        // the list, so the cancelled booking's updated state appears.
                        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.content_frame)).commit();


                        MybookingsFragment_New fragmentRegister = new MybookingsFragment_New();
                        fm1.beginTransaction().replace(R.id.content_frame, fragmentRegister).commit();
                    }
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Handles failures for every request sent from here; getMessage can return null for some
        // Volley errors.
        AppLog.Log("Condominium RENT", error.getMessage());
        pg.setVisibility(View.INVISIBLE);
        AndyUtils.showToast(getResources().getString(R.string.facilitylist_failed), getActivity());
    }


    /**
     * Stores the chosen booking's id, date and category in fields, then opens the dialog; the done
     * button later reads bookingid from those fields.
     */
    public void ItemCancelBoooking(int bid, String cdate, int id, int iscancelable, int position) {
        this.bookingid = bid;
        this.facbookeddate = cdate;
        this.faccategory = id;
        ShowCancelDialog();
    }


    public void ShowCancelDialog() {
        // The dialog is final so the anonymous click listeners below can dismiss it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.booking_cancellayout);


        dialogclosebtn = (Button) dialog.findViewById(R.id.cancelclosebtn);
        dialogdonebtn = (Button) dialog.findViewById(R.id.canceldonebtn);

        dialogclosebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogdonebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog closes even when the network check below stops
                // the request.
                dialog.dismiss();

                if (!AndyUtils.isNetworkAvailable(getActivity())) {
                    AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
                    return;
                }
                pg.setVisibility(View.VISIBLE);


                HashMap<String, String> params = new HashMap<>();
                String fullUrl = "http://api.condo-booking.example/api/Booking/CancelBooking";

                params.put("url", fullUrl);
                // Concatenating with an empty string turns the int id into the text the params map
                // needs.
                params.put("Id", "" + bookingid);
                params.put("UserId", UserId);

                AppLog.Log("Condominium RENT", "url");
                // Posted with CANCELBOOKING so onTaskCompleted routes the reply to the cancel
                // branch.
                VolleyHttpRequest request = new VolleyHttpRequest(Request.Method.POST, params, Const.ServiceCode.CANCELBOOKING, MybookingsFragment_New.this, MybookingsFragment_New.this);
                request.setTag(REQUEST_TAG);
                requestQueue.add(request);


            }
        });


        dialog.show();
    }


    /**
     * Returns only the whole days between two timestamps. Example: 2.5 days is 216,000,000 ms, and
     * 216,000,000 / 86,400,000 truncates to 2. An end before the start gives a negative count, and
     * if either string fails to parse the method returns 0. Hours, minutes and seconds are printed
     * but not returned.
     */
    public long getDifference(String StartDate, String EndDate) {
        //HH converts hour in 24 hours format (0-23), day calculation
        Log.i(TAG, "GEttting DiffStart Date" + StartDate + "End Date" + EndDate);
        // Both arguments must match month/day/year followed by a 24-hour time; any other shape
        // throws inside the try.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        long difference = 0;
        long Diff_day = 0;
        long Diff_hour = 0;
        long Diff_Min = 0;
        long Diff_sec = 0;
        try {
            Date d1 = format.parse(StartDate);
            Date d2 = format.parse(EndDate);

            //in milliseconds
            difference = d2.getTime() - d1.getTime();

            Diff_day = difference / (24 * 60 * 60 * 1000);
            // Each unit is reduced modulo the next larger one: 216,000,000 ms gives 60 whole
            // hours, and 60 % 24 = 12.
            Diff_hour = difference / (60 * 60 * 1000) % 24;
            Diff_Min = difference / (60 * 1000) % 60;
            Diff_sec = difference / 1000 % 60;

            System.out.print(Diff_day + " days, ");
            System.out.print(Diff_hour + " hours, ");
            System.out.print(Diff_Min + " minutes, ");
            System.out.print(Diff_sec + " seconds.");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Diff_day;
    }


    public void preplistview() {

        Log.i("TAG", "Catemodelarraylsit" + categoryModelArrayList.size());
        // The adapter is given this fragment as well as the grouped data, and the list switches to
        // it on setAdapter.
        expandableListAdapter = new ExpandableListAdapter(getActivity(), categoryModelArrayList, MybookingsFragment_New.this);
        listviewbooking.setAdapter(expandableListAdapter);
    }


    // sorts the bookings by facility category id, ascending
    public void sortBookingsByCategory()
    {
        Comparator<MyBookingsModel> comparator = new Comparator<MyBookingsModel>() {
            @Override
            public int compare(MyBookingsModel myBookingsModel, MyBookingsModel t1) {
                // Uses explicit comparisons rather than subtracting the ids, which rules out int
                // overflow on extreme values.
                return myBookingsModel.getFacCategoryId() >
                        t1.getFacCategoryId() ? 1 :
                        myBookingsModel.getFacCategoryId() <
                                t1.getFacCategoryId() ? -1 : 0;
            }
        };
        // Collections.sort is stable, so bookings within one category keep the order the server
        // returned them in.
        Collections.sort(bookingsModelArrayList,comparator);
    }


    /**
     * Worker-thread task that sends an HTTP PUT to the Save endpoint, with the booking id and user
     * id in the query string, and logs the status code and response body. It returns an empty
     * string unless an exception reaches the outer catch.
     */
    class RegisterBackground extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String Response = "";

            try {

                // Both values are read from the fragment's fields when the task runs, not when it
                // is created.
                String webUrl = "http://api.condo-booking.example/api/Booking/Save?Id=" + bookingid+"&UserId="+UserId;

                Log.i(TAG, "URLhttp://api.condo-booking.example/api/Booking/Saveurl2" + webUrl);


                List<NameValuePair> nameValuePairs;

                nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("Id", ""+bookingid));
                nameValuePairs.add(new BasicNameValuePair("UserId", UserId));



                // Uses the Apache HTTP client directly instead of the Volley queue, so these calls
                // are not tagged and are not cancelled by the lifecycle callbacks.
                HttpClient httpClient = new DefaultHttpClient();
                HttpPut httpPost = new HttpPut(webUrl);

                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    final int statuscode = response.getStatusLine().getStatusCode();
                    Log.v("--", statuscode + " ST");
                    Log.i("TAG", "response Body" + EntityUtils.toString(response.getEntity()));

                    HttpEntity resEntity = response.getEntity();
                    String rs = EntityUtils.toString(resEntity);
                    Log.e("JSON", "Appointview" + rs);

                    is = resEntity.getContent();


                    try {

                        // Decodes the stream as ISO-8859-1 through a buffer of 8 characters.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

                        StringBuilder sb = new StringBuilder();

                        String line = null;

                        while ((line = reader.readLine()) != null) {

                            sb.append(line + "n");

                        }

                        is.close();

                        Log.e("JSON", "Resident TIPS" + sb.toString());

                    } catch (Exception e) {

                        // A failure while reading the stream is only logged; the task still
                        // returns its empty result.
                        Log.e("Buffer Error", "Error converting result (BEAUTY TIPS) " + e.toString());

                    }


                } catch (ClientProtocolException e)
                {
                    // writing exception to log

                    e.printStackTrace();

                } catch (IOException e) {
                    // writing exception to log
                    e.printStackTrace();
                }


            } catch (Exception e) {
                // Only exceptions that escape the inner handlers reach here; protocol and I/O
                // errors are printed inside and leave Response empty.
                Response = "Error :" + e.getMessage();
            }

            return Response;
        }

        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");

        }

        /**
         * The result is not used, so nothing on the UI thread reacts when the task finishes.
         */
        protected void onPostExecute(String result) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Cancels the tagged requests and then stops the queue's dispatcher threads, since
            // this fragment owns the queue.
            requestQueue.cancelAll(REQUEST_TAG);
            requestQueue.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            // Tagged replies are cancelled once the fragment is no longer visible, so no reply
            // tries to update views that are off screen.
            requestQueue.cancelAll(REQUEST_TAG);
        }
    }

    @Override
    public void onPause() {
        if (requestQueue != null) {
            // Cancels before calling super, so no tagged reply is delivered while the pause is in
            // progress.
            requestQueue.cancelAll(REQUEST_TAG);
        }
        super.onPause();
    }
}
