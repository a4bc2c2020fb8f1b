/*
 * Stand-in for Umeng's share SDK WeChat callback screen (not served here): a plain Activity that
 * handles WeChat's events; subclasses give onReq and onResp.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
}
