/*
 * Checks that VolleyHttpRequest takes its URL from the url entry of the params map and leaves that
 * entry out of the form it sends. It sends the password unchanged but logs it only in masked form.
 */
package com.dalvara.rent.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VolleyHttpRequestTest {

    @Test
    public void thePasswordIsNeverLoggedAndTheUrlIsNotSent() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://condo-api.example/api/user");
        params.put("Username", "owner");
        params.put("Password", "secret-pass");
        VolleyHttpRequest request = new VolleyHttpRequest(Request.Method.POST, params, 2, null, null);
        assertEquals("https://condo-api.example/api/user", request.getUrl());
        Map<String, String> sent = request.getParams();
        assertFalse(sent.containsKey("url"));
        assertEquals("secret-pass", sent.get("Password"));
        boolean masked = false;
        // ShadowLog holds every log line written in this test, by the constructor or by getParams;
        // none may contain the password, and at least one must show the masked line.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains("secret-pass"));
            masked |= item.msg.contains("Password  < === >  ****");
        }
        assertTrue(masked);
    }
}
