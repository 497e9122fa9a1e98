/*
 * Wraps a Volley request whose target URL and form parameters arrive together in one map. The
 * constructor takes the URL out under Const.URL, logs every entry and keeps the rest as the body
 * parameters. Volley decodes the raw reply to text in parseNetworkResponse on a worker thread,
 * then passes it to deliverResponse. That method hands it, with the caller's serviceCode, to the
 * AsyncTaskCompleteListener, so one listener can serve several requests.
 */
package com.dalvara.rent.parse;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalvara.rent.utils.AppLog;
import com.dalvara.rent.utils.Const;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyHttpRequest extends Request<String> {
    private AsyncTaskCompleteListener listener;
    private Map<String, String> params;
    private int serviceCode;
    private static String TAG = "VolleyHttpRequest";

    public VolleyHttpRequest(int method, Map<String, String> params, int serviceCode, AsyncTaskCompleteListener reqListener, ErrorListener errorListener) {
        // params must be non-null and mutable, since the URL is read from it here and removed from
        // it below.
        super(method, params.get(Const.URL), errorListener);
        for (String key : params.keySet()) {
            // never write the password into the log
            String value = Const.Params.PASSWORD.equals(key) ? "****" : params.get(key);
            AppLog.Log(TAG, key + "  < === >  " + value);
        }
        // Removed only after the logging loop, so the URL is logged but is not sent as a form
        // field.
        params.remove(Const.URL);
        // long timeout, no retries
        setRetryPolicy(new DefaultRetryPolicy(200000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        listener = reqListener;
        this.params = params;
        this.serviceCode = serviceCode;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onTaskCompleted(response, serviceCode);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

                try {
                    // The charset comes from the Content-Type header, and Volley falls back to
                    // ISO-8859-1 when the header gives none.
                    String utf8String = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    AppLog.Log(Const.TAG, "Response with Header in httprequest" + utf8String);
                    return Response.success(utf8String, getCacheEntry());
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }


    }
}
