package com.zenbevia.acaide.account;

import android.app.Activity;

/** The login screen; the fragment starts it for a result when no token is stored. */
public class LoginPhoneActivity extends Activity {
}
