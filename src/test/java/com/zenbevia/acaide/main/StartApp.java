/*
 * Starts MainActivity the way MainActivityTest does and prints the rows of both lists. It then
 * prints four texts of the first privacy dialog: the tips, the note and the two button labels.
 * Nothing is asserted.
 */
package com.zenbevia.acaide.main;

import android.app.Dialog;
import android.widget.TextView;

import com.zenbevia.gk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app under Robolectric (its host here) and prints what its screen shows. Run by README only. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = MainActivityTest.start(null);
        System.out.println("Platform tools: " + MainActivityTest.rows(activity, R.id.platform_container, R.id.tv_index_name));
        System.out.println("Supervision tools: " + MainActivityTest.rows(activity, R.id.supervision_container, android.R.id.text1));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The four texts are read from the newest dialog, which is the type-0 privacy dialog shown
        // at start.
        for (int id : new int[] {R.id.tv_privacy_tips, R.id.tv_note, R.id.btn_exit, R.id.btn_enter}) {
            System.out.println("Privacy dialog: " + ((TextView) privacy.findViewById(id)).getText());
        }
    }
}
