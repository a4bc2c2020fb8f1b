/*
 * Uses Robolectric to check that FristDialog's setContentView overloads and setTitleTvVisi set the
 * visibility, text and listeners of its views. Before each test, a dialog is built on a set-up
 * Activity and shown. It then gets button and text listeners that each append a tag to the shared
 * heard list, so a test can assert which callbacks fired and in what order. Each test calls one
 * setContentView form, or setTitleTvVisi, and then inspects views by resource id.
 */
package com.zenbevia.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FristDialogTest {
    private FristDialog dialog;
    /**
     * JUnit creates a new instance for each test method, so heard starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void show() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to show on.
        dialog = new FristDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        dialog.setButtomClick(new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                heard.add("left");
            }

            @Override
            public void onRightLienster() {
                heard.add("right");
            }
        });
        dialog.setTextClick(new FristDialog.TextClick() {
            @Override
            public void onTextLienster() {
                heard.add("text");
            }
        });
    }

    @Test
    public void emptyLeftTextHidesTheLeftButtonAndItsDivider() {
        // With an empty second string, both btn_first and its neighbouring conter_line are
        // expected to be gone.
        dialog.setContentView("内容", "", "确定");
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_first).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.conter_line).getVisibility());
    }

    @Test
    public void bothButtonsReachTheCallback() {
        dialog.setContentView("标题", "内容", "取消", "确定");
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        dialog.findViewById(R.id.btn_first).performClick();
        dialog.findViewById(R.id.btn_query).performClick();
        // Entries follow the click order: btn_first reports "left" and btn_query reports "right".
        assertEquals(List.of("left", "right"), heard);
    }

    @Test
    public void applyTextLinksFromItsLastFour() {
        String title = "确认申请体验？4人已申请，客服热线4008";
        dialog.setContentView(title, "取消", "确定");
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The title is 21 chars, and lastIndexOf("4") gives 17, the start of "4008" rather than
        // the earlier "4人". The span must therefore cover [17, 21).
        assertEquals(title.lastIndexOf("4"), text.getSpanStart(links[0]));
        assertEquals(title.length(), text.getSpanEnd(links[0]));
        // Calling onClick directly fires the TextClick listener without simulating a touch.
        links[0].onClick(content);
        assertEquals(List.of("text"), heard);
    }

    @Test
    public void titleVisibilityTakesItsLine() {
        dialog.setTitleTvVisi(View.GONE);
        assertEquals(View.GONE, dialog.findViewById(R.id.titleTv).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.line).getVisibility());
    }
}
