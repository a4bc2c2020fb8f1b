package com.zenbevia.hospital.workcircle.knowledge;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows a web document: the "title" extra as the title, the page at the "url" extra below it. */
public class WebDocmentDetail extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
