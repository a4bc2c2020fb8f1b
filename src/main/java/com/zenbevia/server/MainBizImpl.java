/*
 * Each call builds the full URL on the caller's thread, posts on a new worker thread, and hands
 * the answer back through a Handler on the main looper. There, exactly one of the three
 * RequestInterface methods runs. A null reply, from any exception, means failure. Code 200 means
 * success. Any other code, including a missing one, which optInt reads as 0, is an error. The
 * single instance keeps no per-request state, so calls may overlap.
 */
package com.zenbevia.server;

import android.os.Handler;
import android.os.Looper;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Posts requests to the backend as JSON. The reply is JSON too: "code" 200 is a success, any
 * other code an error whose "msg" says why.
 */
public class MainBizImpl {
    private static final MainBizImpl instance = new MainBizImpl();

    public static MainBizImpl getInstance() {
        return instance;
    }

    /** Posts params to the base URL (the server_base_url setting) + method, off the main thread. */
    public void onComomReq(final RequestInterface callback, final int taskFlag, final JSONObject params,
                           final String method) {
        final String url = MyAppliaction.getInstance().getString(R.string.server_base_url) + method;
        // The Handler is made here because it must belong to the main looper, so that the callback
        // can touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    // Any failure, such as no connection, a timeout, an HTTP error status whose
                    // input stream throws, or a body that is not JSON, leaves reply null.
                    reply = post(url, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject result = reply;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            // A null reply leads to onRequestFail, not onRequestErro.
                            callback.onRequestFail(taskFlag);
                        } else if (result.optInt("code") == 200) {
                            callback.onRequestSucesss(taskFlag, result);
                        } else {
                            // If the reply has no "msg", optString gives "", so the error message
                            // can be empty.
                            callback.onRequestErro(result.optString("msg"), taskFlag);
                        }
                    }
                });
            }
        }).start();
    }

    private static JSONObject post(String url, JSONObject params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Connecting and reading may each take up to 10 s, so a dead server costs at most about 20
        // s before the failure callback.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // body as one token. An empty body throws, and that also ends in failure.
            return new JSONObject(in.useDelimiter("\\A").next());
        } finally {
            connection.disconnect();
        }
    }
}
