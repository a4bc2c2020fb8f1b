package com.zenbevia.work.handwash;

import android.app.Activity;

/** The laboratory hand-hygiene observation (taskType 3). */
public class HandWashTasksAllHosActivity extends Activity {
}
