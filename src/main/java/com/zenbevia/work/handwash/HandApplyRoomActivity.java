package com.zenbevia.work.handwash;

import android.app.Activity;

/** The supply room hand-hygiene observation (taskType 2). */
public class HandApplyRoomActivity extends Activity {
}
