package com.zenbevia.work.handwash;

import android.app.Activity;

/** The WHO general hand-hygiene observation (taskType 1). */
public class HandWashTasksActivity extends Activity {
}
