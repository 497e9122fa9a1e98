/*
 * Fetches the notice list from the server when the view is created, shows it in a list, and opens
 * a tapped notice's link in whichever app handles it. onCreate builds the request queue and
 * records this screen in PreferenceHelper. onCreateView binds the views, sets the action-bar title
 * and starts GetAllNotices, whose reply comes back through onTaskCompleted or onErrorResponse. The
 * list field is shared: parsing fills it and the click listener reads it by position at tap time.
 * onPause, onStop and onDestroy cancel any pending request by its tag so no callback reaches a
 * view that is gone.
 */
package com.dalvara.rent.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.dalvara.rent.adapter.NoticesAdapter;
import com.dalvara.rent.model.NoticesModel;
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

public class NoticesFragment extends Fragment implements
        Response.ErrorListener, AsyncTaskCompleteListener {
    String TAG = "NOTICES FRAGMENT";
    public static final String REQUEST_TAG = "NOTICESFRAGMENT";
    TextView actionbartext;

    /**
     * Created once per fragment in onCreate and stopped only in onDestroy; every request added to
     * it carries REQUEST_TAG so the lifecycle methods can cancel it.
     */
    private RequestQueue requestQueue;
    ListView noticelistview;
    private ArrayList<NoticesModel> noticesModelArrayList;
    View rootView;
    /**
     * Holds the number of parsed notices after the last successful reply; it stays 0 until one
     * arrives.
     */
    int pointer;
    /**
     * Set on each tap to the resolved link just before it is opened.
     */
    String finalurl;
    NoticesAdapter noticesAdapter;
    ProgressBar pg;
    PreferenceHelper preferenceHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MYBookingsFragment", "Inside OnCreate");
        // One queue per fragment instance; it must exist before onCreateView, which queues the
        // first request on it.
        requestQueue = Volley.newRequestQueue(getActivity());
        preferenceHelper = new PreferenceHelper(getActivity());
        preferenceHelper.putcheckfragement("NoticesFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_notices, container, false);
        noticelistview = (ListView) rootView.findViewById(R.id.noticelistview);
        // A fresh list on every view creation, so a rebuilt view starts empty and is refilled by
        // the request issued below.
        noticesModelArrayList = new ArrayList<>();
        pg = (ProgressBar) rootView.findViewById(R.id.progressBarmainnot);
        pg.getIndeterminateDrawable().setColorFilter(Color.parseColor("#006ec3"), PorterDuff.Mode.SRC_IN);
        // Requires the host to be an AppCompatActivity whose support action bar has a custom view
        // containing R.id.mytext; otherwise the cast or lookup fails.
        actionbartext = (TextView) ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        SpannableString s = new SpannableString("NOTICES");
        // The span runs from 0 to the string's length, so the whole title gets the TypefaceSpan
        // built with that font file name.
        s.setSpan(new TypefaceSpan(getActivity(), "contextrepriselightexpssibold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionbartext.setText(s);


        // Issued from onCreateView, so the list is fetched again each time the view is rebuilt,
        // such as when the fragment returns from the back stack.
        GetAllNotices();


        return rootView;
    }


    private void GetAllNotices() {
        // With no network only a toast is shown; no request is queued and this method does not
        // turn the progress bar on.
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
        } else {

            pg.setVisibility(View.VISIBLE);

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("url",
                    "http://api.condo.example/api/Notice");
            AppLog.Log("Condominium RENT", "url");

            // The service code must match the case in onTaskCompleted. A response carrying any
            // other code is ignored there.
            VolleyHttpRequest jsonRequest = new VolleyHttpRequest(Request.Method.GET,
                    hashMap, Const.ServiceCode.NOTICESLIST,
                    this, this);
            // The tag lets onPause, onStop and onDestroy remove this request with cancelAll.
            jsonRequest.setTag(REQUEST_TAG);
            requestQueue.add(jsonRequest);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hides the spinner so a failed load leaves no progress indicator behind the error toast.
        pg.setVisibility(View.INVISIBLE);
        AndyUtils.showToast(getResources().getString(R.string.noticelist_failed), getActivity());
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        ParseContent parseContent = new ParseContent(getActivity());

        // Hidden before the switch, so it goes away for any service code, handled or not.
        pg.setVisibility(View.INVISIBLE);
        switch (serviceCode) {

            case Const.ServiceCode.NOTICESLIST:

                if (parseContent.isSuccess(response)) {
                    // Cleared first so a later reply replaces the shown notices instead of
                    // appending to them.
                    noticesModelArrayList.clear();
                    parseContent.parseNoticesList(response, noticesModelArrayList);
                    pointer = noticesModelArrayList.size();
                    Log.i(TAG, "Count of Array From JSON RESPONSE" + noticesModelArrayList.size());

                    // A new adapter is built on every success, over the same list object the click
                    // listener below reads.
                    noticesAdapter = new NoticesAdapter(getActivity(), noticesModelArrayList);
                    noticelistview.setAdapter(noticesAdapter);

                    noticelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            String PdfUrl = noticesModelArrayList.get(position).getNoticeurl();
                            // absolute links are opened as they are, relative ones are resolved against the server
                            if (PdfUrl.startsWith("http://") || PdfUrl.startsWith("https://")) {
                                finalurl = PdfUrl;
                            } else {
                                // For example "docs/n1.pdf" becomes Const.MAINURL followed by
                                // "docs/n1.pdf"; the prefix checks above are case-sensitive, so an
                                // upper-case scheme also lands here.
                                finalurl = Const.MAINURL + PdfUrl;
                            }
                            Log.i(TAG, "Notices URL" + PdfUrl + "Final URL" + finalurl);
                            // ACTION_VIEW with the parsed URI lets the system pick an app, such as
                            // a browser or document viewer, to open the link.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalurl));
                            startActivity(intent);

                        }
                    });

                } else {
                    AndyUtils.showToast(
                            getResources().getString(R.string.noticelist_failed),
                            getActivity());

                }
                break;
        }
    }

    /**
     * Shows an alert dialog whose body is a WebView; links tapped inside it load in the same
     * WebView because its client loads them itself and returns true, and Close dismisses the
     * dialog.
     */
    public void ShowAlertDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Title here");

        WebView wv = new WebView(getActivity());
        wv.loadUrl("http://www.google.com");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });

        alert.setView(wv);
        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Shows the given URL in a cancelable dialog built from the web_dialog layout, with JavaScript
     * enabled and navigation kept inside the dialog's WebView by HelloWebViewClient.
     */
    public void ShowDialogweb(String url, final String NoticeName) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.web_dialog);

        WebView wv = (WebView) dialog.findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(url);
        wv.setWebViewClient(new HelloWebViewClient());

        dialog.setCancelable(true);
        dialog.setTitle("WebView");

        dialog.show();
    }


    /**
     * Loading the URL itself and returning true keeps every navigation inside the WebView instead
     * of handing it to another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (requestQueue != null) {
            // Cancelled before the queue is stopped so no pending notice request calls back into a
            // destroyed fragment.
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
        // Cancelled before super.onPause, so a reply still in flight when the screen pauses is
        // dropped; onStop and onDestroy repeat the cancel, which does nothing once no tagged
        // request remains.
        if (requestQueue != null) {
            requestQueue.cancelAll(REQUEST_TAG);
        }

        super.onPause();
    }
}
