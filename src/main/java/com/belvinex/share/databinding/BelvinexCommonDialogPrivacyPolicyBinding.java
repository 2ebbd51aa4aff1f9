/*
 * Inflates or wraps the belvinex_common_dialog_privacy_policy layout and exposes its title,
 * content text, exit text and ok button as typed fields. Inflation always passes through bind,
 * which resolves all four children before constructing anything. A missing child throws a
 * NullPointerException that carries its resource name, and the root must be a ConstraintLayout for
 * the cast to succeed.
 */
package com.belvinex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belvinex.share.R;

/**
 * Instances exist only with all four views non-null, because the private constructor is reached
 * solely through bind.
 */
public final class BelvinexCommonDialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView exit;

  @NonNull
  public final MaterialButton ok;

  @NonNull
  public final TextView title;

  private BelvinexCommonDialogPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView exit, @NonNull MaterialButton ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.exit = exit;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelvinexCommonDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelvinexCommonDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, keeping bind's input the layout root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.belvinex_common_dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelvinexCommonDialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The lookups run in the order content, exit, ok, title. If exit and title are both missing,
    // the error reports exit, because the first failed break ends the block.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.ok;
      MaterialButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BelvinexCommonDialogPrivacyPolicyBinding((ConstraintLayout) rootView, content, exit,
          ok, title);
    }
    // Only the first missing id is reported; later children are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
