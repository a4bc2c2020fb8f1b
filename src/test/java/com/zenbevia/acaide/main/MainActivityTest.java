/*
 * Drives MainActivity under Robolectric: it reads the rows both fragments' pull-to-refresh lists
 * show, taps rows and buttons, and checks the activities, services, toasts and dialogs that
 * follow. Values saved with store() before start() decide whether a token, user or hospital
 * exists. The add-tool tests need a BackendServer on BackendServer.PORT. They poll the main looper
 * until the progress dialog closes, because MainBizImpl's reply arrives from a worker thread
 * through a main-looper Handler. The privacy tests follow the dialog chain that showPrivacy
 * builds, reading the newest dialog each time.
 */
package com.zenbevia.acaide.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.gk.R;
import com.zenbevia.hospital.workcircle.knowledge.WebDocmentDetail;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.resource.MySupervisorActivity;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.myTask.model.OriginTaskBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The three tool names, in the order both lists are expected to show them.
     */
    static final String WHO = "手卫生依从性观察-WHO通用", LAB = "手卫生依从性观察-实验室", SUPPLY = "手卫生依从性观察-供应室";

    static MainActivity start(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The tests expect the fragments and the first privacy dialog to exist once setup returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static ListView list(Activity activity, int container) {
        View fragment = activity.findViewById(container);
        // The inner ListView's adapter counts the header and footers too, which is why rows() and
        // the taps offset positions by 1.
        return ((PullToRefreshListView) fragment.findViewById(R.id.listView)).getRefreshableView();
    }

    /** The texts the list's data rows show; the refreshable list puts its header at position 0. */
    static List<String> rows(Activity activity, int container, int textId) {
        ListView listView = list(activity, container);
        List<String> rows = new ArrayList<>();
        // For example, with 1 header, 3 tools and 1 footer the count is 5, so i runs from 1 to 3
        // and collects exactly the three tool rows.
        for (int i = 1; i <= listView.getAdapter().getCount() - listView.getFooterViewsCount() - 1; i++) {
            // A null convertView makes the adapter build a fresh row, so no recycled state leaks
            // in.
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return rows;
    }

    private static Bundle withToolsIds(String toolsIds) {
        Bundle extras = new Bundle();
        extras.putSerializable("originTaskBean",
                TaskUtils.gson.fromJson("{\"toolsIds\":\"" + toolsIds + "\"}", OriginTaskBean.class));
        return extras;
    }

    private static void store(String key, String value) {
        // commit writes the value before the activity that reads it is started.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(key, value).commit();
    }

    private static Intent tapSupervisionRow(MainActivity activity, int position) {
        // The position counts the header, so position 1 is the first tool row.
        list(activity, R.id.supervision_container).performItemClick(null, position, position);
        // Reading the next started intent also removes it, so each tap sees only its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsThreeRowsInEachList() {
        MainActivity activity = start(null);
        List<String> tools = Arrays.asList(WHO, LAB, SUPPLY);
        assertEquals(tools, rows(activity, R.id.platform_container, R.id.tv_index_name));
        assertEquals(tools, rows(activity, R.id.supervision_container, android.R.id.text1));
        // With rows present, the empty view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.supervision_container)
                .findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void originTaskBeanLimitsRowsAndReachesTheToolScreen() {
        // A stored token makes the tap open the tool itself rather than the login screen.
        store("token", "t");
        MainActivity activity = start(withToolsIds("3"));
        // Id 3 keeps only LAB, the tool the later test opens with taskType 3.
        assertEquals(Arrays.asList(LAB), rows(activity, R.id.supervision_container, android.R.id.text1));
        Intent opened = tapSupervisionRow(activity, 1);
        assertEquals(HandWashTasksAllHosActivity.class.getName(), opened.getComponent().getClassName());
        // The origin task is passed on to the tool screen unchanged.
        assertEquals("3", ((OriginTaskBean) opened.getSerializableExtra("originTaskBean")).getToolsIds());
    }

    @Test
    public void noKnownToolIdShowsTheEmptyView() {
        // Id 9 matches none of the three tools, so the list has no rows.
        MainActivity activity = start(withToolsIds("9"));
        View supervision = activity.findViewById(R.id.supervision_container);
        assertEquals(View.VISIBLE, supervision.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void eachToolRowOpensItsScreenAndRecordsTheEvent() {
        store("token", "t");
        MainActivity activity = start(null);
        Class<?>[] screens = {HandWashTasksActivity.class, HandWashTasksAllHosActivity.class, HandApplyRoomActivity.class};
        String[] titles = {WHO, LAB, SUPPLY};
        // The task types follow the tools, not the row order: LAB, the second row, is 3.
        int[] taskTypes = {1, 3, 2};
        for (int i = 0; i < 3; i++) {
            // i + 1 skips the header.
            Intent opened = tapSupervisionRow(activity, i + 1);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(titles[i], opened.getStringExtra("title"));
            assertEquals(taskTypes[i], opened.getIntExtra("taskType", 0));
            assertFalse(opened.hasExtra("originTaskBean"));
        }
        // The third logged event comes from the third tap, the SUPPLY row, so its source page and
        // tool keys are checked.
        String event = ShadowLog.getLogsForTag("MobclickAgent").get(2).msg;
        assertTrue(event, event.startsWith("Um_Event_HandCheck")
                && event.contains("Um_Key_SourcePage=本院督查工具") && event.contains("Um_Key_HandTools=供应室"));
    }

    @Test
    public void typeSevenOpensMySupervisors() {
        store("token", "t");
        Bundle extras = new Bundle();
        // MainActivity copies the extras over its defaults, so this type 7 replaces type 1.
        extras.putInt("type", 7);
        Intent opened = tapSupervisionRow(start(extras), 1);
        assertEquals(MySupervisorActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void noTokenLogsInFirstAndThenLoadsBaseData() {
        MainActivity activity = start(null);
        // No token is stored, so tapping the first row is expected to ask for a login.
        list(activity, R.id.supervision_container).performItemClick(null, 1, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult login =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginPhoneActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("institute", login.intent.getStringExtra("institute"));
        // The result comes back with this request code.
        assertEquals(2, login.requestCode);

        // The result reaches MainActivity.onActivityResult, which passes it to the supervision
        // fragment; that is expected to start the data-loading service.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BaseDataInitService.class.getName(), service.getComponent().getClassName());
        assertEquals(28672, service.getIntExtra("intentCode", 0));
    }

    /** Taps the first platform row's add button and waits for the reply; gives the toast shown. */
    private CharSequence addFirstTool(String hospital) throws InterruptedException {
        // Both values are saved before start so that the fragment reads them.
        store("user_id", "u1");
        store("hospital", hospital);
        MainActivity activity = start(null);
        ListView listView = list(activity, R.id.platform_container);
        // The button of the first tool row, past the header.
        listView.getAdapter().getView(1, null, listView).findViewById(R.id.btn_add).performClick();
        // The progress dialog is now the newest dialog, newer than the privacy one.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // This waits up to 200 × 25 ms = 5 s. Each idle runs the reply Runnable if it has been
        // posted, and that closes the dialog.
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        // Whatever the reply, the list still holds three rows.
        assertEquals(3, rows(activity, R.id.platform_container, R.id.tv_index_name).size());
        // The row shows it was added exactly when no error was shown.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals(toast == null, !row.findViewById(R.id.btn_add).isEnabled());
        return toast;
    }

    @Test
    public void addToolReachesTheServer() throws Exception {
        BackendServer server = new BackendServer(BackendServer.PORT);
        server.start();
        try {
            // A successful add shows no toast.
            assertEquals(null, addFirstTool("h1"));
            List<JsonObject> added = server.additions("h1");
            assertEquals(1, added.size());
            assertEquals("u1", added.get(0).get("addUserId").getAsString());
            // The request names the first row's tool id, 0, and the stored user.
            assertEquals(0, added.get(0).get("toolsId").getAsInt());
        } finally {
            server.stop();
        }
    }

    @Test
    public void addToolWithoutHospitalShowsTheServerMessage() throws Exception {
        BackendServer server = new BackendServer(BackendServer.PORT);
        server.start();
        try {
            // Storing null removes the key, so the hospital reads as "". The server's message is
            // shown, and no addition is recorded under "".
            assertEquals("缺少医院或用户信息", addFirstTool(null));
            assertTrue(server.additions("").isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void addToolWithServerDownShowsNetworkMessage() throws Exception {
        // No server is started here, so the request cannot connect.
        assertEquals("亲,您的网络不顺畅哦!", addFirstTool("h1"));
    }

    private static Dialog privacyDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(int buttonId) {
        privacyDialog().findViewById(buttonId).performClick();
    }

    @Test
    public void privacyLinksOpenTheirPages() {
        MainActivity activity = start(null);
        TextView tips = privacyDialog().findViewById(R.id.tv_privacy_tips);
        assertEquals(activity.getString(R.string.privacy_tips), tips.getText().toString());
        Spanned text = (Spanned) tips.getText();
        // links[0] and links[1] are expected to be the agreement link and the policy link, in that
        // order.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"用户服务协议", "http://studio.example/download/serveAgreement.html"},
                {"隐私政策", "http://studio.example/download/protect.html"}};
        for (int i = 0; i < 2; i++) {
            assertEquals("《" + pages[i][0] + "》",
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(tips);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebDocmentDetail.class.getName(), opened.getComponent().getClassName());
            assertEquals(pages[i][1], opened.getStringExtra("url"));
            // The opened page is built from the same intent to check its title and the URL it
            // loads.
            Activity page = Robolectric.buildActivity(WebDocmentDetail.class, opened).setup().get();
            assertEquals(pages[i][0], page.getTitle().toString());
            // WebDocmentDetail sets the WebView as its content, so it is the content frame's first
            // child.
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(pages[i][1], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void privacyExitThreeTimesFinishes() {
        MainActivity activity = start(null);
        // The first exit moves from dialog type 0 to type 1.
        tap(R.id.btn_exit);
        assertEquals(activity.getString(R.string.users_note1),
                ((TextView) privacyDialog().findViewById(R.id.tv_note)).getText().toString());
        // The second exit shows type 2; the activity is not finished yet.
        tap(R.id.btn_exit);
        assertEquals("退出应用", ((TextView) privacyDialog().findViewById(R.id.btn_exit)).getText().toString());
        assertFalse(activity.isFinishing());
        // Exit on type 2 calls finish().
        tap(R.id.btn_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyEnterAfterExitShowsTheAgreementAgain() {
        MainActivity activity = start(null);
        // Exit shows type 1; enter there shows type 0 again.
        tap(R.id.btn_exit);
        tap(R.id.btn_enter);
        TextView tips = privacyDialog().findViewById(R.id.tv_privacy_tips);
        assertTrue(privacyDialog().isShowing());
        assertEquals(activity.getString(R.string.privacy_tips), tips.getText().toString());
        // Enter on type 0 starts no new dialog, so the newest dialog is that type-0 one, now
        // expected to be closed.
        tap(R.id.btn_enter);
        assertFalse(privacyDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
