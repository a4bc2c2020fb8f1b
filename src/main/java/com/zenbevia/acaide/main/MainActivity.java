package com.zenbevia.acaide.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.acaide.main.business.PlatformInstituteFragment;
import com.zenbevia.acaide.main.business.SupervisionInstituteFragment;
import com.zenbevia.dialog.PrivacyDialog;
import com.zenbevia.gk.R;

/**
 * The app's start: shows the platform and supervision tool lists and asks for privacy consent.
 * Arguments default to "type" 1; the launching intent's extras are copied over them.
 */
public class MainActivity extends Activity {
    private SupervisionInstituteFragment supervisionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Bundle args = new Bundle();
        args.putInt("type", 1);
        if (getIntent().getExtras() != null) {
            args.putAll(getIntent().getExtras());
        }
        supervisionFragment = SupervisionInstituteFragment.newInstance(new Bundle(args));
        getFragmentManager().beginTransaction()
                .add(R.id.platform_container, PlatformInstituteFragment.newInstance(new Bundle(args)))
                .add(R.id.supervision_container, supervisionFragment)
                .commit();
        showPrivacy(0);
    }

    /** Exit leads from type 0 to 1 to 2 and then closes the app; enter on 1 or 2 shows 0 again. */
    private void showPrivacy(final int type) {
        new PrivacyDialog(this, type, new PrivacyDialog.PrivacyLiserter() {
            @Override
            public void exit() {
                if (type < 2) {
                    showPrivacy(type + 1);
                } else {
                    finish();
                }
            }

            @Override
            public void enter() {
                if (type > 0) {
                    showPrivacy(0);
                }
            }
        }).show();
    }

    /** The login screen is started from this activity, so its result is handed on to the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        supervisionFragment.onActivityResult(requestCode, resultCode, data);
    }
}
