package com.briralio.gcapp.screens.screenActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.util.UserSession;

import com.briralio.gcapp.screens.R;

/**
 * Shows one web page, with the extras ExperienceStaticPage reads: webviewPage is a full URL when
 * fullUrl is "true", otherwise a path under the base URL.
 */
public class StaticPages extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.static_pages);
        String page = getIntent().getStringExtra("webviewPage");
        if (!"true".equals(getIntent().getStringExtra("fullUrl"))) {
            page = UserSession.getBaseUrl(this) + page;
        }
        WebView webView = findViewById(R.id.staticpage);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(page);
        findViewById(R.id.ivBackArrowToolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
