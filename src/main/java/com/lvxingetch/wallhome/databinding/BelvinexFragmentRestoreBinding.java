/*
 * Inflates belvinex_fragment_restore and finds its transaction_input and restore_button. It
 * returns a binding only when both are present and throws otherwise. As in the other bindings, the
 * root is inflated unattached and added to parent by hand when attachToParent is true.
 */
package com.lvxingetch.wallhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lvxingetch.wallhome.R;

/**
 * View binding for RestoreFragment's layout (belvinex_fragment_restore): the transaction number
 * and the restore button.
 */
public final class BelvinexFragmentRestoreBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText transactionInput;

    public final MaterialButton restoreButton;

    private BelvinexFragmentRestoreBinding(LinearLayout rootView, EditText transactionInput, MaterialButton restoreButton) {
        this.rootView = rootView;
        this.transactionInput = transactionInput;
        this.restoreButton = restoreButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BelvinexFragmentRestoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.belvinex_fragment_restore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id follows the lookup in progress. The single throw below therefore names the view that
        // was missing: transaction_input if the first lookup fails, restore_button if the first
        // succeeds and the second fails.
        int id = R.id.transaction_input;
        EditText transactionInput = ViewBindings.findChildViewById(root, id);
        if (transactionInput != null) {
            id = R.id.restore_button;
            MaterialButton restoreButton = ViewBindings.findChildViewById(root, id);
            if (restoreButton != null) {
                return new BelvinexFragmentRestoreBinding((LinearLayout) root, transactionInput, restoreButton);
            }
        }
        // Reached only when one of the two lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
