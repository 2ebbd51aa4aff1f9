/*
 * Shows a web page in a WebView whose URL comes from the launching intent's "url" extra. The
 * binding is created lazily on first getBinding, onCreate sets it as the content and configures
 * the WebView, and onBackPressed walks back through the page history before leaving the activity.
 */
package com.belvinex.shared.ui.webview;

import app.ui.callbacks.SwitchProvider;

import webclients.WebLongClickListener;
import web.ProgressChromeClient;
import webclients.WebPageClient;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.belvinex.share.databinding.BelvinexActivityWebviewBinding;
import com.belvinex.shared.ui.base.BaseActivity;
import com.belvinex.shared.viewmodel.BaseViewModel;

public final class WebViewActivity extends BaseActivity {
    public static final int STABILITY = 0;

    @Override
    public final boolean shouldUseBaseLayout() {
        return true;
    }

    /**
     * The binding is built by the lazy provider on the first getBinding call and reused
     * afterwards, so every getBinding call returns the same binding.
     */
    public final Lazy bindingLazy = LazyKt.lazy(new SwitchProvider(this, 1));

    public final BelvinexActivityWebviewBinding getBinding() {
        return (BelvinexActivityWebviewBinding) bindingLazy.getValue();
    }

    @Override
    public final BaseViewModel getViewModel() {
        // This activity has no view model; callers of getViewModel receive null.
        return null;
    }

    @Override
    public final void onBackPressed() {
        // Back first steps through the WebView's history; only when there is no earlier page does
        // the activity handle back normally.
        if (getBinding().webView.canGoBack()) {
            getBinding().webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        final String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded, but the WebView is still configured.
        if (url != null) {
            getBinding().webView.loadUrl(url);
        }
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        getBinding().webView.setWebViewClient(new WebViewClient());
        getBinding().webView.setBackgroundColor(Color.TRANSPARENT);
        getBinding().webView.setWebChromeClient(new ProgressChromeClient(this));
        getBinding().webView.setWebViewClient(new WebPageClient(this));
        getBinding().webView.setOnLongClickListener(new WebLongClickListener());
    }
}
