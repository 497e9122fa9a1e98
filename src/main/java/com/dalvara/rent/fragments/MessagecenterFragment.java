/*
 * Shows the signed-in user's notification list. onCreate builds a Volley queue and reads the
 * stored user id. onCreateView sets up the list and title, picks the owner flag, may open a dialog
 * for a pushed message, and then requests the list. The reply arrives in onTaskCompleted or
 * onErrorResponse, and tapping a row opens a dialog with that message's topic and description.
 * While the fragment is resumed, a local broadcast receiver fetches the list again, and pause,
 * stop and destroy cancel the requests tagged with REQUEST_TAG.
 */
package com.dalvara.rent.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dalvara.rent.R;
import com.dalvara.rent.adapter.MessagesAdapter;
import com.dalvara.rent.model.MessagesModel;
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
import java.util.Map;

public class MessagecenterFragment extends Fragment implements Response.ErrorListener, AsyncTaskCompleteListener  {
    /**
     * Read from preferences in onCreateView and used only to choose flag.
     */
    boolean isownercheck=false;
    View rootView;
    AlertDialog viewmessageDialog, viewlisMessageDialog;
    ArrayList<MessagesModel> messagesModelArrayList;
    ListView pushmessagelistview;
    MessagesAdapter messagesAdapter;
    PreferenceHelper preferenceHelper;
    ListView messageslistview;
    ProgressBar pg;
    TextView pushtextrec,pushtextlist1,pushtextlist2,actionbartext;
    /**
     * UserId stays null when the stored id is empty, because it is set only inside the isEmpty
     * check in onCreate.
     */
    String pushreceivetext,UserId;
    Button pushokbtn,pushlistokbtn;
    String TAG = "NOTIFICATION";
    /**
     * pointer records how many messages the last successful parse produced; flag is 1 for an owner
     * and 2 otherwise, and is sent as the Flag query parameter.
     */
    int pointer,flag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("FaclityFragment", "Inside OnCreate");
        // The queue is built in onCreate, which runs before onCreateView, so it already exists
        // when GetAllNotifications adds the first request.
        requestQueue = Volley.newRequestQueue(getActivity());
        preferenceHelper = new PreferenceHelper(getActivity());
        if (!TextUtils.isEmpty(preferenceHelper.getId())) {
            UserId = preferenceHelper.getId();
            Log.e(TAG, "User ID" + UserId);
        }

    }
    /**
     * Every request from this fragment carries this tag, so one cancelAll call in onPause, onStop
     * or onDestroy removes all of them.
     */
    public static final String REQUEST_TAG = "NOTIFICATIONFRAGMENT";
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_messagecenter, container, false);
        messageslistview = (ListView)rootView.findViewById(R.id.pushmessagelistview);
        messagesModelArrayList = new ArrayList<>();
        pg=(ProgressBar)rootView.findViewById(R.id.progressBarmess);
        pg.getIndeterminateDrawable().setColorFilter(Color.parseColor("#006ec3"), PorterDuff.Mode.SRC_IN);
        // The host must be an AppCompatActivity whose action bar custom view contains a mytext
        // TextView, or the cast and lookup cannot succeed.
        actionbartext = (TextView) (((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView()).findViewById(R.id.mytext);
        SpannableString ActionbarTitle = new SpannableString("NOTIFICATION");
        ActionbarTitle.setSpan(new TypefaceSpan(getActivity(), "contextrepriselightexpssibold.ttf"), 0, ActionbarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionbartext.setText(ActionbarTitle);
        isownercheck = preferenceHelper.getIsOwner();

        // For example, an owner gets flag 1, and the request URL then ends with &Flag=1.
        if (isownercheck) {
            flag=1;
        }
        else {
            flag=2;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            pushreceivetext = bundle.getString("pushmsgcontent");
            // The literal "empty" means no pushed text came with the arguments. Any other string
            // clears the receive-push preference and shows that text in a dialog.
            if (pushreceivetext.equals("empty")) {
                Log.i("TAG", "Push Receive Response tecxt"+preferenceHelper.getReceivePush());
            } else {
                preferenceHelper.putReceivePush(false);
                ShowViewDialog();
            }
        }
        // Runs on every view creation, so returning to this fragment reloads the list.
        GetAllNotifications();
        return rootView;
    }

    private void GetAllNotifications() {
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
        } else {
            // Hidden again in onTaskCompleted or onErrorResponse, whichever answers.
            pg.setVisibility(View.VISIBLE);
            Map<String, String> urlParams = new HashMap<String, String>();
            String url = "https://api.rent-service.example/api/Message?UserId="+UserId+"&Flag="+flag;
            // VolleyHttpRequest receives the address through the map under the key "url" rather
            // than as a separate argument.
            urlParams.put("url", url);
            AppLog.Log("Condominium RENT", "url");
            // The fragment passes itself twice because it implements both
            // AsyncTaskCompleteListener and Response.ErrorListener.
            VolleyHttpRequest messagesRequest = new VolleyHttpRequest(Request.Method.GET, urlParams, Const.ServiceCode.PUSHLIST, this, MessagecenterFragment.this);
            messagesRequest.setTag(REQUEST_TAG);
            requestQueue.add(messagesRequest);
        }
    }


    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        ParseContent pContent = new ParseContent(getActivity());
        // The bar is hidden before the switch, so it is hidden for every service code, including
        // ones this switch does not handle.
        pg.setVisibility(View.INVISIBLE);

        switch (serviceCode) {

            // notification list request
            case Const.ServiceCode.PUSHLIST:
                if (pContent.isSuccess(response)) {
                    // Clearing first makes a refresh replace the rows instead of appending to
                    // them, because parseNotificationList fills the given list in place.
                    messagesModelArrayList.clear();
                    pContent.parseNotificationList(response,messagesModelArrayList);
                    pointer = messagesModelArrayList.size();
                    Log.i(TAG, "Count of Array From JSON RESPONSE" + messagesModelArrayList.size());
                    // The adapter wraps the same list, so a row's position in the ListView is also
                    // its index in messagesModelArrayList.
                    messagesAdapter = new MessagesAdapter(getActivity(), messagesModelArrayList);
                    messageslistview.setAdapter(messagesAdapter);

                    messageslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            String msgtopic = messagesModelArrayList.get(position).getMessageTopic();
                            String msgdesc = messagesModelArrayList.get(position).getMessageDesc();
                            // Topic and description are read when the row is tapped, so they come
                            // from the most recent parse.
                            ShowListViewDialog(msgtopic,msgdesc);
                        }
                    });
                } else {
                    // A response that arrives but is not marked as a success shows the same toast
                    // as a network error.
                    AndyUtils.showToast(getResources().getString(R.string.notitfylist_failed), getActivity());
                }
                break;

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        pg.setVisibility(View.INVISIBLE);
        AndyUtils.showToast(getResources().getString(R.string.notitfylist_failed), getActivity());
    }

    private void ShowViewDialog() {
        viewmessageDialog = new AlertDialog.Builder(getActivity()).create();
        // The layout is inflated with a null parent because the AlertDialog supplies its own
        // container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.message_pushview, null);
        viewmessageDialog.setView(view);
        pushtextrec = (TextView) view.findViewById(R.id.pushrecid);
        pushtextrec.setText(pushreceivetext);
        pushokbtn = (Button) view.findViewById(R.id.confirmviewpushbtn);
        pushokbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the receive-push preference again on confirm, matching the clear done
                // before this dialog was shown.
                preferenceHelper.putReceivePush(false);
                viewmessageDialog.dismiss();
            }
        });

        viewmessageDialog.show();
    }



    private void ShowListViewDialog(String msgtopic,String msgdesc) {
        viewlisMessageDialog = new AlertDialog.Builder(getActivity()).create();
        View view = getActivity().getLayoutInflater().inflate(R.layout.message_pushviewlist, null);
        viewlisMessageDialog.setView(view);
        pushtextlist1 = (TextView) view.findViewById(R.id.pushrecidlist);
        pushtextlist2 = (TextView) view.findViewById(R.id.pushrecidlist2text);
        pushtextlist1.setText(msgtopic);
        pushtextlist2.setText(msgdesc);
        // Stores this button in the same pushokbtn field that ShowViewDialog uses, replacing
        // whatever reference it held.
        pushokbtn = (Button) view.findViewById(R.id.confirmviewpushlistbtn);
        pushokbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewlisMessageDialog.dismiss();

            }
        });

        viewlisMessageDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The queue is stopped only after pending tagged requests are cancelled, so no callback
        // runs into a destroyed fragment.
        if (null != requestQueue) {
            requestQueue.cancelAll(REQUEST_TAG);
            requestQueue.stop();
        }

        // Removes the receiver registered in onResume when the fragment is finally torn down.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (null != requestQueue) {
            requestQueue.cancelAll(REQUEST_TAG);
        }
    }

    @Override
    public void onPause() {

        // Cancelling on pause stops a reply from updating the list or showing toasts while the
        // fragment is not in front.
        if (null != requestQueue) {
            requestQueue.cancelAll(REQUEST_TAG);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("TAG", "Inside On Resume");

        // Only broadcasts sent with the action "notification_status" reach the receiver.
        IntentFilter filter = new IntentFilter("notification_status");
        // drop the receiver from an earlier resume so only one stays registered
        if (notificationReceiver != null) {
            // unregisterReceiver is called only when an earlier receiver exists, so the first
            // resume skips this step.
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(notificationReceiver);
        }
        notificationReceiver = new NotifcationReceiver();
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(notificationReceiver, filter);
    }


    private NotifcationReceiver notificationReceiver;

    /**
     * Delivered through LocalBroadcastManager, so only broadcasts sent inside this app's process
     * arrive here.
     */
    class NotifcationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent
                    .getStringExtra("notification_status_extra");
            // A broadcast with no "notification_status_extra" value, or an empty one, is ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // The refetch uses the same URL and service code as the first load, so onTaskCompleted
            // rebuilds the list in the same way.
            GetAllNotificationsNew();

        }
    }

    /**
     * Same request as GetAllNotifications: network check, progress bar, GET with the user id and
     * flag, and the shared tag so lifecycle cancellation covers it.
     */
    private void GetAllNotificationsNew() {
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
        } else {
            pg.setVisibility(View.VISIBLE);
            Map<String, String> urlParams = new HashMap<String, String>();
            String url = "https://api.rent-service.example/api/Message?UserId="+UserId+"&Flag="+flag;
            urlParams.put("url", url);
            AppLog.Log("Condominium RENT", "url");
            VolleyHttpRequest messagesRequest = new VolleyHttpRequest(Request.Method.GET, urlParams, Const.ServiceCode.PUSHLIST, this, MessagecenterFragment.this);
            messagesRequest.setTag(REQUEST_TAG);
            requestQueue.add(messagesRequest);
        }
    }

}
