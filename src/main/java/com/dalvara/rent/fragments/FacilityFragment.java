/*
 * Shows the facility categories fetched from the server as a list, and opens a booking screen for
 * a tapped category unless a stored flag bars the user from it. On first use it also offers to
 * register the device for push messages. onCreateView sets the action bar title and calls
 * GetallFacility, whose GET reply reaches onTaskCompleted under the ALLFACILITY code. If the
 * first-time flag is unset, that branch then shows a dialog. Accepting the dialog checks Play
 * Services and, when no valid cached id exists, RegisterBackground gets one off the main thread.
 * sendRegistrationIdToBackend posts that id, and the reply returns through the REGISTERGCMPUSH
 * case; both requests share the progress bar, request queue and tag.
 */
package com.dalvara.rent.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dalvara.rent.FacilityHomeActivity;
import com.dalvara.rent.MainActivity;
import com.dalvara.rent.R;
import com.dalvara.rent.adapter.FacilityCategoryAdapter;
import com.dalvara.rent.model.FacilityCategoryModel;
import com.dalvara.rent.model.FacilityModel;
import com.dalvara.rent.parse.AsyncTaskCompleteListener;
import com.dalvara.rent.parse.ParseContent;
import com.dalvara.rent.parse.VolleyHttpRequest;
import com.dalvara.rent.utils.AndyUtils;
import com.dalvara.rent.utils.AppLog;
import com.dalvara.rent.utils.Const;
import com.dalvara.rent.utils.PreferenceHelper;
import com.dalvara.rent.utils.TypefaceSpan;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FacilityFragment extends Fragment implements Response.ErrorListener,
        AsyncTaskCompleteListener
{
    /**
     * Preference key under which the app versionCode is saved next to the registration id, so a
     * later app update can be detected.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code handed to the Play Services error dialog when the problem can be fixed by the
     * user.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    String userid;
    boolean usertypeowner;
    boolean usertypetenant;
    /**
     * Set on every request this fragment queues, so onStop and onPause can cancel them all by this
     * one tag.
     */
    public static final String REQUEST_TAG = "FACILITY FRAGEMNT";
    View rootView;
    ListView facilitylistview;
    TextView actionbartext;
    ProgressBar pg;
    AlertDialog GCMShowDialog;
    Button dialogclosebtn, dialogokbtn;
    //assign arraylist to facilitycategory class
    private ArrayList<FacilityCategoryModel> facilitycatlist;
    //facilitymodel model
    private ArrayList<FacilityModel> facility;
    //facilityAdapter
    FacilityCategoryAdapter listAdapter;
    String[] facilitynamearray = new String[]{"THE MEZZAININE", "TENNIS COURT", "BARBEQUE PAVILLION"};
    int[] facilityimagarray = new int[]{R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion};
    int CategoryId;
    //request queue for Volley
    private RequestQueue requestQueue;
    // user defined classess
    ParseContent parseContent;
    ArrayList<FacilityModel> response;
    /**
     * Holds the number of categories after the last successful parse.
     */
    int pointer;

    static InputStream is = null;
    PreferenceHelper preferenceHelper;
    private String TAG = "Build Facility";
    boolean gcmenablecheck;
    boolean isbarfrommezz,isbarfrombbq,isbarfromtc,isbarfrommeeting;
    Context context;


    //let start GCM;
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Preference key of the stored push registration id.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcm;
    /**
     * Set from preferences by getRegistrationId or by RegisterBackground, then read by
     * sendRegistrationIdToBackend and storeRegistrationId.
     */
    String regid;
    String gcmresponse;
    /**
     * Once this preference is true, the push dialog is no longer offered when the list loads.
     */
    boolean appfirsttimecheck;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("FaclityFragment","Inside OnCreate");
        // One queue per fragment instance; it is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(getActivity());
        preferenceHelper = new PreferenceHelper(getActivity());
        // Records in preferences which fragment was opened last.
        preferenceHelper.putcheckfragement("FacilityFragment");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Views, lists and the title are rebuilt on every onCreateView, so returning to the
        // fragment reloads everything.
        rootView = inflater.inflate(R.layout.fragment_facility, container, false);
        facilitylistview = (ListView) rootView.findViewById(R.id.facilitylistview);
        pg = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        // change the color Programatically;
        pg.getIndeterminateDrawable().setColorFilter(Color.parseColor("#006ec3"), PorterDuff.Mode.SRC_IN);
        facility = new ArrayList();
        facilitycatlist = new ArrayList();
        // Assumes the host is an AppCompatActivity whose support action bar has a custom view
        // containing R.id.mytext; otherwise this throws.
        actionbartext = (TextView) ((AppCompatActivity) getActivity())
                .getSupportActionBar()
                .getCustomView()
                .findViewById(R.id.mytext);
        SpannableString s = new SpannableString("FACILITY BOOKING");
        s.setSpan(new TypefaceSpan(getActivity(), "contextrepriselightexpssibold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionbartext.setText(s);
        //user details sent along with the GCM registration
        userid = new PreferenceHelper(getActivity()).getId();
        usertypeowner = new PreferenceHelper(getActivity()).getIsOwner();
        usertypetenant = new PreferenceHelper(getActivity()).getIsTenant();
        // The category request starts each time the view is created.
        GetallFacility();
        return rootView;
    }


    private void GetallFacility() {
        // When offline only a toast is shown, the spinner stays hidden and nothing retries the
        // load.
        if (AndyUtils.isNetworkAvailable(getActivity())) {
            //get the facility categories from the server
            pg.setVisibility(View.VISIBLE);
            String REQUEST_URL = "http://api.condominium-rent.example/api/Facility/";
            HashMap<String, String> request = new HashMap<String, String>();
            request.put("url", REQUEST_URL);
            AppLog.Log("Condominium RENT","url");
            // passing Values To VolleyHttpRequest Class
            requestQueue.add(new VolleyHttpRequest(Request.Method.GET, request,
                    Const.ServiceCode.ALLFACILITY, this, this).setTag(REQUEST_TAG));
        } else {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
        }
    }




    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.Log("Condominium RENT",error.getMessage());
        // Failures of either request end here, so the spinner is hidden for both.
        pg.setVisibility(View.INVISIBLE);
        // once the list is shown, the request that failed is the push registration
        AndyUtils.showToast(listAdapter == null ? getResources().getString(R.string.facilitylist_failed)
                : "Error on Registering GCM", getActivity());
    }


    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        ParseContent parse = new ParseContent(getActivity());
        // Hidden for every service code before the reply is examined.
        pg.setVisibility(View.INVISIBLE);
        switch (serviceCode) {
            // facility category list
            case Const.ServiceCode.ALLFACILITY:
                if (parse.isSuccess(response)) {
                    // Cleared first so a repeated reply does not add duplicate rows to the list.
                    facilitycatlist.clear();
                    parse.parseFacilityTypes(response, facilitycatlist);
                    // The count is kept before the adapter is built from the same list.
                    pointer = facilitycatlist.size();
                    Log.i(TAG,"Count of Array" + " From Database" + facilitycatlist.size());
                    listAdapter = new FacilityCategoryAdapter(getActivity(), facilitycatlist);
                    facilitylistview.setAdapter(listAdapter);
                    // Set on each successful load; the listener reads facilitycatlist, so it
                    // always uses the latest parsed rows.
                    facilitylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long i) {
                            // Stored in the field because DisplayBoookFragment puts it into the
                            // booking bundle. For example, tapping row 0 whose id is 2 checks the
                            // BBQ bar flag.
                            CategoryId = facilitycatlist.get(position).getCategoryId();
                            Log.i(TAG,"Selected Facility" + CategoryId);
                            // Only ids 1 to 4 are handled; any other id just reaches the log
                            // below.
                            if(CategoryId==1)
                            {

                                Log.i(TAG,"INSIDE MEZZ" + CategoryId);
                                 // Read from preferences at tap time, so a bar saved elsewhere
                                 // takes effect without reloading the list.
                                 isbarfrommezz = preferenceHelper.getIsBarfromMezz();
                               if(isbarfrommezz)
                               {
                                   Toast.makeText(getActivity(),"You are Barred for this Facility Service",Toast.LENGTH_SHORT).show();
                               }
                                else
                               {
                                   DisplayBoookFragment(position);//mainfragemnt call
                               }

                            } else if(CategoryId==2) {
                                Log.i(TAG,"INSIDE BBQ" + CategoryId);
                                // Same pattern as the first branch, with its own preference flag.
                                isbarfrombbq = preferenceHelper.getIsBarfromBBQ();
                                if(isbarfrombbq)
                                {
                                    Toast.makeText(getActivity(),"You are Barred for this Facility Service",Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    DisplayBoookFragment(position);//mainfragemnt call
                                }

                            }
                            else if(CategoryId==3) {
                                Log.i(TAG,"INSIDE TC" + CategoryId);
                                // Same pattern again, with its own preference flag.
                                isbarfromtc = preferenceHelper.getIsBarfromTC();
                                if(isbarfromtc)
                                {
                                    Toast.makeText(getActivity(),"You are Barred for this Facility Service",Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    DisplayBoookFragment(position);//mainfragemnt call
                                }

                            } else if(CategoryId==4) {
                                Log.i(TAG,"INSIDE TC" + CategoryId);
                                if(isbarfrommeeting)
                                {
                                    Toast.makeText(getActivity(),"You are Barred for this Facility Service",Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    DisplayBoookFragment(position);//mainfragemnt call
                                }

                            }

                            Log.i(TAG,"ISbarR Val" + isbarfrommezz + "BBQ" + isbarfrombbq + "TC" + isbarfromtc + "Catehoryid" + CategoryId);


                        }
                    });
                    gcmenablecheck = new PreferenceHelper(getActivity()).getGCMEnabled();
                    appfirsttimecheck = new PreferenceHelper(getActivity()).getFirstTimeCheck();

                    // Both dialog close paths set the first-time flag, and so does a successful
                    // registration; until one of them runs, every successful load shows the dialog
                    // again.
                    if (!appfirsttimecheck) {
                        loadGCMDialog();

                    }

                } else {
                    // A reply that parses as unsuccessful leaves the previous list and adapter in
                    // place.
                    AndyUtils.showToast(getResources().getString(R.string.facilitylist_failed), getActivity());
                }


                break;
            // GCM registration
            case Const.ServiceCode.REGISTERGCMPUSH:
                Log.i(TAG, "Response With GCM" + response);
                // An unsuccessful reply here shows nothing to the user.
                if (parse.isSuccess(response)) {
                    gcmresponse = parse.isGCMRegistered(response);
                    Log.i(TAG, "PUSH RESPONSE" + response);
                    // Only this exact string counts as success; any other text leads to the error
                    // toast.
                    if(gcmresponse.equals("Registered"))
                    {
                        // Set first so the dialog is not shown again once registration has gone
                        // through.
                        new PreferenceHelper(getActivity()).putFirstTimeCheck(true);
                        // Caches the id with the current app version so later checks can reuse it.
                        storeRegistrationId(getActivity(), regid);
                        Intent homepage = new Intent(getActivity(), FacilityHomeActivity.class);
                        startActivity(homepage);
                    } else {
                        Toast.makeText(getActivity(),"Error on Registering GCM",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            default:
                break;

        }/*end of switch*/
    }


    private void loadGCMDialog() {

        // Built from a custom layout, so its two buttons are found in the inflated view rather
        // than added as dialog buttons.
        GCMShowDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater myinflater = getActivity().getLayoutInflater();
        View gcmDialogView = myinflater.inflate(R.layout.gcm_viewcnflayout, null);
        GCMShowDialog.setView(gcmDialogView);
        dialogclosebtn = (Button) gcmDialogView.findViewById(R.id.gcmviewnobtn);
        dialogokbtn = (Button) gcmDialogView.findViewById(R.id.gcmviewyesbtn);
        dialogclosebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCMShowDialog.dismiss();
                // Declining turns push off and sets the first-time flag, so the dialog does not
                // come back.
                new PreferenceHelper(getActivity()).putGCMEnabled(false);
                new PreferenceHelper(getActivity()).putFirstTimeCheck(true);
            }
        });
        dialogokbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCMShowDialog.dismiss();
                // If Play Services is missing, no flag is written, so the dialog returns on the
                // next successful load.
                if (checkPlayServices()) {
                    gcm = GoogleCloudMessaging.getInstance(getActivity());
                    regid = getRegistrationId(getActivity());
                    // An empty id means none is stored or it was saved under another app version,
                    // so a new registration is started.
                    if (regid.isEmpty()) {
                        Log.i(TAG, "GCM REGISTRATION ID EMPTY");
                        new RegisterBackground().execute(); // call async method with progress dialog
                    } else {
                        // With a valid cached id nothing is sent, and the first-time flag stays
                        // false.
                        Log.i(TAG, "GCM REGISTRATION ID ALREADY AVAILABLE");
                    }
                }
            }
        });
        GCMShowDialog.show();
        // Touches outside the dialog are ignored; only its buttons or the back key close it.
        GCMShowDialog.setCanceledOnTouchOutside(false); // disable canceling when clicking outsid
        GCMShowDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // The back key acts like the close button and records the same two preferences.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    new PreferenceHelper(getActivity()).putGCMEnabled(false);
                    new PreferenceHelper(getActivity()).putFirstTimeCheck(true);
                    GCMShowDialog.dismiss();
                }
                // Returns true for every key, so the dialog consumes all key events, not just
                // back.
                return true;
            }
        });

    }

    /**
     * Needs CategoryId to match the tapped row; onItemClick sets it just before calling this.
     */
    private void DisplayBoookFragment(int position)
    {
        FragmentManager fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("FacCatID",CategoryId);
        bundle.putString("FacCatNAme",facilitycatlist.get(position).getCategoryname());
        Fragment bookingFragment = new FacilitybookingFragment();
        bookingFragment.setArguments(bundle);
        // A replace without addToBackStack, so pressing back does not return to this list.
        fragmentManager.beginTransaction().replace(R.id.content_frame, bookingFragment).commit();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After stop, nothing further is sent through this queue.
        requestQueue.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        //Pending requests
        if (requestQueue != null) {
            // Drops pending requests tagged by this fragment, so their callbacks never run.
            requestQueue.cancelAll(REQUEST_TAG);
        }
    }

    @Override
    public void onPause() {
        //Pending requests
        if (requestQueue != null) {
            // Cancelled before super.onPause, so no reply is delivered while the fragment is
            // paused.
            requestQueue.cancelAll(REQUEST_TAG);
        }
        super.onPause();
    }


    //check google play service available
    private boolean checkPlayServices() {
        // Anything other than SUCCESS takes the false path below.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // A fixable problem shows Google's resolution dialog using
                // PLAY_SERVICES_RESOLUTION_REQUEST.
                GooglePlayServicesUtil.getErrorDialog(resultCode,
                        getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                Log.i(TAG, "This device is not supported.");
                // An unfixable problem closes the host activity as well.
                getActivity().finish();
            }
            return false;
        }
        return true;
    }

    //Get Registrati0n ID
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // Defaults to an empty string when no id has been saved.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // The MIN_VALUE default makes an id stored without a version count as stale.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
                Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // For example, an id saved at version 5 while the app now reports 6 returns empty, and a
        // new registration runs.
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // Always uses the host activity's private file named after MainActivity's simple class
        // name, so the id is kept with that activity's other preferences.
        return getActivity().getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionCode is the value stored with the id and later compared against it.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is turned into an unchecked exception, which stops the caller.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * doInBackground runs on a worker thread; onPreExecute and onPostExecute run on the main
     * thread, where they can touch views.
     */
    class RegisterBackground extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String msg = "";
            try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(context);
                }
                // gcm.register blocks, which is why it runs in doInBackground.
                regid = gcm.register(SENDER_ID);
                msg = "Dvice registered, registration ID=" + regid;
                Log.d("111", "Dvice registered");
            } catch (IOException ex) {
                // The "Error :" prefix is what onPostExecute tests to tell failure from success.
                msg = "Error :" + ex.getMessage();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            // the id is sent from the main thread; a failed registration is told and stops the spinner
            if (msg.startsWith("Error :")) {
                pg.setVisibility(View.INVISIBLE);
                AndyUtils.showToast(msg, getActivity());
            } else {
                // On success the spinner stays on until the POST reply or error hides it.
                sendRegistrationIdToBackend();
            }
        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
            // Shown before registration starts and kept on while the id is sent.
            pg.setVisibility(View.VISIBLE);
        }
    }

    private void sendRegistrationIdToBackend() {
        // When offline the spinner is hidden and the obtained id is neither sent nor stored.
        if (AndyUtils.isNetworkAvailable(getActivity())) {
                String REQUEST_URL = "https://api.condominium-rent.example/api/GCM";
                HashMap<String, String> request = new HashMap<String, String>();
                request.put("url", REQUEST_URL);
                // userid and the user type flags come from onCreateView, so that view must have
                // been created first.
                request.put("UserId",userid);
                request.put("RegistrationId",regid);
                request.put("DeviceType","Android");
                // The booleans are sent as the strings "true" or "false" by joining them to an
                // empty string.
                request.put("IsOwner",usertypeowner +"");
                request.put("IsTenant",usertypetenant +"");
                Log.i("TEST","Sending registration ID");
                AppLog.Log("Condominium RENT", "url");
                // passing Values To VolleyHttpRequest Class
                requestQueue.add(new VolleyHttpRequest(Request.Method.POST, request,
                        Const.ServiceCode.REGISTERGCMPUSH, this, this).setTag(REQUEST_TAG));
        } else {
            pg.setVisibility(View.INVISIBLE);
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
        }


    }

    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // The current versionCode is saved with the id so getRegistrationId can reject the id
        // after an app update.
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously on the calling thread, here the main thread.
        editor.commit();
    }

}
