package com.torririx.com;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class Server {
    // A GET to the backend's base URL (the server_url setting) plus url.
    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        new AsyncHttpClient().get(context.getString(R.string.server_url) + url, params, handler);
    }
}
