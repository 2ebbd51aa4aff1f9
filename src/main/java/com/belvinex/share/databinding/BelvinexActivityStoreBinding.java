/*
 * Holds the inflated root FrameLayout of the store activity layout and returns it from getRoot, so
 * it can be passed to setContentView.
 */
package com.belvinex.share.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class BelvinexActivityStoreBinding implements ViewBinding {
    public final FrameLayout root;

    public BelvinexActivityStoreBinding(
            FrameLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
