/*
 * Shows the app's agreement pages in a WebView. It first loads the privacy page, and two text
 * links switch between the privacy and service pages. A WebViewClient keeps every link inside the
 * WebView, shows the progress bar while a page loads, and copies the page title to the activity
 * title when loading finishes. Back walks the WebView history before it closes the activity, and
 * statistics are reported only when UserAuth.isAuthorized returns true.
 */
package com.ixrenia.aipicture.activity;

import app.misc.ChannelUtils;
import app.misc.UserAuth;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrenia.aipicture.R;

public class ApplicationStatementWebActivity extends BaseActivity{

    private RelativeLayout webContainer;

    private WebView webView;
    private ProgressBar progressBar;

    private AlertDialog dialog;

    private String serviceUrl = "https://docs.vendor.example/app/user_service/";
    private String privacyUrl = "https://docs.vendor.example/app/user_privacy/";

    /**
     * Used instead of privacyUrl whenever ChannelUtils.isHuawei returns true, both for the first
     * load and when the privacy link is tapped.
     */
    private String privacyUrlAlt = "https://docs.vendor.example/app/user_privacy/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_application_statement_web);

        webContainer = findViewById(R.id.activity_push_web);

        // init must run before loadInitialUrl, because it looks up webView and installs the client
        // that hides the progress bar once the page finishes.
        init();

        loadInitialUrl();
    }

    private String currentUrl;

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.wb_server);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {////长按事件
                // Returning true consumes every long press, so the WebView runs none of its own
                // long-press handling.
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null){
            webSettings.setJavaScriptEnabled(true);

            webSettings.setDomStorageEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);

                ApplicationStatementWebActivity.this.setTitle(view.getTitle());
            }

            // Loading the URL in the same view and returning true keeps navigation inside this
            // WebView. The progress bar is shown here so that onPageFinished can hide it again.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());


        TextView privacy = findViewById(R.id.tv_pravicy);
        privacy.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            if (ChannelUtils.isHuawei(ApplicationStatementWebActivity.this)) {
                webView.loadUrl(privacyUrlAlt);
            }else {
                webView.loadUrl(privacyUrl);
            }
        });

        TextView service = findViewById(R.id.tv_service);
        service.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(serviceUrl);
        });

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(v -> onBackPressed());
    }

    private void loadInitialUrl() {
        if (ChannelUtils.isHuawei(ApplicationStatementWebActivity.this)) {
            webView.loadUrl(privacyUrlAlt);
        }else {
            webView.loadUrl(privacyUrl);
        }
    }

    @Override
    protected boolean isStatisticsEnabled() {
        return UserAuth.isAuthorized();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in the WebView, and the activity closes only
        // when there is no history left.
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }


}
