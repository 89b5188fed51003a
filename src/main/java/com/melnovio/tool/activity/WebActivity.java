/*
 * Shows a policy page chosen by the "type" intent extra: "secrecy" loads the privacy policy and
 * "service" the terms of service. Each gets a Chinese or English title depending on whether
 * HttpCode.ABLE equals "CN". Any other or missing type leaves the title and web view as the layout
 * defines them. The back view closes the screen.
 */
package com.melnovio.tool.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.https.HttpCode;

/**
 * 加载隐私协议/服务条款
 */
public class WebActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.title)
    TextView title;

    /**
     * Overwritten in onCreate; getStringExtra returns null for a missing extra, and the
     * comparisons are made on the literals, so null matches neither branch.
     */
    String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        if("secrecy".equals(type)){
            if("CN".equals(HttpCode.ABLE)){
                title.setText("隐私政策");
            }else{
                title.setText("Privacy Policy");
            }
            webView.loadUrl("http://app-docs.example/speed_test_privacy_policy.html");
        }else if("service".equals(type)){
            if("CN".equals(HttpCode.ABLE)){
                title.setText("服务条款");
            }else{
                title.setText("Terms of Service");
            }
            webView.loadUrl("http://app-docs.example/speed_test_terms_of_use.html");
        }
    }


    @OnClick({R.id.back})
    public void click(View view) {
        // finishAfterTransition plays the reverse of any shared-element entry transition before
        // the activity finishes.
        finishAfterTransition();
    }


}
