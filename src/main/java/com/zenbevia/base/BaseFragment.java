/*
 * Gives the app's fragments shared helpers. tools is made in onAttach, so it is null before the
 * fragment attaches. findView and findViewById read rootView, which a subclass must set before
 * calling them. One progress dialog is made on first show and reused by later shows.
 */
package com.zenbevia.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbevia.utils.SharedPreferencesTools;

/**
 * Base of the app's fragments: the root view, the stored preferences, a progress dialog and
 * screen starts.
 */
public class BaseFragment extends Fragment {
    protected View rootView;
    protected SharedPreferencesTools tools;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tools = new SharedPreferencesTools(context);
    }

    protected <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The dialog is bound to the activity of the first call, so this should run only while
     * attached.
     */
    protected void showprocessdialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever shown.
     */
    protected void dismissdialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void StartActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
