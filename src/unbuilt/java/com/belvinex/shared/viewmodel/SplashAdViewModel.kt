/*
 * Shows one splash ad by trying the networks in adPriority one at a time, and moves to the next
 * network when an ad id is missing or a load fails. loadSplash resets the index and creates a
 * request id, and loadAdPriority picks a loader from adPriority[currentAdNetIndex]. Each failure
 * path calls loadNextAd, which advances the index and dispatches again; once the list runs out,
 * finish is signalled. A CSJ ad is published as a View for the UI to attach, while a GDT ad draws
 * itself into the given container and reports its end through gdtAdDismissed. Reports for one
 * loadSplash call share the same adRequestId.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.belvinex.shared.data.model.AdConfigModel
import com.belvinex.shared.data.model.SplashAdModel
import com.belvinex.shared.data.prefs.PreferenceStorage
import com.belvinex.shared.domain.ad.AddAdEcpmReportRemoteUseCase
import com.belvinex.shared.domain.ad.AddAdReportRemoteUseCase
import com.belvinex.shared.domain.ad.GetAdConfigRemoteUseCase
import com.belvinex.shared.enums.AdNet
import com.belvinex.shared.enums.AdStatus
import com.belvinex.shared.enums.AdType
import com.belvinex.shared.utils.ScreenUtils
import com.belvinex.shared.utils.SizeUtils
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SplashAdViewModel @Inject constructor(
    application: Application,
    addAdReportRemoteUseCase: AddAdReportRemoteUseCase,
    addAdEcpmReportRemoteUseCase: AddAdEcpmReportRemoteUseCase,
    getAdConfigRemoteUseCase: GetAdConfigRemoteUseCase,
    preferenceStorage: PreferenceStorage
) : AdViewModel(
    application = application,
    addAdReportRemoteUseCase = addAdReportRemoteUseCase,
    addAdEcpmReportRemoteUseCase = addAdEcpmReportRemoteUseCase,
    getAdConfigRemoteUseCase = getAdConfigRemoteUseCase,
    preferenceStorage = preferenceStorage
) {

    /**
     * Each state is published twice: the StateFlow is set at once, and the LiveData is updated
     * through postValue, so the LiveData value arrives later on the main thread.
     */
    private val _splashAdView = MutableStateFlow<View?>(null)
    val splashAdView = _splashAdView.asStateFlow()
    private val _splashAdViewLiveData = MutableLiveData<View?>(null)
    val splashAdViewLiveData: LiveData<View?> = _splashAdViewLiveData
    /**
     * StateFlow drops a value equal to its current one, so after finish is true, a second finish
     * reaches no StateFlow collector until destroyAd sets it back to false.
     */
    private val _splashAdFinish = MutableStateFlow(false)
    val splashAdFinish = _splashAdFinish.asStateFlow()
    private val _splashAdFinishLiveData = MutableLiveData(false)
    val splashAdFinishLiveData: LiveData<Boolean> = _splashAdFinishLiveData
    /**
     * GDT dismissal never calls splashAdFinish, so a UI using the GDT path has to watch this flag
     * as well as finish.
     */
    private val _gdtAdDismissed = MutableStateFlow(false)
    val gdtAdDismissed = _gdtAdDismissed.asStateFlow()
    private val _gdtAdDismissedLiveData = MutableLiveData(false)
    val gdtAdDismissedLiveData: LiveData<Boolean> = _gdtAdDismissedLiveData
    var gdtCanJump: Boolean = false

    // Ad networks are tried in this order until one of them shows an ad
    private var adPriority = listOf(AdNet.CSJ.value, AdNet.GDT.value).toMutableList()
    /**
     * Reset to 0 only by loadSplash and advanced only by loadNextAd.
     */
    private var currentAdNetIndex = 0

    private var csjSplashAd: CSJSplashAd? = null
    /**
     * Set by csjAdFail so that one CSJ attempt moves to the next network only once, even when both
     * the load-fail and render-fail callbacks fire.
     */
    private var csjIsLoadAdFail: Boolean = false
    private var csjCodeId: String? = null

    private var gdtSplashAD: SplashAD? = null

    /**
     * Tags every report from one loadSplash call, so its events can be grouped apart from those of
     * other calls.
     */
    private var adRequestId: String? = null

    fun loadSplash(context: Context, adConfig: AdConfigModel, adContainer: ViewGroup) {
        // When the whole config or its splash part is disabled, or splashAd is null, finish is
        // signalled at once, with no network request and no report.
        if (!adConfig.isEnable || adConfig.splashAd == null || !adConfig.splashAd.isEnable) {
            Log.d(
                "TAds",
                "splash not enable config:${adConfig.isEnable} splashAd:${adConfig.splashAd?.isEnable}"
            )
            splashAdFinish()
            return
        }
        adRequestId = UUID.randomUUID().toString()
        currentAdNetIndex = 0
        loadAdPriority(context, adConfig.splashAd, adContainer)
    }

    private fun loadAdPriority(context: Context, splashAd: SplashAdModel, adContainer: ViewGroup) {
        // Example: CSJ fails at index 0, so index 1 tries GDT; if GDT also fails, index 2 is not
        // below the size of 2, and finish is signalled.
        if (currentAdNetIndex >= adPriority.size) {
            Log.d("TAds", "splash all load finish")
            splashAdFinish()
            return
        }
        when (adPriority[currentAdNetIndex]) {
            AdNet.CSJ.value -> {
                loadCsjSplashAd(context, splashAd, adContainer)
            }

            AdNet.GDT.value -> {
                loadGdtSplashAd(context, splashAd, adContainer)
            }
        }
    }

    private fun loadNextAd(context: Context, splashAd: SplashAdModel, adContainer: ViewGroup) {
        currentAdNetIndex++
        loadAdPriority(context, splashAd, adContainer)
    }

    private fun loadCsjSplashAd(
        context: Context, splashAd: SplashAdModel, adContainer: ViewGroup
    ) {
        // A null or empty id skips this network without sending a report.
        if (TextUtils.isEmpty(splashAd.csjAdId)) {
            Log.d("TAds", "splash csj not adId")
            loadNextAd(context, splashAd, adContainer)
            return
        }
        // The failure guard is cleared for each new CSJ attempt.
        csjIsLoadAdFail = false
        csjCodeId = splashAd.csjAdId
        val builder = MediationAdSlot.Builder().setMuted(false).setSplashPreLoad(true)
        // The fallback mediation info is attached only when all three doudi fields are non-null;
        // it is passed as an anonymous subclass of MediationSplashRequestInfo.
        if (splashAd.doudiAdn != null && splashAd.doudiCodeId != null && splashAd.doudiAppId != null) {
            builder.setMediationSplashRequestInfo(object : MediationSplashRequestInfo(
                splashAd.doudiAdn, splashAd.doudiCodeId, splashAd.doudiAppId, null
            ) {})
        }
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // The express size is given in dp from px2dp of the screen size, while the image size
        // takes the raw pixel values.
        val adSlot = AdSlot.Builder().setCodeId(csjCodeId)
            .setExpressViewAcceptedSize(
                SizeUtils.px2dp(screenWidth),
                SizeUtils.px2dp(screenHeight)
            )
            .setImageAcceptedSize(screenWidth, screenHeight).setAdLoadType(TTAdLoadType.LOAD)
            .setMediationAdSlot(builder.build()).build()
        // The final argument, 4000, is the load timeout in milliseconds for this request.
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(
            adSlot,
            object : TTAdNative.CSJSplashAdListener {
                // Nothing is kept here; the ad is stored and shown only once it has rendered.
                override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                    Log.d("TAds", "splash csj onSplashLoadSuccess")
                }

                override fun onSplashLoadFail(csjAdError: CSJAdError?) {
                    Log.d(
                        "TAds",
                        "splash csj onSplashLoadFail：${csjAdError?.code} ${csjAdError?.msg}"
                    )
                    csjAdFail(context, splashAd, adContainer, csjAdError)
                }

                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
                    Log.d("TAds", "splash csj onSplashRenderSuccess")
                    // Stored before showSplashAd, because that method reads this field and not the
                    // parameter.
                    this@SplashAdViewModel.csjSplashAd = csjSplashAd
                    if (csjSplashAd == null) {
                        loadNextAd(context, splashAd, adContainer)
                    } else {
                        showSplashAd()
                    }
                    // SUCCESS is reported even when the ad is null and the next network has
                    // already been started.
                    addAdReport(
                        AdType.SPLASH,
                        AdStatus.SUCCESS,
                        0,
                        null,
                        csjCodeId,
                        adRequestId,
                        AdNet.CSJ
                    )
                }

                override fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, csjAdError: CSJAdError?) {
                    Log.d(
                        "TAds",
                        "splash csj onSplashRenderFail：${csjAdError?.code} ${csjAdError?.msg}"
                    )
                    csjAdFail(context, splashAd, adContainer, csjAdError)
                }
            },
            4000
        )
    }

    /**
     * The listener is set before the view is published, so show, click and close callbacks are not
     * missed. Close signals finish. If the ad has no splashView, finish is signalled at once
     * instead of trying the next network.
     */
    private fun showSplashAd() {
        csjSplashAd?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd) {
                Log.d("TAds", "splash csj onSplashAdShow")
                addAdReport(
                    AdType.SPLASH,
                    AdStatus.SHOW,
                    0,
                    null,
                    csjCodeId,
                    adRequestId,
                    AdNet.CSJ
                )
                // An eCPM report is sent only when the mediation manager returns a showEcpm value.
                csjSplashAd?.mediationManager?.showEcpm?.let {
                    addEcpmReport(it, adRequestId)
                }
            }

            override fun onSplashAdClick(ad: CSJSplashAd) {
                Log.d("TAds", "splash csj onSplashAdClick")
                addAdReport(
                    AdType.SPLASH,
                    AdStatus.CLICK,
                    0,
                    null,
                    csjCodeId,
                    adRequestId,
                    AdNet.CSJ
                )
            }

            override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                Log.d("TAds", "splash csj onSplashAdClose")
                addAdReport(
                    AdType.SPLASH,
                    AdStatus.CLOSE,
                    0,
                    null,
                    csjCodeId,
                    adRequestId,
                    AdNet.CSJ
                )
                splashAdFinish()
            }
        })
        csjSplashAd?.splashView?.let {
            _splashAdView.value = it
            _splashAdViewLiveData.postValue(it)
        } ?: let {
            splashAdFinish()
        }
    }

    /**
     * Shared by the load-fail and render-fail callbacks. A null error is reported as code 0 with
     * an empty message.
     */
    private fun csjAdFail(
        context: Context, splashAd: SplashAdModel, adContainer: ViewGroup, error: CSJAdError?
    ) {
        if (!csjIsLoadAdFail) {
            csjIsLoadAdFail = true
            addAdReport(
                AdType.SPLASH,
                AdStatus.FAIL,
                error?.code ?: 0,
                error?.msg ?: "",
                csjCodeId,
                adRequestId,
                AdNet.CSJ
            )
            loadNextAd(context, splashAd, adContainer)
        }
    }

    private fun splashAdFinish() {
        _splashAdFinish.value = true
        _splashAdFinishLiveData.postValue(true)
    }

    /**
     * Clears the shown view and the loaded ads, which hold the screen, and resets finish to false
     * so a later loadSplash can signal finish again; the GDT dismissed flag is left as is.
     */
    fun destroyAd() {
        _splashAdView.value = null
        _splashAdViewLiveData.postValue(null)
        _splashAdFinish.value = false
        _splashAdFinishLiveData.postValue(false)
        csjSplashAd = null
        gdtSplashAD = null
    }

    /**
     * Unlike CSJ, this path draws into adContainer itself and does not publish splashAdView.
     */
    private fun loadGdtSplashAd(context: Context, splashAd: SplashAdModel, adContainer: ViewGroup) {
        if (TextUtils.isEmpty(splashAd.gdtAdId)) {
            Log.d("TAds", "splash gdt not adId")
            loadNextAd(context, splashAd, adContainer)
            return
        }
        // The last constructor argument, 3000, is the fetch timeout in milliseconds. The ad is
        // only fetched here, and it is shown in onADLoaded.
        gdtSplashAD =
            SplashAD(context, splashAd.gdtAdId, object : SplashADListener {
                override fun onADDismissed() {
                    Log.d("TAds", "splash gdt onADDismissed")
                    // Only this flag marks the end of a GDT ad; splashAdFinish is not called on
                    // this path.
                    _gdtAdDismissed.value = true
                    _gdtAdDismissedLiveData.postValue(true)
                    addAdReport(
                        AdType.SPLASH,
                        AdStatus.CLOSE,
                        0,
                        null,
                        splashAd.gdtAdId,
                        adRequestId,
                        AdNet.GDT
                    )
                }

                override fun onNoAD(error: AdError?) {
                    Log.d("TAds", "splash gdt onNoAD error: ${error?.errorCode} ${error?.errorMsg}")
                    // The next network is started before this failure is reported. Here GDT is
                    // last, so that call ends in splashAdFinish.
                    loadNextAd(context, splashAd, adContainer)
                    addAdReport(
                        AdType.SPLASH,
                        AdStatus.FAIL,
                        error?.errorCode ?: 0,
                        error?.errorMsg,
                        splashAd.gdtAdId,
                        adRequestId,
                        AdNet.GDT
                    )
                }

                override fun onADPresent() {
                    Log.d("TAds", "splash gdt onADPresent")
                }

                override fun onADClicked() {
                    Log.d("TAds", "splash gdt onADClicked")
                    addAdReport(
                        AdType.SPLASH,
                        AdStatus.CLICK,
                        0,
                        null,
                        splashAd.gdtAdId,
                        adRequestId,
                        AdNet.GDT
                    )
                }

                override fun onADTick(millisUntilFinished: Long) {
                }

                override fun onADExposure() {
                    Log.d("TAds", "splash gdt onADExposure")
                    addAdReport(
                        AdType.SPLASH,
                        AdStatus.SHOW,
                        0,
                        null,
                        splashAd.gdtAdId,
                        adRequestId,
                        AdNet.GDT
                    )
                    // ecpm and request_id use toString on nullable values, so a missing value is
                    // sent as the text "null".
                    addEcpmReport(
                        AdNet.GDT.value,
                        adId = splashAd.gdtAdId,
                        ecpm = gdtSplashAD?.ecpm.toString(),
                        requestId = gdtSplashAD?.extraInfo?.get("request_id").toString(),
                        adType = AdType.SPLASH.value,
                        trId = adRequestId
                    )
                }

                override fun onADLoaded(expireTimestamp: Long) {
                    Log.d("TAds", "splash gdt onADLoaded $expireTimestamp")
                    // The ad is drawn full screen into the container that was passed to
                    // loadSplash.
                    gdtSplashAD?.showFullScreenAd(adContainer)
                    addAdReport(
                        AdType.SPLASH,
                        AdStatus.SUCCESS,
                        0,
                        null,
                        splashAd.gdtAdId,
                        adRequestId,
                        AdNet.GDT
                    )
                }

            }, 3000)
        // Starts the fetch; the listener then either shows the ad in onADLoaded or falls back in
        // onNoAD.
        gdtSplashAD?.fetchFullScreenAdOnly()
    }
}
