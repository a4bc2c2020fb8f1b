/*
 * Lets subclasses call findView, which returns findViewById's result as the type the caller
 * expects.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Base of the app's dialogs. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
