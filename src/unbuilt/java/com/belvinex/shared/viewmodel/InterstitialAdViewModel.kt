/*
 * Loads and shows interstitial ads by trying CSJ and then GDT, in the order held in adPriority,
 * and reports each outcome through the AdViewModel base class. The public entry points check the
 * config flags and then call loadInterstitial. That method starts a request cycle with a fresh
 * adRequestId and index 0. loadAdPriority and loadNextAd then move through the networks until one
 * shows an ad or the list runs out. The shared flags isAdLoading and isWaitAutoLoadAd allow one
 * cycle at a time. After an ad is closed, or after every network fails, a main-page cycle
 * schedules itself again after mainCycleInterval.
 */
package com.belvinex.shared.viewmodel

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.viewModelScope

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.belvinex.shared.data.model.AdConfigModel
import com.belvinex.shared.data.model.InterstitialAdModel
import com.belvinex.shared.data.prefs.PreferenceStorage
import com.belvinex.shared.domain.ad.AddAdEcpmReportRemoteUseCase
import com.belvinex.shared.domain.ad.AddAdReportRemoteUseCase
import com.belvinex.shared.domain.ad.GetAdConfigRemoteUseCase
import com.belvinex.shared.enums.AdNet
import com.belvinex.shared.enums.AdStatus
import com.belvinex.shared.enums.AdType

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gets addAdReport, addEcpmReport and adConfigLiveData from AdViewModel. All of its load state
 * lives in this instance, so callers must share one instance for the loading guards to work.
 */
