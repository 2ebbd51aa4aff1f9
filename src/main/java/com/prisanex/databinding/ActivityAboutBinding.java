package com.prisanex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the About screen's layout (activity_about): the views AboutActivity fills in
 * or listens to. SwitchProvider kind 15 checks every id of the layout and builds it.
 */
public final class ActivityAboutBinding implements ViewBinding {
    public final CoordinatorLayout root;

    public final TextView appVersion;

    public final TextView icp;

    public final MaterialCardView privacyPolicy;

    public final MaterialCardView sendEmail;

    public final MaterialCardView userAgreement;

    /**
     * This constructor is public so SwitchProvider kind 15 can build the binding from views it has
     * already checked.
     */
    public ActivityAboutBinding(
            CoordinatorLayout root,
            TextView appVersion,
            TextView icp,
            MaterialCardView privacyPolicy,
            MaterialCardView sendEmail,
            MaterialCardView userAgreement
    ) {
        this.root = root;
        this.appVersion = appVersion;
        this.icp = icp;
        this.privacyPolicy = privacyPolicy;
        this.sendEmail = sendEmail;
        this.userAgreement = userAgreement;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
