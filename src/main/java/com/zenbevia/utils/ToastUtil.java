package com.zenbevia.utils;

import com.zenbevia.gk.MyAppliaction;

/** Toasts on the application's context, for callers that hold no context of their own. */
public class ToastUtil {

    public static void showMessage(String msg) {
        ToastUtils.showToast(MyAppliaction.getInstance(), msg);
    }
}
