/*
 * Holds the LinearLayout root and TextView of the loading dialog layout, which
 * ProgressBottomDialog builds only after finding the required child views; getRoot returns the
 * root.
 */
package com.belvinex.share.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class BelvinexDialogViewLoadingBinding implements ViewBinding {
    public final LinearLayout root;

    public final TextView text;

    public BelvinexDialogViewLoadingBinding(
            LinearLayout root,
            TextView text
    ) {
        this.root = root;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
