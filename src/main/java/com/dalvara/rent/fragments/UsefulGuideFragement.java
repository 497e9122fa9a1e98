/*
 * Fetches useful guidelines from the server each time the view is created, lists them, and opens a
 * tapped row's link through the system. onCreate builds the request queue and stores this screen's
 * name in preferences. onCreateView binds the views, titles the action bar and calls
 * GetAllusefulGuidlines, and the reply arrives through onTaskCompleted or onErrorResponse. Parsing
 * fills the guideline list field and the click listener reads it at tap time. Pending requests
 * carrying REQUEST_TAG are cancelled on pause, stop and destroy.
 */
package com.dalvara.rent.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dalvara.rent.R;
import com.dalvara.rent.adapter.UsefulGuideAdapter;
import com.dalvara.rent.model.GuidelinesModel;
import com.dalvara.rent.parse.AsyncTaskCompleteListener;
import com.dalvara.rent.parse.ParseContent;
import com.dalvara.rent.parse.VolleyHttpRequest;
import com.dalvara.rent.utils.AndyUtils;
import com.dalvara.rent.utils.AppLog;
import com.dalvara.rent.utils.Const;
import com.dalvara.rent.utils.PreferenceHelper;
import com.dalvara.rent.utils.TypefaceSpan;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists useful guidelines from the server. It follows the same flow as the notices screen, with
 * its own tag and service code.
 */
public class UsefulGuideFragement extends Fragment implements
        Response.ErrorListener, AsyncTaskCompleteListener {
    String TAG = "GUIDE FRAGMENT";
    public static final String REQUEST_TAG = "USEFULFRAGMENT";
    TextView actionbartext;

    /**
     * Per-fragment queue created in onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    ListView guidelistview;
    private ArrayList<GuidelinesModel> guidelinesModelArrayList;
    View rootView;
    /**
     * Count of parsed guidelines after the last successful reply; it is 0 before any.
     */
    int pointer;
    String finalurl;
    UsefulGuideAdapter usefulGuideAdapter;
    ProgressBar pg;
    PreferenceHelper preferenceHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MYBookingsFragment", "Inside OnCreate");
        // Must exist before onCreateView, which queues the first request on it.
        requestQueue = Volley.newRequestQueue(getActivity());
        preferenceHelper = new PreferenceHelper(getActivity());
        preferenceHelper.putcheckfragement("UsefulguideFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_usefulguides, container, false);
        guidelistview = (ListView) rootView.findViewById(R.id.usefulguidelistview);
        // A new list on each view creation, so a rebuilt view starts empty until the new reply is
        // parsed.
        guidelinesModelArrayList = new ArrayList<>();
        pg = (ProgressBar) rootView.findViewById(R.id.progressBarmainuseful);
        pg.getIndeterminateDrawable().setColorFilter(Color.parseColor("#006ec3"), PorterDuff.Mode.SRC_IN);
        // Needs an AppCompatActivity host whose support action bar has a custom view with
        // R.id.mytext; otherwise the cast or lookup fails.
        actionbartext = (TextView) ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        SpannableString s = new SpannableString("USEFUL GUIDELINES");
        s.setSpan(new TypefaceSpan(getActivity(), "contextrepriselightexpssibold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionbartext.setText(s);
        GetAllusefulGuidlines();


        return rootView;
    }


    private void GetAllusefulGuidlines() {
        // When offline only a toast appears; nothing is queued and the spinner is not shown.
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
        } else {

            pg.setVisibility(View.VISIBLE);

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("url",
                    "http://api.condo.example/api/UsefulGuide");
            AppLog.Log("Condominium RENT", "url");

            // The code must match the case in onTaskCompleted. Other codes fall through the switch
            // unhandled.
            VolleyHttpRequest jsonRequest = new VolleyHttpRequest(Request.Method.GET,
                    hashMap, Const.ServiceCode.USEFULGUIDELIST,
                    this, this);
            // Tag matched by cancelAll in onPause, onStop and onDestroy.
            jsonRequest.setTag(REQUEST_TAG);
            requestQueue.add(jsonRequest);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hidden on failure so the spinner does not stay up beside the error toast.
        pg.setVisibility(View.INVISIBLE);
        AndyUtils.showToast(getResources().getString(R.string.useful_failed), getActivity());
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        ParseContent parseContent = new ParseContent(getActivity());

        // Hidden before the switch, so it goes away for every service code.
        pg.setVisibility(View.INVISIBLE);
        switch (serviceCode) {

            case Const.ServiceCode.USEFULGUIDELIST:

                if (parseContent.isSuccess(response)) {
                    // Cleared before parsing so a second reply replaces the rows instead of adding
                    // to them.
                    guidelinesModelArrayList.clear();
                    parseContent.parseUsefulGuideList(response, guidelinesModelArrayList);
                    pointer = guidelinesModelArrayList.size();
                    Log.i(TAG, "Count of Array From JSON RESPONSE" + guidelinesModelArrayList.size());

                    // The adapter is rebuilt on each success over the same list that the click
                    // listener reads by position.
                    usefulGuideAdapter = new UsefulGuideAdapter(getActivity(), guidelinesModelArrayList);
                    guidelistview.setAdapter(usefulGuideAdapter);

                    guidelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            String PdfUrl = guidelinesModelArrayList.get(position).getGuideurl();
                            // absolute links are opened as they are, relative ones are resolved against the server
                            if(PdfUrl.startsWith("http://") || PdfUrl.startsWith("https://")){
                                finalurl= PdfUrl;
                            }
                            else{
                                finalurl=Const.MAINURL+ PdfUrl;
                            }
                            Log.i(TAG, "GuideLines URL" + PdfUrl +"Final URL" + finalurl);
                            // ACTION_VIEW lets the system choose an app to open the resolved link.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalurl));
                            startActivity(intent);


                        }
                    });

                } else {
                    AndyUtils.showToast(
                            getResources().getString(R.string.useful_failed),
                            getActivity());

                }
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        if (requestQueue != null) {
            // Cancelled before the queue is stopped so no pending guideline request calls back
            // into a destroyed fragment.
            requestQueue.cancelAll(REQUEST_TAG);
            requestQueue.stop();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        if (requestQueue != null) {
            // Repeats the cancel from onPause; cancelAll does nothing when no tagged request is
            // pending.
            requestQueue.cancelAll(REQUEST_TAG);
        }

    }

    @Override
    public void onPause() {
        // Cancelled before super.onPause, so a reply still in flight when the screen pauses is
        // dropped.
        if (requestQueue != null) {
            requestQueue.cancelAll(REQUEST_TAG);
        }

        super.onPause();
    }
}
