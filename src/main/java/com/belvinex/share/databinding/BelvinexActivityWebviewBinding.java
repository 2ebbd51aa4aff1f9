package com.belvinex.share.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * View binding for the web view activity's layout (belvinex_activity_webview): the page and the
 * progress bar above it. SwitchProvider kind 1 looks the views up and builds it.
 */
public final class BelvinexActivityWebviewBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final LinearProgressIndicator topProgressBar;

    public final WebView webView;

    /**
     * No null checks are made here, so the builder, SwitchProvider kind 1, must already have found
     * all three views.
     */
    public BelvinexActivityWebviewBinding(ConstraintLayout root, LinearProgressIndicator topProgressBar, WebView webView) {
        this.root = root;
        this.topProgressBar = topProgressBar;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
