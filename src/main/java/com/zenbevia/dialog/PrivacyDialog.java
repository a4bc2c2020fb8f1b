/*
 * Builds the privacy consent dialog entirely in its constructor, using type to choose the content.
 * Type 0 shows the full notice with two colored keywords; tapping either keyword opens
 * WebDocmentDetail with a title and a url extra. Type 1 shows follow-up text with "仍不同意"/"查看协议"
 * buttons. Any other type hides the tips view and shows a final note with exit and view-again
 * buttons. In every case the window is centred at 80% of screen width, and each button dismisses
 * the dialog before calling the matching PrivacyLiserter method, so the caller decides what exit
 * and enter mean.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenbevia.gk.R;
import com.zenbevia.hospital.workcircle.knowledge.WebDocmentDetail;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context,int type,PrivacyLiserter liserter) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        // Back press and outside taps are disabled, so the two buttons are the only way to close
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        showPrivacy(context,type, liserter);
    }

    /**
     * liserter is captured by both button handlers and called without a check, so it must not be
     * null.
     */
    private void showPrivacy(Context context, int type,PrivacyLiserter liserter) {

        TextView tvTips = findViewById(R.id.tv_privacy_tips);
        TextView tvNote = findViewById(R.id.tv_note);
        TextView tvExit = findViewById(R.id.btn_exit);
        TextView tvEnter = findViewById(R.id.btn_enter);

        if(type == 0){

            String privacyTips = context.getResources().getString(R.string.privacy_tips);
            String key1 = context.getResources().getString(R.string.privacy_tips_key2);
            String key2 = context.getResources().getString(R.string.privacy_tips_key3);

            // Only the first occurrence of each keyword is styled. Both keywords must appear in
            // privacy_tips, because a missing one makes indexOf return -1 and the span range
            // invalid.
            int start1 = privacyTips.indexOf(key1);
            SpannableString spannableString = new SpannableString(privacyTips);

            // The color span sets how the keyword looks, because the ClickableSpan below overrides
            // updateDrawState and only turns off the underline.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.top_color)),
                    start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the user service agreement page. The page title and address travel as
                    // the "title" and "url" extras.
                    Intent intent = new Intent(context, WebDocmentDetail.class);
                    intent.putExtra("title", "用户服务协议");
                    intent.putExtra("url", "http://studio.example/download/serveAgreement.html");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    //去除超连接的颜色及下划线
                    ds.setUnderlineText(false);
                }
            };

            spannableString.setSpan(clickableSpan1,start1,start1+key1.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);




            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    // Same pattern as the first span, but it opens the privacy policy page.
                    Intent intent = new Intent(context, WebDocmentDetail.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "http://studio.example/download/protect.html");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    //去除超连接的颜色及下划线
                    ds.setUnderlineText(false);
                }
            };

            int start2 = privacyTips.indexOf(key2);

            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.top_color)),
                    start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(clickableSpan2,start2,start2+key2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // A transparent highlight stops a colored background from flashing over a keyword when
            // it is tapped.
            tvTips.setHighlightColor(Color.TRANSPARENT);
            // Required so the ClickableSpans respond to taps.
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
            tvTips.setText(spannableString);

        }else if(type == 1){

            // Type 1 shows plain text in both views with no links, and relabels the buttons "still
            // disagree" and "view agreement".
            String privacyTips = context.getResources().getString(R.string.privacy_tips1);
            String users_note = context.getResources().getString(R.string.users_note1);
            tvTips.setText(privacyTips);
            tvNote.setText(users_note);
            tvExit.setText("仍不同意");
            tvEnter.setText("查看协议");
        }else{
            // Any type other than 0 or 1 lands here: the tips view is hidden and privacy_tips2
            // goes into the note view.
            String privacyTips = context.getResources().getString(R.string.privacy_tips2);
            tvNote.setText(privacyTips);
            tvTips.setVisibility(View.GONE);

            tvExit.setText("退出应用");
            tvEnter.setText("再次查看");
        }

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // The width is 80% of the screen in pixels, truncated; a 1080-pixel-wide screen gives 864.
        p.width = (int) (d.widthPixels * 0.8F);
        dialogWindow.setAttributes(p);


        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so exit() and enter() execute
                // with it already closed.
                dismiss();
                liserter.exit();
            }
        });

        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                liserter.enter();

            }
        });
    }

    public interface PrivacyLiserter{
        void exit();
        void enter();
    }
}
