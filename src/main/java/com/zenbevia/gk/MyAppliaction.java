package com.zenbevia.gk;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: keeps itself for static access and holds the WeChat API once it is registered.
 */
public class MyAppliaction extends Application {
    private static MyAppliaction instance;
    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyAppliaction getInstance() {
        return instance;
    }

    /** Null until registToWX() has run. */
    public static IWXAPI getWxApi() {
        return wxApi;
    }

    public void registToWX() {
        String appId = getString(R.string.wx_app_id);
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);
    }
}
