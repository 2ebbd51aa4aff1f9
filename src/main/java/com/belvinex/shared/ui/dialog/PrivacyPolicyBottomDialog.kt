/*
 * Shows a bottom sheet asking the user to accept the privacy policy. The constructor inflates the
 * layout, fills the title and button texts from string resources, and renders the given HTML as
 * the body with tappable links. Each button hands its code to a DialogClickListener bound to this
 * dialog.
 */
package com.belvinex.shared.ui.dialog

import dialogs.DialogClickListener
import app.ui.dialog.LinkMovementHandler
import android.app.Activity
import android.graphics.Color
import android.text.Html
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lvxingetch.wallhome.R
import com.belvinex.share.databinding.BelvinexCommonDialogPrivacyPolicyBinding
import policy.PolicyCallback

class PrivacyPolicyBottomDialog(val activity: Activity, html: String) : BottomSheetDialog(activity, R.style.AppTheme_BottomSheetDialog) {

    /**
     * The buttons' DialogClickListener passes the answer on to it; it stays null unless set from
     * outside.
     */
    var callback: PolicyCallback? = null

    companion object {
        const val EXIT_CODE = 0
    }

    init {
        val titleText = activity.getString(R.string.belvinex_policy_title)
        val buttonTextOK = activity.getString(R.string.belvinex_agree_continue)
        val buttonTextExit = activity.getString(R.string.belvinex_exit)

        val binding = BelvinexCommonDialogPrivacyPolicyBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.title.text = titleText

        binding.ok.text = buttonTextOK

        binding.exit.text = buttonTextExit

        // A transparent highlight keeps a tapped link from being painted with a coloured
        // background.
        binding.content.highlightColor = Color.TRANSPARENT
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks rather than
        // blank lines.
        binding.content.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        binding.content.movementMethod = LinkMovementHandler(this)

        // Exit sends EXIT_CODE (0) and OK sends 1. Listeners tell the two buttons apart by
        // these codes.
        binding.exit.setOnClickListener(DialogClickListener(dialog = this, code = EXIT_CODE))
        binding.ok.setOnClickListener(DialogClickListener(dialog = this, code = 1))
    }
}
