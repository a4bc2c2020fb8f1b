/*
 * Receives the result intent that the WeChat SDK returns after a login or share request and acts
 * on it. onCreate creates the shared API object if it is missing, then passes the intent to it
 * with this activity as the callback so that onResp is called. onResp branches on error code and
 * then response type: denial or cancel shows a failure toast, a successful login notifies
 * EventManager listeners, and a successful share runs ShareInterfaceUtil and a toast. The activity
 * finishes after each response.
 */
package com.zenbevia.chongqinggk.wxapi;

import android.os.Bundle;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    //微信登录请求返回类型
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    //微信分享请求返回类型
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions are printed and swallowed, so a failure here means onResp is not reached.
        try {
            //处理Intent
            if(MyAppliaction.getWxApi() == null){
                // Needed before the next line, which calls handleIntent on getWxApi() without a
                // null check.
                MyAppliaction.getInstance().registToWX();
            }
            MyAppliaction.getWxApi().handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            // No break here: a denied authorization falls into the cancel case and shares its
            // toast choice.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权,此处做相应的提示操作。[授权失败]
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消分享[分享失败]
                if(RETURN_MSG_TYPE_SHARE == resp.getType()){
                    ToastUtil.showMessage("分享失败");
                }else{
                    ToastUtil.showMessage("登录失败");
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                int type = resp.getType();
                // Types other than 1 and 2 are not handled and go straight to finish.
                switch (type){
                    // Listeners for "wx_author_suc" receive the response object itself.
                    case RETURN_MSG_TYPE_LOGIN:
                        //[授权成功]
                        //此处发送登陆的消息，处理回调显示
                        EventManager.getInstance().notify(resp,"wx_author_suc");

                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        //用户分享成功

                        ShareInterfaceUtil.getInstance().share();

                        ToastUtil.showMessage("微信分享成功");
                        finish();

                        break;
                }
                break;
            default:
                break;
        }


        // Reached for every error code, so each response closes the activity.
        finish();
    }


    /**
     * Requests from the SDK are not handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }
}
