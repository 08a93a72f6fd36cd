package com.zq.calendar.calendar.module.presenter.implement;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.News;
import com.zq.calendar.calendar.module.presenter.contract.INewsListPresenter;
import com.zq.calendar.calendar.module.view.INewsListView;

/**
 * Requests a category's api with Volley (replies are delivered on the main thread) and keeps the raw
 * reply of the last success for readCache. A category's api is a path on the news server, whose
 * address is the setting news.server (system property) or NEWS_SERVER (environment), read at each
 * request, e.g. http://127.0.0.1:8080.
 */
public class NewsListPresenter implements INewsListPresenter {

    private static RequestQueue sQueue;
    private Context mContext;
    private INewsListView mView;

    public NewsListPresenter(Context context, INewsListView view) {
        mContext = context.getApplicationContext();
        mView = view;
    }

    public static String getServer() {
        String server = System.getProperty("news.server");
        return server != null ? server : System.getenv("NEWS_SERVER");
    }

    private SharedPreferences getCachePreferences() {
        return mContext.getSharedPreferences("news_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void readCache(String api, String catid) {
        String reply = getCachePreferences().getString(api + "|" + catid, null);
        if (reply != null) {
            mView.cache(News.parseModelWithResponseJsonStr(reply, catid));
        }
    }

    @Override
    public void requestApi(final String api, final String catid) {
        if (sQueue == null) {
            // Replies are kept by readCache's store, so Volley keeps no cache of its own.
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        StringRequest request = new StringRequest(getServer() + api, new Response.Listener<String>() {
            @Override
            public void onResponse(String reply) {
                getCachePreferences().edit().putString(api + "|" + catid, reply).apply();
                mView.request(News.parseModelWithResponseJsonStr(reply, catid));
                mView.complete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.failed(mContext.getString(R.string.text_load_failed));
                mView.complete();
            }
        });
        sQueue.add(request);
    }
}
