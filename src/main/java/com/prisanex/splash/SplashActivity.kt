package com.prisanex.splash

import admodel.AdNetwork
import admodel.AdStatus
import ads.AdManager
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ads2.AdListener
import app.ads2.AdPriorityComparator
import app.ads2.AdProvider
import app.ads2.BannerCallback
import app.ads2.InitResultCallback
import app.wallpaper.support.UiEventListener
import callbacks.VoidCallback
import com.belvinex.shared.enums.AdStatus as AdShowType
import com.belvinex.shared.enums.AdType
import com.belvinex.shared.ui.dialog.PrivacyPolicyBottomDialog
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import com.prisanex.app.MyApplication
import com.umeng.commonsdk.UMConfigure
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import policy.AdPolicy
import policy.PolicyCallback
import splash2.SplashCallback

/**
 * The launcher. On the first run it asks for privacy consent; once consent is given it fetches
 * the OAID and the app config, shows a splash ad through the ad networks in the config's priority
 * order, and goes on to MainActivity.
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    val adViewModel: AdViewModel by viewModels()

    val launcherViewModel: LauncherViewModel by viewModels()

    /** The network whose splash ad was shown. */
    var shownNetwork: AdNetwork? = null

    /**
     * GDT and Baidu close their splash ad twice (on close, and when the user returns from the
     * ad's page): the first close, or a pause, only sets or clears this latch.
     */
    var canProceed = false

    lateinit var container: FrameLayout

    private var started = false
    private var proceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        container = requireViewById(R.id.splash_container)
        // A repeated true is harmless because start() runs only once.
        launcherViewModel.readyLiveData.observe(this, Observer<Any?> { if (it == true) start() })
        launcherViewModel.loadingLiveData.observe(this, Observer<Any?> { if (it == true) showPrivacyPolicy() })
        adViewModel.adState.observe(this) { if (it == true) showSplashAd() }
    }

    override fun onPause() {
        super.onPause()
        // A pause clears the latch, so the next resume only rearms it and does not proceed.
        canProceed = false
    }

    override fun onResume() {
        super.onResume()
        // This proceeds only if canProceed was set after the last pause. It is then rearmed for a
        // later resume.
        if (canProceed) proceed()
        canProceed = true
    }

    private fun showPrivacyPolicy() {
        val dialog = PrivacyPolicyBottomDialog(this, getString(R.string.belvinex_privacy_policy_html))
        dialog.callback = object : PolicyCallback {
            override fun onAgree() = launcherViewModel.agreePrivacy()

            // finishAffinity closes every activity of the task, not just the splash.
            override fun onExit() = finishAffinity()
        }
        // The dialog can't be cancelled: the user must agree or exit.
        dialog.setCancelable(false)
        dialog.show()
    }

    /** After consent: the OAID, then the config (UiEventListener.onGetOaid). */
    private fun start() {
        // started keeps the OAID request to one, however often ready turns true.
        if (started) return
        started = true
        UMConfigure.getOaid(this, UiEventListener(this, 0))
    }

    /**
     * Runs once the config step is over: without ads, or with ads blocked by the membership, it
     * goes straight on; otherwise it starts the networks, then loads the splash when it is on.
     */
    private fun showSplashAd() {
        val config = AdManager.adConfig
        // With no config, ads off, or ads blocked, the start goes straight on without touching any
        // network.
        if (config == null || !config.isEnable || AdPolicy.isAdsBlocked()) {
            proceed()
            return
        }
        // The networks serve the interstitials too; only the splash depends on splashAd.
        val providers = AdManager.setUpProviders(config)
        // The splash step waits until the init callback of every provider has come in.
        var pending = providers.size
        providers.forEach { provider ->
            provider.init(application as MyApplication, VoidCallback {
                pending--
                if (pending == 0) {
                    // A null splashPriority makes loadSplash fall back to AdNetwork's declaration
                    // order.
                    if (config.splashAd?.isEnable == true) loadSplash(config.splashPriority?.map { it.code }) else proceed()
                }
            }, InitResultCallback { network, status, code, message ->
                adViewModel.reportAdEvent(
                    AdType.SDK,
                    if (status == AdStatus.SUCCESS) AdShowType.SUCCESS else AdShowType.FAIL,
                    code, message, null, null, network.code
                )
            })
        }
    }

    private fun loadSplash(priority: List<String>?) {
        // Only initialized providers are tried, ordered by the priority codes.
        val ordered = AdManager.providers.filter { it.isInitialized() }
            .sortedWith(AdPriorityComparator(priority ?: AdNetwork.entries.map { it.code }))
        // One request id covers the whole chain, so every try carries the same id.
        loadSplashFrom(ordered, 0, UUID.randomUUID().toString())
    }

    /** Tries the providers in order; when none is left, the start goes on. */
    private fun loadSplashFrom(providers: List<AdProvider>, index: Int, requestId: String) {
        // This also stops when the activity is finishing, so no ad loads into a closing screen.
        if (index >= providers.size || isFinishing) {
            proceed()
            return
        }
        // The last callback moves on to the next provider with the same request id.
        providers[index].getBannerLoader().loadBanner(
            this, container, requestId, SplashCallback(this),
            BannerCallback { loadSplashFrom(providers, index + 1, requestId) }
        )
    }

    /** Goes on to the main screen, once. */
    fun proceed() {
        // Several paths lead here (no ads, no provider left, a resume), and only the first one
        // starts MainActivity.
        if (proceeded) return
        proceeded = true
        startActivity(Intent(this, MainActivity::class.java))
        // finish() means back from MainActivity does not return to the splash.
        finish()
    }
}
