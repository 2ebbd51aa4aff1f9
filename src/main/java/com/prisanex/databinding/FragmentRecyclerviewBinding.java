/*
 * Fragment list binding whose getRoot() returns null; it holds no views.
 */
package com.prisanex.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentRecyclerviewBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
