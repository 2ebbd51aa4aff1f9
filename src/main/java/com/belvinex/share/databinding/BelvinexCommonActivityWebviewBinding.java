/*
 * Inflates or wraps the belvinex_common_activity_webview layout and exposes its progress indicator
 * and WebView as typed fields. Both inflate overloads end in bind, which finds the two children by
 * id and throws a NullPointerException naming the first one that is absent. The root is cast to
 * ConstraintLayout, so it must be that type.
 */
package com.belvinex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.belvinex.share.R;

/**
 * Holds the progress bar and WebView of the belvinex_common_activity_webview layout; both must be
 * present for bind to succeed.
 */
public final class BelvinexCommonActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator progressbar;

  @NonNull
  public final WebView webView;

  private BelvinexCommonActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator progressbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelvinexCommonActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelvinexCommonActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand, so bind still gets the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.belvinex_common_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelvinexCommonActivityWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The progress bar is checked before the WebView, so if both are missing, the error names
    // progressbar.
    missingId: {
      id = R.id.progressbar;
      LinearProgressIndicator progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new BelvinexCommonActivityWebviewBinding((ConstraintLayout) rootView, progressbar,
          webView);
    }
    // id is whichever lookup broke out of the block, resolved to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
