/*
 * Two-button confirmation dialog whose views come from dialog_maib_frist in onCreate. The
 * setContentView overloads and setTitleTvVisi use those views, so they only work after onCreate
 * has run, for example after the dialog is shown. Button taps go to the ButtomClick set by
 * setButtomClick, and a clickable tail of the body text goes to the TextClick set by setTextClick.
 * An empty first-button label hides that button and the divider beside it.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

public class FristDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleTv;
    private Button btn_first, btn_query;
    private TextView tv_content;
    ButtomClick buttomClick;
    TextClick textClick;

    public FristDialog(Context context) {
        super(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_maib_frist);
        titleTv = findView(R.id.titleTv);
        btn_first = findView(R.id.btn_first);
        btn_query = findView(R.id.btn_query);
        tv_content = findView(R.id.tv_content);
        initListener();
        // Tapping outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
    }


    /**
     * Three-argument form: when the body contains "确认申请体验？", the text from the last "4" through
     * the end becomes a colored, clickable span; for a 20-character body whose last "4" is at
     * index 15, characters 15 to 19 are clickable.
     */
    public void setContentView(String title, String btn_one_Text, String btn_two_Text) {
        // Nothing in this class makes the button or the divider visible again, so once hidden they
        // stay hidden for the life of this dialog.
        if (AbStrUtil.isEmpty(btn_one_Text)) {
            btn_first.setVisibility(View.GONE);
            findView(R.id.conter_line).setVisibility(View.GONE);
        }
        if (title.contains("确认申请体验？")) {
            int index = title.lastIndexOf("4");
            int length = title.length();
            SpannableStringBuilder spanStr = new SpannableStringBuilder(title);
            // textClick is read at tap time, so setTextClick can be called before or after this
            // method.
            Clickable clickable = new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    if (null != textClick) {
                        textClick.onTextLienster();
                    }
                }
            });
            spanStr.setSpan(clickable, index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.top_color)), index, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Without LinkMovementMethod, the ClickableSpan would never receive taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spanStr);
        } else {
            tv_content.setText(title);
        }
        btn_first.setText(btn_one_Text);
        btn_query.setText(btn_two_Text);
    }

    /**
     * Four-argument form fills the separate title view and sets the body as plain text, with no
     * clickable span.
     */
    public void setContentView(String setTitle, String title, String btn_one_Text, String btn_two_Text) {
        if (AbStrUtil.isEmpty(btn_one_Text)) {
            btn_first.setVisibility(View.GONE);
            findView(R.id.conter_line).setVisibility(View.GONE);
        }
        titleTv.setText(setTitle);
        tv_content.setText(title);
        btn_first.setText(btn_one_Text);
        btn_query.setText(btn_two_Text);
    }

    /**
     * visi is a View visibility constant applied to both the title and its divider, so they appear
     * or disappear together.
     */
    public void setTitleTvVisi(int visi) {
        titleTv.setVisibility(visi);
        findView(R.id.line).setVisibility(visi);
    }

    public void initListener() {
        btn_first.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // buttomClick is called without a null check, so setButtomClick must be called before
        // either button can be tapped.
        switch (v.getId()) {
            case R.id.btn_first:
                buttomClick.onLeftLienster();
                break;
            case R.id.btn_query:
                buttomClick.onRightLienster();
                break;
        }
    }

    /**
     * Span that forwards taps to the wrapped listener. It draws in the paint's link color without
     * an underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);/*去掉下划线*/
        }
    }


    public interface ButtomClick {
        void onLeftLienster();

        void onRightLienster();
    }

    public interface TextClick {
        void onTextLienster();
    }

    public void setButtomClick(ButtomClick buttomClick) {
        this.buttomClick = buttomClick;
    }

    public void setTextClick(TextClick textClick) {
        this.textClick = textClick;
    }
}
