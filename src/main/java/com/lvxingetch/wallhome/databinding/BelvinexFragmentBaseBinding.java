/*
 * Inflates belvinex_fragment_base and checks that fragment_container is in it, then returns a
 * binding with the root LinearLayout and that container. The layout is always inflated unattached,
 * and attachToParent adds it to parent afterwards, which needs a non-null parent.
 */
package com.lvxingetch.wallhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lvxingetch.wallhome.R;

/**
 * View binding for the fragment base layout (belvinex_fragment_base): a toolbar above the
 * container that holds the fragment's own content.
 */
public final class BelvinexFragmentBaseBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout fragmentContainer;

    private BelvinexFragmentBaseBinding(LinearLayout rootView, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BelvinexFragmentBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes inflate return the layout's own root rather than parent,
        // which is what allows the cast to LinearLayout.
        View root = inflater.inflate(R.layout.belvinex_fragment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(root, R.id.fragment_container);
        // A layout without fragment_container fails here, with the missing view's resource name in
        // the message.
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.fragment_container));
        }
        return new BelvinexFragmentBaseBinding((LinearLayout) root, fragmentContainer);
    }
}
