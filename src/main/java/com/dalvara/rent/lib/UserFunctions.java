/*
 * Wraps calls to two remote endpoints whose addresses come from Const, and hands both the request
 * and the JSON parsing to one JSONParser that the constructor creates. loginUser sends credentials
 * as name-value pairs through getJSONFromUrl. GetDateAvaialble puts its arguments into a query
 * string and fetches through getDetailJSONFromUrl instead.
 */
package com.dalvara.rent.lib;

import com.dalvara.rent.utils.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserFunctions {

    /**
     * Set once per instance in the constructor and shared by both request methods, so no call can
     * run before an instance exists.
     */
    private JSONParser jsonParser;

    // constructor
    public UserFunctions() {
        jsonParser = new JSONParser();
    }

    private static String login_tag = "login";
    private static String register_tag = "register";
    private static String forgotpass_tag = "forgotpassword";
    private static String appointmentlist_tag = "appointmentlist";
    private static String appointment_tag = "appointment";


    /**
     * Adds Username first and Password second, then returns whatever the parser produces for
     * Const.loginURL.
     */
    public JSONObject loginUser(String Username, String Password) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("Username", Username));
        params.add(new BasicNameValuePair("Password", Password));
        return jsonParser.getJSONFromUrl(Const.loginURL, params);
    }

    /**
     * Builds the query by plain concatenation, with values added exactly as given, so FacilityId 3
     * and SelectedDate "abc" give "?FacilityId=3&SelectedDate=abc". This string is then appended
     * to Const.gtedateurl.
     */
    public JSONObject GetDateAvaialble(int FacilityId,String SelectedDate) {
        // Building Parameters
        String paramString = "?" + "FacilityId" + "=" +FacilityId + "&" +"SelectedDate"+"="+SelectedDate;
        return jsonParser.getDetailJSONFromUrl(Const.gtedateurl + paramString);
    }


}
