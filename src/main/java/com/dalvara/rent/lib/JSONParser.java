/*
 * Wraps HttpURLConnection for blocking calls. getJSONFromUrl URL-encodes the pairs into a form
 * body, and getDetailJSONFromUrl sends none. Both go through request, which writes any body, reads
 * the whole reply and parses it as a JSONObject. Every failure, from encoding to the network to
 * parsing, is logged and returned as null, so callers must check for null.
 */
package com.dalvara.rent.lib;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends a request to the web service and returns its answer as a JSONObject, or null when the
 * request or the parsing fails.
 */
public class JSONParser {

    /** POSTs the params as a form to url */
    public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                // Pairs are joined with '&' and each name and value is encoded: the pair "a b" and
                // "1&2" becomes "a+b=1%262".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            Log.e("JSON Parser", "Error encoding the params " + e.toString());
            return null;
        }
        return request(url, form.toString());
    }

    /** GETs url */
    public JSONObject getDetailJSONFromUrl(String url) {
        return request(url, null);
    }

    private JSONObject request(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Asking for output makes HttpURLConnection send a POST; with no form it stays a GET.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 and must be a JSON object; an array or other text
            // throws and yields null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JSON Parser", "Error requesting " + url + " " + e.toString());
            return null;
        }
    }
}
