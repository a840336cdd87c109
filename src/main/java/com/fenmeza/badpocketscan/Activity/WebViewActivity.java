/*
 * Page viewer: the intent's "title" extra becomes the heading text and its "url" extra is loaded
 * into the web view; the tests open asset pages under ADSDK.HOST this way.
 */
package com.fenmeza.badpocketscan.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmeza.badpocketscan.R;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.id_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.id_webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}