class InterstitialAdViewModel @Inject constructor(
    application: Application,
    addAdReportRemoteUseCase: AddAdReportRemoteUseCase,
    addAdEcpmReportRemoteUseCase: AddAdEcpmReportRemoteUseCase,
    getAdConfigRemoteUseCase: GetAdConfigRemoteUseCase,
    preferenceStorage: PreferenceStorage,
) : AdViewModel(
    application,
    addAdReportRemoteUseCase,
    addAdEcpmReportRemoteUseCase,
    getAdConfigRemoteUseCase,
    preferenceStorage
) {
    /**
     * Set to a new UUID on each loadInterstitial call. Every FAIL, SUCCESS, SHOW, CLICK and CLOSE
     * report in that cycle carries the same id, for both networks, so a CSJ failure and a later
     * GDT failure can be matched up.
     */
    var adRequestId: String? = null

    /**
     * 广告位优先级
     */
    private val adPriority: MutableList<String> = mutableListOf(
        AdNet.CSJ.value,
        AdNet.GDT.value
    )

    /**
     * Set only when a CSJ video reaches the cached state, and read by showCsjInterstitialAd when
     * it attaches the listener and shows the ad.
     */
    private var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null

    /**
     * 当前广告网络索引
     */
    private var currentAdNetIndex = 0

    /**
     * 中插是否有广告
     */
    private var isInterstitialAdLoaded = false

    /**
     * 广告是否正在加载中
     */
    var isAdLoading = false

    /**
     * 是否等待自动加载广告
     */
    var isWaitAutoLoadAd = false
    /**
     * Copied from the config before the CSJ request, so the load and display callbacks report the
     * slot id that was actually requested.
     */
    private var csjCodeId: String? = null

    /**
     * 加载主页面Ad
     */
    fun loadMainAd(activity: Activity, adConfig: AdConfigModel?) {
        if (adConfig == null || !adConfig.isEnable) return
        if (adConfig.interstitialAd == null || !adConfig.interstitialAd.isEnable) return
        // 是否加载主界面广告
        if (!adConfig.interstitialAd.isEnableMain) {
            return
        }
        // The main and transition paths share this flag, and the code here never resets it.
        // Whichever of the two runs first blocks the other for the life of this instance.
        if (isInterstitialAdLoaded) return
        isInterstitialAdLoaded = true
        // Passes true for isAutoMainAd, so a failed or closed ad schedules the next one. A
        // mainFirstInterval of 0 or less loads without waiting.
        delayedLoadAd(
            activity,
            adConfig.interstitialAd,
            adConfig.interstitialAd.mainFirstInterval
        )
    }

    /**
     * 加载转换界面Ad
     */
    fun loadTransitionAd(activity: Activity, adConfig: AdConfigModel?) {
        if (adConfig == null || !adConfig.isEnable) return
        if (adConfig.interstitialAd == null || !adConfig.interstitialAd.isEnable) return
        // 是否加载转换界面广告
        if (!adConfig.interstitialAd.isEnableTransition) {
            return
        }
        if (isInterstitialAdLoaded) return
        isInterstitialAdLoaded = true
        // Passes false, so this ad does not start the repeating main-page cycle.
        loadInterstitial(activity, adConfig.interstitialAd, false)
    }

    /**
     * This path has no one-shot flag, so it can be called again and again. loadInterstitial still
     * drops any call made while a load is in progress.
     */
    fun loadFunctionAd(activity: Activity, adConfig: AdConfigModel?) {
        if (adConfig == null || !adConfig.isEnable) return
        if (adConfig.interstitialAd == null || !adConfig.interstitialAd.isEnable) return
        // 是否加载功能广告
        if (!adConfig.interstitialAd.isEnableFunction) {
            return
        }
        loadInterstitial(activity, adConfig.interstitialAd, false)
    }

    /**
     * 仅加载 火
     */
    fun loadFireAd(activity: Activity) {
        // Reads the config from the base LiveData rather than taking it as a parameter. While that
        // value is null, the method returns without loading.
        val adConfig = adConfigLiveData.value
        if (adConfig == null || !adConfig.isEnable) return
        if (adConfig.interstitialAd == null || !adConfig.interstitialAd.isEnable) return
        // 是否加载火广告
        if (!adConfig.interstitialAd.isEnableFire) {
            return
        }
        loadInterstitial(activity, adConfig.interstitialAd, false)
    }

    /**
     * Applies the same global and interstitial enable checks as the load methods before reading
     * isEnableFire.
     */
    fun isEnableFire(adConfig: AdConfigModel?): Boolean {
        if (adConfig == null || !adConfig.isEnable) return false
        if (adConfig.interstitialAd == null || !adConfig.interstitialAd.isEnable) return false
        // 是否加载火广告
        return adConfig.interstitialAd.isEnableFire
    }

    fun fireLottieUrl(adConfig: AdConfigModel?): String? {
        var url: String? = null
        // Returns null when the fire ad is disabled or its URL is null or empty. The !! calls are
        // only reached after isEnableFire has confirmed both objects are non-null.
        if (isEnableFire(adConfig)) {
            // lottie url
            val fireLottieUrl = adConfig!!.interstitialAd!!.fireLottieUrl
            if (fireLottieUrl != null && fireLottieUrl.isNotEmpty()) {
                url = fireLottieUrl
            }
        }
        return url
    }

    fun delayedLoadAd(
        activity: Activity,
        interstitialAd: InterstitialAdModel,
        delay: Long
    ) {
        // Runs in viewModelScope, so a pending delay is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            if (delay > 0) {
                delay(delay)
            }
            // Always passes true. Any delayed load therefore counts as a main-page auto ad and
            // schedules itself again when it fails or closes.
            loadInterstitial(activity, interstitialAd, true)
        }
    }

    /**
     * 加载插屏广告
     */
    fun loadInterstitial(
        activity: Activity,
        interstitialAd: InterstitialAdModel,
        isAutoMainAd: Boolean = false,
    ) {
        // A call made during a load is dropped, and only its auto flag is kept. Later calls
        // overwrite earlier ones. For example, an auto main call that arrives during a function ad
        // sets the flag to true, and onAdClose then schedules the main ad.
        if (isAdLoading) {
            isWaitAutoLoadAd = isAutoMainAd
            return
        }
        isAdLoading = true
        isWaitAutoLoadAd = false

        // The id and the index are reset here, so each cycle starts again at the first network in
        // adPriority.
        adRequestId = UUID.randomUUID().toString()
        currentAdNetIndex = 0
        loadAdPriority(activity, interstitialAd, isAutoMainAd)
    }

    private fun loadAdPriority(
        activity: Activity,
        interstitialAd: InterstitialAdModel,
        isAutoMainAd: Boolean
    ) {
        // Reached when every network has been tried. With two networks, this happens when the
        // index reaches 2 after CSJ and GDT have both failed.
        if (currentAdNetIndex >= adPriority.size) {
            // 广告位轮询完成
            isAdLoading = false
            // 主页面  失败时自动加载下一个广告
            if (isAutoMainAd || isWaitAutoLoadAd) {
                // Waits mainCycleInterval and then tries again, only for main-page auto loads or
                // for a main-page load that was kept while another load was in progress.
                delayedLoadAd(
                    activity,
                    interstitialAd,
                    interstitialAd.mainCycleInterval
                )
            }
            Log.d("TAds", "interstitial all load finish")
            return
        }

        // Picks the network string at the current index. Each loader either shows an ad or calls
        // loadNextAd when it fails.
        val adNet = adPriority[currentAdNetIndex]
        when (adNet) {
            AdNet.CSJ.value -> {
                loadCsjInterstitialAd(activity, interstitialAd, isAutoMainAd)
            }

            AdNet.GDT.value -> {
                loadGdtInterstitialFullScreenAd(activity, interstitialAd, isAutoMainAd)
            }
        }
    }

    // 加载下一个广告网络
    private fun loadNextAd(
        activity: Activity,
        interstitialAd: InterstitialAdModel,
        isAutoMainAd: Boolean
    ) {
        // Advances the index and re-enters loadAdPriority. Each failure path must call this
        // exactly once, or the cycle would skip a network or stall.
        currentAdNetIndex++
        loadAdPriority(activity, interstitialAd, isAutoMainAd)
    }

    /**
     * 加载穿山甲插屏广告
     */
    private fun loadCsjInterstitialAd(
        activity: Activity,
        interstitialAd: InterstitialAdModel,
        isAutoMainAd: Boolean = false
    ) {
        // A null or empty CSJ id skips CSJ straight away without sending a report.
        if (TextUtils.isEmpty(interstitialAd.csjAdId)) {
            Log.d("TAds", "interstitial csj not adId")
            loadNextAd(activity, interstitialAd, isAutoMainAd)
            return
        }
        csjCodeId = interstitialAd.csjAdId
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(csjCodeId)
            .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
            .setSupportDeepLink(true) //是否支持DeepLink
            .setAdLoadType(TTAdLoadType.LOAD) // (选填)配置广告加载类型，使用rewardVideoAd.getMediaExtraInfo()前，必须配置为TTAdLoadType.LOAD
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false) //视频broadcast的静音设置
                    .setVolume(0.7f)
                    .setBidNotify(true) //是否开启bid功能，使用广告竞拍功能时，必须设置为true
                    .build()
            )
            .build()
        // A new TTAdNative is created from the activity for each request.
        val mTTAdNative: TTAdNative =
            TTAdSdk.getAdManager().createAdNative(activity)
        mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            // 请求广告失败
            override fun onError(
                code: Int,
                message: String
            ) {
                Log.d("TAds", "interstitial csj onError: $message")
                addAdReport(
                    AdType.INTERSTITIAL,
                    AdStatus.FAIL,
                    code,
                    message,
                    csjCodeId,
                    adRequestId,
                    AdNet.CSJ
                )
                // A CSJ load error is reported as FAIL, and the cycle moves on to GDT.
                loadNextAd(activity, interstitialAd, isAutoMainAd)
            }

            // 瞬时用户体验的视频广告表明已准备就绪，它不能保证视频资源已缓存或视频广告等待显示。
            override fun onFullScreenVideoAdLoad(
                ad: TTFullScreenVideoAd
            ) {
                // Nothing is done at this stage. Showing the ad waits for onFullScreenVideoCached,
                // the point at which the video is cached.
                Log.d("TAds", "interstitial csj onFullScreenVideoAdLoad")
            }

            // 视频缓存成功
            override fun onFullScreenVideoCached(
                ad: TTFullScreenVideoAd
            ) {
                Log.d("TAds", "interstitial csj onFullScreenVideoCached")
                // The cached ad is stored and shown at once, and then the SUCCESS report is sent.
                mTTFullScreenVideoAd = ad
                showCsjInterstitialAd(activity, interstitialAd, isAutoMainAd)
                addAdReport(
                    AdType.INTERSTITIAL,
                    AdStatus.SUCCESS,
                    0,
                    null,
                    csjCodeId,
                    adRequestId,
                    AdNet.CSJ
                )
            }

            // The deprecated overload with no arguments is not used and is left empty.
            @Deprecated("Deprecated in Java")
            override fun onFullScreenVideoCached() {
            }
        })
    }

    /**
     * 展示穿山甲插屏广告
     */
    fun showCsjInterstitialAd(
        activity: Activity,
        interstitialAd: InterstitialAdModel,
        isAutoMainAd: Boolean
    ) {
        // The listener is attached before showFullScreenVideoAd, so no display events are missed.
        mTTFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.d("TAds", "interstitial csj onAdShow")
                addAdReport(
                    AdType.INTERSTITIAL,
                    AdStatus.SHOW,
                    0,
                    null,
                    csjCodeId,
                    adRequestId,
                    AdNet.CSJ
                )
                // An eCPM report is sent only when both the mediation manager and showEcpm are
                // non-null.
                mTTFullScreenVideoAd?.let { ad ->
                    ad.mediationManager?.showEcpm?.let {
                        addEcpmReport(it, adRequestId)
                    }
                }
            }

            override fun onAdVideoBarClick() {
                Log.d("TAds", "interstitial csj onAdVideoBarClick")
                addAdReport(
                    AdType.INTERSTITIAL,
                    AdStatus.CLICK,
                    0,
                    null,
                    csjCodeId,
                    adRequestId,
                    AdNet.CSJ
                )

            }

            override fun onAdClose() {
                Log.d("TAds", "interstitial csj onAdClose")
                // Clearing the flag here ends the cycle, so the next loadInterstitial call can
                // start a new one.
                isAdLoading = false
                addAdReport(
                    AdType.INTERSTITIAL,
                    AdStatus.CLOSE,
                    0,
                    null,
                    csjCodeId,
                    adRequestId,
                    AdNet.CSJ
                )

                // 主页面 关闭后自动加载广告
                if (isAutoMainAd || isWaitAutoLoadAd) {
                    // After a main-page ad is closed, the next one is scheduled for
                    // mainCycleInterval later.
                    delayedLoadAd(
                        activity,
                        interstitialAd,
                        interstitialAd.mainCycleInterval
                    )
                }
                // destroyAd also destroys any GDT instance and clears isAdLoading again.
                destroyAd()
            }

            override fun onVideoComplete() {
            }

            override fun onSkippedVideo() {
            }
        })
        // With no cached CSJ ad, the cycle moves to the next network. The call to
        // showFullScreenVideoAd that follows then does nothing because of the safe call.
        if (mTTFullScreenVideoAd == null) {
            loadNextAd(activity, interstitialAd, isAutoMainAd)
        }
        mTTFullScreenVideoAd?.showFullScreenVideoAd(activity)
    }

    /**
     * 销毁广告
     */
    fun destroyAd() {
        // Destroys only the GDT instance. It does not release the CSJ ad object.
        gdtUnifiedInterstitialAD?.destroy()
        isAdLoading = false
    }

    /**
     * 广点通插屏Ad
     */
    var gdtUnifiedInterstitialAD: UnifiedInterstitialAD? = null

    // 广点通加载是否失败
    private var gdtIsLoadFail = false

    /**
     * 加载广点通插屏Ad
     * @param activity
     * @param interstitialAd 插屏广告配置
     * @param isAutoMainAd 是否为主页面自动加载
     */
    private fun loadGdtInterstitialFullScreenAd(
        activity: Activity,
        interstitialAd: InterstitialAdModel,
        isAutoMainAd: Boolean
    ) {
        // A null or empty GDT id is skipped without a report, and the cycle moves on (at the end
        // of the list, it finishes).
        if (interstitialAd.gdtAdId == null || TextUtils.isEmpty(interstitialAd.gdtAdId)) {
            Log.d("TAds", "interstitial gdt not adId")
            loadNextAd(activity, interstitialAd, isAutoMainAd)
            return
        }
        // Any earlier GDT instance is destroyed before the field is replaced, so at most one
        // instance is held at a time.
        if (gdtUnifiedInterstitialAD != null) {
            gdtUnifiedInterstitialAD!!.destroy()
        }
        // Resets the guard used in gdtAdFail, so the first failure of this new request is handled.
        gdtIsLoadFail = false
        // The listener is built from the config, this view model, the activity and the auto flag,
        // which gives it what it needs for reporting and moving to the next network.
        gdtUnifiedInterstitialAD = UnifiedInterstitialAD(
            activity,
            interstitialAd.gdtAdId,
            InterstitialAdViewModelLoadGdtInterstitialFullScreenAdClosure(interstitialAd, this, activity, isAutoMainAd)
        )
        // The gdtFull setting chooses between loading a full-screen ad and a regular interstitial.
        if (interstitialAd.gdtFull) {
            gdtUnifiedInterstitialAD?.loadFullScreenAD()
        } else {
            gdtUnifiedInterstitialAD?.loadAD()
        }
    }

    /**
     * 广点通 广告加载失败
     * @param errorCode
     * @param errorMsg
     * @param posId
     */
    fun gdtAdFail(
        activity: Activity,
        interstitialAd: InterstitialAdModel,
        isAutoMainAd: Boolean,
        errorCode: Int,
        errorMsg: String?,
        posId: String?
    ) {
        // Only the first failure of a GDT request is reported and moves the cycle on. Later
        // failures are ignored until the next load resets the flag, so the index cannot move past
        // a network twice.
        if (!gdtIsLoadFail) {
            gdtIsLoadFail = true

            addAdReport(
                AdType.INTERSTITIAL,
                AdStatus.FAIL,
                errorCode,
                errorMsg,
                posId,
                adRequestId,
                AdNet.GDT
            )
            // GDT is the last network in adPriority, so this normally reaches the end-of-list
            // branch in loadAdPriority.
            loadNextAd(activity, interstitialAd, isAutoMainAd)
        }
    }
}
