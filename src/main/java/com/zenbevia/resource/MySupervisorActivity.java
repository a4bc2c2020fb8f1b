package com.zenbevia.resource;

import android.app.Activity;

/** The list of my supervisors. */
public class MySupervisorActivity extends Activity {
}
