/*
 * Checks how the WeChat entry activities handle replies. Each test builds a reply, starts an entry
 * activity with it, and checks the effect: an EventManager event, the ShareInterfaceUtil listener,
 * or a toast. It also checks that the activity finishes. A successful login is expected to reach
 * listeners with action "wx_author_suc" and the SendAuth.Resp as the object. A successful share is
 * expected to call the share listener and show a toast.
 */
package com.zenbevia.chenzhougk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenbevia.utils.EventManager;
import com.zenbevia.work.problems.ShareInterfaceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** Starts the activity with the intent WeChat sends back with a reply, and gives it. */
    private static Activity reply(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The reply's own fields go in through toBundle; the token key, package and checksum
        // extras are set alongside them.
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        // Only create() runs, so the reply must be handled and finish() called during onCreate.
        return Robolectric.buildActivity(entry, intent).create().get();
    }

    private static BaseResp resp(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void loginOkIsHandedToEventListeners() {
        final List<Object> heard = new ArrayList<>();
        EventManager.getInstance().register(new EventManager.OnEventListener() {
            @Override
            public void onEvent(Object obj, String action) {
                heard.add(action);
                // The cast relies on the event object being the login reply.
                heard.add(((SendAuth.Resp) obj).code);
            }
        });
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "auth-code";
        Activity activity = reply(WXEntryActivity.class, resp(login, BaseResp.ErrCode.ERR_OK));
        // The action is recorded first and then the code, so this also checks what the event
        // carries.
        assertEquals(List.of("wx_author_suc", "auth-code"), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOkCallsTheSharer() {
        final List<String> shared = new ArrayList<>();
        ShareInterfaceUtil.getInstance().setShareListener(new ShareInterfaceUtil.ShareListener() {
            @Override
            public void onShare() {
                shared.add("shared");
            }
        });
        Activity activity = reply(WXEntryActivity.class, resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK));
        assertEquals(List.of("shared"), shared);
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledShareFails() {
        // This test drives the chongqinggk package's entry activity and expects it to give the
        // same failure toast for a cancelled share.
        Activity activity = reply(com.zenbevia.chongqinggk.wxapi.WXEntryActivity.class,
                resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedLoginFails() {
        // A denied login carries no code and is expected to show only the failure toast.
        Activity activity = reply(WXEntryActivity.class, resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
