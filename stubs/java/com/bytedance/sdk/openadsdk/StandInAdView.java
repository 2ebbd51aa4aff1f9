// Stand-in for the CSJ (Pangle) ad SDK: the plain labelled ad view, dialog and eCPM info its ads use (not SDK API).
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.UUID;

final class StandInAdView {
    /** CSJ ads are dark blue with white text. */
    static final int BACKGROUND = 0xFF0D47A1;
    static final String CLOSE_TEXT = "Close";
    static final String ECPM = "100";

    private StandInAdView() {
    }

    /** A coloured full-size label (click target) with a separate "Close" button at the top end. */
    static FrameLayout create(Context context, String label, final Runnable onClick, final Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(BACKGROUND);

        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        labelView.setGravity(Gravity.CENTER);
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        root.addView(labelView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView closeView = new TextView(context);
        closeView.setText(CLOSE_TEXT);
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeView.setBackgroundColor(0xCC000000);
        int padding = dp(context, 12);
        closeView.setPadding(padding, padding / 2, padding, padding / 2);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        int margin = dp(context, 24);
        closeParams.setMargins(margin, margin, margin, margin);
        root.addView(closeView, closeParams);
        return root;
    }

    /**
     * Shows the labelled view in a full-screen dialog. onShown runs when the dialog is shown;
     * onClosed runs once when it is dismissed ("Close" button or back).
     */
    static Dialog showDialog(Context context, String label, final Runnable onShown, Runnable onClick,
                             final Runnable onClosed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(create(context, label, onClick, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }));
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }

    /** eCPM "100" and a request id fixed for one ad. */
    static MediationBaseManager mediationManager() {
        final String requestId = UUID.randomUUID().toString();
        final MediationAdEcpmInfo info = new MediationAdEcpmInfo() {
            @Override
            public String getEcpm() {
                return ECPM;
            }

            @Override
            public String getRequestId() {
                return requestId;
            }
        };
        return () -> info;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
