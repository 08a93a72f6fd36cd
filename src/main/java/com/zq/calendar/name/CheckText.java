package com.zq.calendar.name;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;

/**
 * Asks the text-check server whether a text may be used. The text and its type (for example
 * "nickname") go to the url as query parameters; the server answers a JSON object whose "result"
 * is "pass" when the text is allowed. Replies are delivered on the main thread by Volley.
 */
public class CheckText {

    private static RequestQueue requestQueue;

    public void check(Context context, String url, String text, String type,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String requestUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("type", type)
                .appendQueryParameter("text", text)
                .build().toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                listener, errorListener);
        getRequestQueue().add(request);
    }

    /** Every check must reach the server (a cached verdict could outlive a change of the word list), so no cache. */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }
}
