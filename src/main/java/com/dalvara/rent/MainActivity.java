/*
 * Login screen. The button validates both fields, then, when a network is available, posts the
 * username and password through Volley, with this activity as both success and error listener.
 * onTaskCompleted passes a login response to ParseContent; if it is accepted, the password is
 * saved and FacilityHomeActivity opens. A rejected response or a Volley error shows the sign-in
 * failure toast. Requests carry REQUEST_TAG so onPause and onStop can cancel them, and a welcome
 * dialog appears on the first launch only, tracked by the FIRST_OPEN default preference.
 */
package com.dalvara.rent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dalvara.rent.model.UserModel;
import com.dalvara.rent.parse.AsyncTaskCompleteListener;
import com.dalvara.rent.parse.ParseContent;
import com.dalvara.rent.parse.VolleyHttpRequest;
import com.dalvara.rent.utils.AndyUtils;
import com.dalvara.rent.utils.AppLog;
import com.dalvara.rent.utils.Const;
import com.dalvara.rent.utils.PreferenceHelper;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Login screen of the application
 */
public class MainActivity extends Activity implements AsyncTaskCompleteListener,
        Response.ErrorListener{

    Context context;

    private String TAG = "LOGIN";
    EditText edit_username, edit_password;
    Button loginbutton;
    /**
     * Tag shared by every login request, so cancelAll can drop pending ones when the screen pauses
     * or stops.
     */
    public static final String REQUEST_TAG = "MAINACTIVITY";
    private RequestQueue requestQueue;

    /** JSONObject class to parse the json response */
    JSONObject respobject;
    ProgressBar pg;
    String password,userid;
    boolean usertypetenant,usertypeowner;
    static InputStream is;

    GoogleCloudMessaging gcm;
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public  static final String EXTRA_MESSAGE = "message";
    private static final String PROPERTY_APP_VERSION= "appVersion";
    String regid ;
    public static final String PROPERTY_REG_ID = "registration_id";

    ArrayList<UserModel> response;
    ArrayList<UserModel> facility;
    String gcmresponse;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        requestQueue = Volley.newRequestQueue(this);
        context=this.getApplicationContext();
        edit_username = (EditText) findViewById(R.id.edittext_username);
        edit_password = (EditText) findViewById(R.id.edittext_password);
        loginbutton = (Button)findViewById(R.id.button_login);

        pg =(ProgressBar)findViewById(R.id.progressBarmain);

        pg.getIndeterminateDrawable().setColorFilter(Color.parseColor("#006ec3"), PorterDuff.Mode.SRC_IN);
        loginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate())
                    login();
            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        // A missing key counts as a first start; showFirstDialog writes false so later launches
        // skip the dialog.
        boolean firstStart = prefs.getBoolean("FIRST_OPEN", true);

        if (firstStart) {
            showFirstDialog();

        }
    }

    public void showFirstDialog() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        SharedPreferences.Editor editor = prefs.edit();

        // false when it's not first start or true then first start
        editor.putBoolean("FIRST_OPEN", false);
        // commit writes synchronously, so the flag is stored before the dialog appears. Even if
        // the app dies while the dialog is shown, it will not be shown again.
        editor.commit();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String abouttextmsg = "Dear Resident,"+"\n\n"+ "Thank you for downloading the MCST 1234 app."+
                "\n\n"+"For more useful information, you may go to the tab Notices to find our advisories and the By-laws."+
                "\n\n"+"Under Useful Guideline, you will find various necessary application forms. "+
                "\n\n"+"If you have any enquiries, you may call us at 6000 0000." +"\n\n"+"Thank you."+
                "\n\n"+"The Management " +"\n"+ "The MCST Plan No. 1234";
        builder.setMessage(abouttextmsg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.show();
    }

    /** Method to validate the entered data */
    protected boolean isValidate() {
        String error_message = null;

        // Both checks run, so when both fields are empty the password message, set last, is the
        // one shown. Only emptiness is checked, not format.
        if (TextUtils.isEmpty(edit_username.getText().toString())) {
            error_message = getResources().getString(R.string.text_enter_email);
        }

        if (TextUtils.isEmpty(edit_password.getText().toString())) {
            error_message = getResources().getString(R.string.text_enter_password);
        }

        if (error_message == null) {
            return true;
        } else {
            Toast.makeText(this, error_message,Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** Method to make a signIn request to the server */
    private void login() {
			/* Get username, password from EditText */
        userid = edit_username.getText().toString();
        password = edit_password.getText().toString();

		/* Checking if Internet is connected or not */
        if (AndyUtils.isNetworkAvailable(this)) {
            // The progress bar stays visible until onTaskCompleted or onErrorResponse hides it.
            pg.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            map.put("url", "https://condo-api.example/api/user");
            map.put(Const.Params.USERNAME, userid);
            map.put(Const.Params.PASSWORD, password);

            AppLog.Log("Condominium RENT","url");

            // Const.ServiceCode.LOGIN is the same code that onTaskCompleted checks before treating
            // a response as a login reply.
            VolleyHttpRequest jsObjRequest = new VolleyHttpRequest(
                    Request.Method.POST, map, Const.ServiceCode.LOGIN,this,this);
            jsObjRequest.setTag(REQUEST_TAG);
            requestQueue.add(jsObjRequest);
        }
else {
			/* else display message */
            AndyUtils.showToast(getResources().getString(R.string.no_internet), this);
        }
    }


    @Override
    public void onTaskCompleted(String response, int serviceCode) {

        ParseContent pContent = new ParseContent(this);
        // The progress bar is hidden for any service code before the response is examined.
        pg.setVisibility(View.INVISIBLE);
        if (serviceCode == Const.ServiceCode.LOGIN) {
            // ParseContent decides success from the response string. Only on success is the
            // password stored, read again from the field rather than from the password field copy.
            if(pContent.isSuccessWithStoreId(response))
            {  System.out.println("keys...At Login:"+response);
                new PreferenceHelper(this).putPassword(edit_password.getText().toString());
                userid = new PreferenceHelper(this).getId();
                usertypeowner=new PreferenceHelper(MainActivity.this).getIsOwner();
                usertypetenant=new PreferenceHelper(MainActivity.this).getIsTenant();
                // This activity is not finished, so it stays on the stack under the home screen.
                startActivity(new Intent(this,
                        FacilityHomeActivity.class));

            }
            else AndyUtils.showToast(getResources().getString(R.string.signin_failed), this);
        }


    }



    @Override
    public void onErrorResponse(VolleyError error) {
        /* Display error message if Volley returned error response */
        AppLog.Log("Condominium RENT", error.getMessage());
        pg.setVisibility(View.INVISIBLE);
        // Any Volley failure shows the same sign-in failure toast as a rejected login.
        AndyUtils.showToast(getResources().getString(R.string.signin_failed), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            // Cancelling by tag drops only this screen's login requests.
            requestQueue.cancelAll(REQUEST_TAG);
        }
    }

    @Override
    public void onPause() {
        // Cancelling before super drops a login still in flight as soon as the screen loses focus,
        // so its result is never delivered here.
        if (requestQueue != null) {
            requestQueue.cancelAll(REQUEST_TAG);
        }
        super.onPause();
    }
}
