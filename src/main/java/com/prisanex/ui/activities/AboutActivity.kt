package com.prisanex.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import app.ui.callbacks.SwitchProvider
import com.belvinex.shared.ui.webview.WebViewActivity
import com.google.android.material.appbar.MaterialToolbar
import com.lvxingetch.wallhome.R
import com.prisanex.databinding.ActivityAboutBinding

/**
 * The About screen: the app's name and version, the company, contact and ICP lines. The policy
 * cards open their pages in WebViewActivity and the e-mail card opens a mail app.
 */
class AboutActivity : Hilt_AboutActivity() {

    /**
     * Built on the first read of binding, which onCreate does first in setContentView.
     */
    private val bindingLazy = lazy(SwitchProvider(this, 15))

    val binding: ActivityAboutBinding
        get() = bindingLazy.value as ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the lines below, which reach its views through the binding
        // and findViewById.
        setContentView(binding.root)
        findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.appVersion.text =
            getString(R.string.about_version, packageManager.getPackageInfo(packageName, 0).versionName)
        binding.icp.text = getString(R.string.about_icp)
        binding.privacyPolicy.setOnClickListener { openPage(R.string.privacy_policy_url) }
        binding.userAgreement.setOnClickListener { openPage(R.string.user_agreement_url) }
        binding.sendEmail.setOnClickListener {
            // ACTION_SENDTO with a mailto: uri offers only apps that handle e-mail.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email_address)))
            // Without a mail app the tap does nothing.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /** Opens the page whose address is the string resource in WebViewActivity. */
    private fun openPage(@StringRes url: Int) {
        // The page's address goes to WebViewActivity under the key "url".
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", getString(url)))
    }
}
