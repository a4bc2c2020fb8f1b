/*
 * Keeps one ShareListener in a shared instance. Setting another replaces it, and share() calls it
 * or does nothing when none is set. WXEntryActivityTest expects a successful share reply to call
 * it.
 */
package com.zenbevia.work.problems;

/** Tells the screen that started a share that it went through. */
public class ShareInterfaceUtil {
    private static final ShareInterfaceUtil instance = new ShareInterfaceUtil();
    private ShareListener shareListener;

    public interface ShareListener {
        void onShare();
    }

    public static ShareInterfaceUtil getInstance() {
        return instance;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void share() {
        if (shareListener != null) {
            shareListener.onShare();
        }
    }
}
