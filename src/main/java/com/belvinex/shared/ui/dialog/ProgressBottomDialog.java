/*
 * Shows a bottom sheet with the loading layout, binding its text view and refusing to be dismissed
 * by the user. The constructor inflates the layout, checks that the required child views exist,
 * then sets the content; a missing view ends construction with an exception naming its resource
 * id.
 */
package com.belvinex.shared.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lvxingetch.wallhome.R;
import com.belvinex.share.databinding.BelvinexDialogViewLoadingBinding;

public final class ProgressBottomDialog extends BottomSheetDialog {

    public final BelvinexDialogViewLoadingBinding binding;

    public ProgressBottomDialog(Context context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.belvinex_dialog_view_loading, null, false);
        // missingId tracks which lookup failed for the error message; for example, if
        // animation_view is found but text is not, missingId has become R.id.text when the
        // exception is built.
        int missingId = R.id.animation_view;
        if (ViewBindings.findChildViewById(view, R.id.animation_view) != null) {
            missingId = R.id.text;
            TextView text = ViewBindings.findChildViewById(view, R.id.text);
            if (text != null) {
                // The cast requires the layout's root to be a LinearLayout.
                LinearLayout root = (LinearLayout) view;
                binding = new BelvinexDialogViewLoadingBinding(root, text);
                setContentView(root);
                // Non-cancelable means back and outside taps do not close the sheet, so the caller
                // must dismiss it.
                setCancelable(false);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
