/*
 * Inflates or wraps the belvinex_common_widget_toolbar layout, whose root is itself an
 * AppBarLayout holding a MaterialToolbar. bind casts the root and looks up only the toolbar by id.
 * It throws a NullPointerException with the toolbar's resource name when that child is absent.
 */
package com.belvinex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.belvinex.share.R;

public final class BelvinexCommonWidgetToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialToolbar toolbar;

  private BelvinexCommonWidgetToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelvinexCommonWidgetToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelvinexCommonWidgetToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so bind gets the app bar itself; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.belvinex_common_widget_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelvinexCommonWidgetToolbarBinding bind(@NonNull View rootView) {
    // The app bar is the root view, not a looked-up child, so appbar and getRoot() return the same
    // object. The cast throws ClassCastException if the layout root is not an AppBarLayout.
    AppBarLayout appbar = (AppBarLayout) rootView;

    // Only one required child exists here, so a single check replaces the labeled-block pattern of
    // the other bindings.
    int id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BelvinexCommonWidgetToolbarBinding((AppBarLayout) rootView, appbar, toolbar);
  }
}
