// Stand-in for the Baidu ad SDK: the plain labelled ad view and dialog its ads use (not SDK API).
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandInAdView {
    /** Baidu ads are dark red with white text. */
    static final int BACKGROUND = 0xFFB71C1C;

    private StandInAdView() {
    }

    /** A coloured full-size label (click target) with a separate "Close" button at the top end. */
    static FrameLayout create(Context context, String label, Runnable onClick, Runnable onClose) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(BACKGROUND);

        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        labelView.setGravity(Gravity.CENTER);
        labelView.setOnClickListener(v -> onClick.run());
        root.addView(labelView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView closeView = new TextView(context);
        closeView.setText("Close");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeView.setBackgroundColor(0xCC000000);
        int padding = Math.round(12 * density);
        closeView.setPadding(padding, padding / 2, padding, padding / 2);
        closeView.setOnClickListener(v -> onClose.run());
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        int margin = Math.round(24 * density);
        closeParams.setMargins(margin, margin, margin, margin);
        root.addView(closeView, closeParams);
        return root;
    }

    /**
     * Shows the labelled view in a full-screen dialog. onShown runs when the dialog is shown;
     * onClosed runs when it is dismissed ("Close" button, back, or dismiss()).
     */
    static Dialog showDialog(Context context, String label, Runnable onShown, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(create(context, label, onClick, dialog::dismiss));
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
