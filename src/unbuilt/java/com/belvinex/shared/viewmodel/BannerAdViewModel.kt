/*
 * Loads one banner ad by trying ad networks in a fixed priority order, CSJ first and then GDT, and
 * falls back to the next network when one has no ad id or fails. loadBanner picks the enabled
 * banner entry for the requested size, creates a fresh request id and starts the chain at index 0.
 * loadAdPriority and loadNextAd move along that index, and each network loader installs SDK
 * listeners that either publish a view or advance the chain. The loaded view and a closed flag are
 * exposed both as StateFlow and LiveData, and callbacks check their captured request id so that a
 * superseded load cannot move a newer chain on. destroyAd resets the published state and destroys
 * the held SDK ads.
 */
package com.belvinex.shared.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.belvinex.shared.data.model.AdConfigModel
import com.belvinex.shared.data.model.BannerAdModel
import com.belvinex.shared.data.prefs.PreferenceStorage
import com.belvinex.shared.domain.ad.AddAdEcpmReportRemoteUseCase
import com.belvinex.shared.domain.ad.AddAdReportRemoteUseCase
import com.belvinex.shared.domain.ad.GetAdConfigRemoteUseCase
import com.belvinex.shared.enums.AdBannerSize
import com.belvinex.shared.enums.AdNet
import com.belvinex.shared.enums.AdStatus
import com.belvinex.shared.enums.AdType
import com.belvinex.shared.utils.SizeUtils
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps per-load state in mutable fields, so only one banner chain is active at a time. A new
 * loadBanner call replaces the request id and resets the index.
 */
class BannerAdViewModel @Inject constructor(
    application: Application,
    addAdReportRemoteUseCase: AddAdReportRemoteUseCase,
    addAdEcpmReportRemoteUseCase: AddAdEcpmReportRemoteUseCase,
    getAdConfigRemoteUseCase: GetAdConfigRemoteUseCase,
    preferenceStorage: PreferenceStorage
) : AdViewModel(application, addAdReportRemoteUseCase, addAdEcpmReportRemoteUseCase, getAdConfigRemoteUseCase, preferenceStorage) {

    /**
     * Position in adPriority of the network being tried. It is reset to 0 by loadBanner and
     * incremented only in loadNextAd.
     */
    private var currentAdNetIndex = 0
    /**
     * Fixed order of networks to try. For example, with [CSJ, GDT], index 0 loads CSJ, a CSJ
     * failure moves to index 1 (GDT), and a GDT failure reaches index 2, which is at least the
     * size of 2, so the chain stops.
     */
    private var adPriority: List<String> = mutableListOf(AdNet.CSJ.value, AdNet.GDT.value)
    /**
     * Held strongly across the request so its listener can read the view, ecpm and extra info, and
     * so destroyAd can release it.
     */
    private var gdtUnifiedBannerView: UnifiedBannerView? = null

    /**
     * Random UUID for the current loadBanner call. Listeners compare their captured copy against
     * it to detect stale callbacks, and it is also passed to every report call.
     */
    private var adRequestId: String? = null
    /**
     * Code id of the current CSJ attempt, read later by the click, show, render and close reports.
     */
    private var csjCodeId: String? = null
    /**
     * Guards csjLoadFail so that one CSJ attempt produces at most one failure report and one
     * fallback.
     */
    private var csjIsLoadFail = false

    /**
     * Holds the loaded CSJ express ad so it can be destroyed when it is replaced or in destroyAd.
     */
    @SuppressLint("StaticFieldLeak")
    private var mTTAd: TTNativeExpressAd? = null

    /**
     * The last published banner view, or null when nothing is loaded or after destroyAd.
     */
    private val _bannerAdView = MutableStateFlow<View?>(null)
    val bannerAdView = _bannerAdView.asStateFlow()

    /**
     * LiveData mirror of bannerAdView. It is updated with postValue, so observers receive the
     * value later on the main thread than StateFlow collectors do.
     */
    private val _bannerAdViewLiveData = MutableLiveData<View?>(null)
    val bannerAdViewLiveData: LiveData<View?> = _bannerAdViewLiveData

    // 初始值为 false，表示广告尚未关闭
    private val _bannerAdClose = MutableStateFlow(false)
    val bannerAdClose = _bannerAdClose.asStateFlow()

    /**
     * LiveData mirror of bannerAdClose. It is set to true by closeBannerAd and back to false by
     * destroyAd.
     */
    private val _bannerAdCloseLiveData = MutableLiveData(false)
    val bannerAdCloseLiveData: LiveData<Boolean> = _bannerAdCloseLiveData

    /**
     * 加载广告
     *
     * @param activity   Activity
     * @param adConfig   广告配置
     * @param width      广告视图宽度
     * @param height     广告视图高度
     * @param bannerSize 广告类型
     */
    fun loadBanner(
        activity: Activity,
        adConfig: AdConfigModel?,
        width: Int,
        height: Int,
        bannerSize: AdBannerSize
    ) {
        // A null or disabled config, or an empty bannerAd list, returns without loading. So does a
        // list with no enabled entry of the requested size, through the elvis return. In these
        // cases no request id is created and no state changes.
        val bannerAd = if (adConfig == null || !adConfig.isEnable
            || adConfig.bannerAd == null || adConfig.bannerAd.isNullOrEmpty()
        ) {
            return
        } else {
            adConfig.bannerAd.find { it.isEnable && it.size == bannerSize.value }
        } ?: return

        // A new id on every call makes all callbacks from earlier calls stale for the loadNextAd
        // and csjLoadFail checks.
        adRequestId = UUID.randomUUID().toString()
        currentAdNetIndex = 0
        loadAdPriority(activity, bannerAd, width, height)
    }

    // 根据广告配置优先级调用
    private fun loadAdPriority(
        activity: Activity,
        bannerAd: BannerAdModel,
        width: Int,
        height: Int
    ) {
        // Reached when every network has been tried without publishing a view. Nothing is
        // published and the close state is left unchanged.
        if (currentAdNetIndex >= adPriority.size) {
            Log.d("TAds", "banner all load finish")
            return
        }
        // Any entry that matches neither network does nothing, which would end the chain without a
        // log.
        when (adPriority[currentAdNetIndex]) {
            AdNet.CSJ.value -> loadCsjBannerAd(activity, bannerAd, width, height)
            AdNet.GDT.value -> loadGdtBannerAd(activity, bannerAd, width, height)
        }
    }

    // 加载下一个广告
    private fun loadNextAd(
        activity: Activity,
        bannerAd: BannerAdModel,
        width: Int,
        height: Int,
        requestId: String? = adRequestId
    ) {
        // A callback of an earlier loadBanner call moves the current chain no further.
        if (requestId != adRequestId) return
        // Callers that pass no requestId default to the current adRequestId, so the check always
        // succeeds for them. This is used on synchronous paths such as a missing ad id.
        currentAdNetIndex++
        loadAdPriority(activity, bannerAd, width, height)
    }

    // 加载穿山甲广告
    private fun loadCsjBannerAd(
        activity: Activity,
        bannerAd: BannerAdModel,
        bannerWidth: Int,
        bannerHeight: Int
    ) {
        // An empty CSJ id skips straight to the next network with no report.
        if (TextUtils.isEmpty(bannerAd.csjAdId)) {
            Log.d("TAds", "banner csj not adId")
            loadNextAd(activity, bannerAd, bannerWidth, bannerHeight)
            return
        }

        csjCodeId = bannerAd.csjAdId
        // Reset before each attempt so that this attempt's first failure is counted even if an
        // earlier attempt had already failed.
        csjIsLoadFail = false
        // Captured so that the async listeners below can tell whether their loadBanner call is
        // still the current one.
        val requestId = adRequestId

        // The express size goes through SizeUtils.px2dp, while the image size uses the raw width
        // and height. The slot asks for a single ad.
        val adSlot = AdSlot.Builder()
            .setCodeId(csjCodeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setExpressViewAcceptedSize(
                SizeUtils.px2dp(bannerWidth).toFloat(),
                SizeUtils.px2dp(bannerHeight).toFloat()
            )
            .setImageAcceptedSize(bannerWidth, bannerHeight)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(0.7f)
                    .build()
            )
            .build()

        val adNativeLoadListener: TTAdNative.NativeExpressAdListener =
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    Log.d("TAds", "banner csj load fail: errCode: $code, errMsg: $message")
                    // Goes through csjLoadFail rather than loadNextAd directly, so a later
                    // onRenderFail for the same attempt does not cause a second fallback.
                    csjLoadFail(activity, bannerAd, bannerWidth, bannerHeight, code, message, requestId)
                }

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                    // An empty success counts as a failure, reported with the code and message
                    // passed here.
                    if (ads == null || ads.size == 0) {
                        Log.d("TAds", "banner csj load success, but list is null")
                        csjLoadFail(activity, bannerAd, bannerWidth, bannerHeight, 111111, "list is null", requestId)
                        return
                    }

                    // The previous CSJ ad is destroyed before it is replaced, so only one is held.
                    if (mTTAd != null) {
                        mTTAd!!.destroy()
                    }

                    Log.d("TAds", "banner csj load success")
                    mTTAd = ads[0]

                    mTTAd?.setExpressInteractionListener(object :
                        TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {
                            Log.d("TAds", "banner csj onAdClicked")
                            // Interaction reports use the current adRequestId rather than the
                            // captured requestId.
                            addAdReport(AdType.BANNER, AdStatus.CLICK, 0, null, csjCodeId, adRequestId, AdNet.CSJ)
                        }

                        override fun onAdShow(view: View?, type: Int) {
                            Log.d("TAds", "banner csj onAdShow")
                            addAdReport(AdType.BANNER, AdStatus.SHOW, 0, null, csjCodeId, adRequestId, AdNet.CSJ)

                            // The eCPM report is sent only when the mediation manager supplies a
                            // show eCPM.
                            mTTAd?.mediationManager?.showEcpm?.let {
                                addEcpmReport(it, adRequestId)
                            }
                        }

                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            Log.d("TAds", "banner csj onRenderFail: $msg, $code")
                            csjLoadFail(activity, bannerAd, bannerWidth, bannerHeight, code, msg, requestId)
                        }

                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                            Log.d("TAds", "banner csj onRenderSuccess")
                            addAdReport(AdType.BANNER, AdStatus.SUCCESS, 0, null, csjCodeId, adRequestId, AdNet.CSJ)

                            // A rendered ad without a view moves the chain on. It passes the
                            // captured requestId, so a stale render does nothing there.
                            if (view != null) {
                                _bannerAdView.value = view
                                _bannerAdViewLiveData.postValue(view)
                            } else {
                                loadNextAd(activity, bannerAd, bannerWidth, bannerHeight, requestId)
                            }
                        }
                    })

                    // dislike设置
                    mTTAd?.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                        override fun onShow() = Unit

                        override fun onSelected(
                            position: Int,
                            value: String?,
                            enforce: Boolean
                        ) {
                            Log.d("TAds", "banner csj closed")
                            closeBannerAd()
                            addAdReport(AdType.BANNER, AdStatus.CLOSE, 0, null, csjCodeId, adRequestId, AdNet.CSJ)
                        }

                        override fun onCancel() = Unit
                    })

                    // Reads the useMediation flag from the inherited adConfig holder, not from the
                    // loadBanner parameter. With mediation, the ad's express view is published
                    // right away without render. If that view is null, nothing is published and
                    // the chain does not advance.
                    if (adConfig.value?.useMediation == true) {
                        addAdReport(AdType.BANNER, AdStatus.SUCCESS, 0, null, csjCodeId, adRequestId, AdNet.CSJ)
                        mTTAd?.expressAdView?.let {
                            _bannerAdView.value = it
                            _bannerAdViewLiveData.postValue(it)
                        }
                    } else {
                        // Without mediation, the view is published only through onRenderSuccess,
                        // or the chain falls back through onRenderFail.
                        mTTAd?.setSlideIntervalTime(bannerAd.carouselInterval) // 轮播时间
                        mTTAd?.render()
                    }
                }
            }

        // A new TTAdNative is created on each attempt. The listener above carries all the state it
        // needs.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        mTTAdNative.loadBannerExpressAd(adSlot, adNativeLoadListener)
    }

    private fun csjLoadFail(
        activity: Activity,
        bannerAd: BannerAdModel,
        bannerWidth: Int,
        bannerHeight: Int,
        errorCode: Int,
        errorMsg: String?,
        requestId: String?,
    ) {
        // onError, an empty ad list and onRenderFail can all report failure for the same CSJ
        // attempt; this flag keeps it to one FAIL report and one fallback. It is reset to false in
        // loadCsjBannerAd before each attempt, and a failure of an earlier loadBanner call is
        // ignored.
        if (!csjIsLoadFail && requestId == adRequestId) {
            csjIsLoadFail = true
            addAdReport(AdType.BANNER, AdStatus.FAIL, errorCode, errorMsg, csjCodeId, adRequestId, AdNet.CSJ)
            loadNextAd(activity, bannerAd, bannerWidth, bannerHeight)
        }
    }

    /**
     * 销毁
     */
    fun destroyAd() {
        // Observers see null first, so they can drop the view before the SDK objects below are
        // destroyed.
        _bannerAdView.value = null
        _bannerAdViewLiveData.postValue(null)

        // 销毁时将关闭状态恢复为初始值
        val defaultValue = false
        _bannerAdClose.value = defaultValue
        _bannerAdCloseLiveData.postValue(defaultValue)

        // mTTAd keeps its reference after being destroyed here. The next successful CSJ load calls
        // destroy on it again before replacing it.
        mTTAd?.destroy()
        gdtUnifiedBannerView?.destroy()
        gdtUnifiedBannerView = null
    }

    /**
     * 关闭
     */
    private fun closeBannerAd() {
        // Sets the flag only and leaves the view in place. Observers decide how to hide the
        // banner, and destroyAd resets the flag.
        _bannerAdClose.value = true
        _bannerAdCloseLiveData.postValue(true)
    }

    // 加载广点通广告
    private fun loadGdtBannerAd(
        activity: Activity,
        bannerAd: BannerAdModel,
        width: Int,
        height: Int
    ) {
        // A missing GDT id moves the chain on. After GDT, this reaches the end of the priority
        // list.
        if (bannerAd.gdtAdId == null || TextUtils.isEmpty(bannerAd.gdtAdId)) {
            Log.d("TAds", "banner gdt not adId")
            loadNextAd(activity, bannerAd, width, height)
            return
        }

        // The previous GDT view is destroyed before it is replaced, so at most one is held.
        gdtUnifiedBannerView?.destroy()
        // The ViewModel holds the GDT view strongly, so it stays alive while its request is in
        // flight.
        val requestId = adRequestId
        // The view is assigned before loadAD, so onADReceive can publish the field. If a later
        // attempt has replaced the field by the time a stale receive arrives, that newer view is
        // what gets published.
        gdtUnifiedBannerView = UnifiedBannerView(
            activity,
            bannerAd.gdtAdId,
            object : UnifiedBannerADListener {
                override fun onNoAD(error: AdError?) {
                    Log.d("TAds", "banner gdt onNoAD error: ${error?.errorCode} ${error?.errorMsg}")
                    // An error without a code is reported as 0. The fallback uses the captured
                    // requestId, so a stale no-ad callback is ignored.
                    addAdReport(AdType.BANNER, AdStatus.FAIL, error?.errorCode ?: 0, error?.errorMsg, bannerAd.gdtAdId, adRequestId, AdNet.GDT)
                    loadNextAd(activity, bannerAd, width, height, requestId)
                }

                override fun onADReceive() {
                    Log.d("TAds", "banner gdt onADReceive")
                    addAdReport(AdType.BANNER, AdStatus.SUCCESS, 0, null, bannerAd.gdtAdId, adRequestId, AdNet.GDT)
                    // Without a view the chain moves on to the next network.
                    val v = gdtUnifiedBannerView
                    if (v != null) {
                        _bannerAdView.value = v
                        _bannerAdViewLiveData.postValue(v)
                    } else {
                        loadNextAd(activity, bannerAd, width, height, requestId)
                    }
                }

                override fun onADExposure() {
                    Log.d("TAds", "banner gdt onADExposure")
                    addAdReport(AdType.BANNER, AdStatus.SHOW, 0, null, bannerAd.gdtAdId, adRequestId, AdNet.GDT)
                    // The ecpm and the SDK request_id are read from the view at exposure and
                    // turned into strings with toString. This is separate from adRequestId, which
                    // identifies this loadBanner call.
                    addEcpmReport(
                        adNet = AdNet.GDT.value,
                        adId = bannerAd.gdtAdId,
                        ecpm = gdtUnifiedBannerView?.ecpm.toString(),
                        reqBiddingType = 0,
                        requestId = gdtUnifiedBannerView?.extraInfo?.get("request_id").toString(),
                        scene = AdType.BANNER.value,
                        adRequestId = adRequestId,
                    )
                }

                override fun onADClosed() {
                    Log.d("TAds", "banner gdt onADClosed")
                    // The field still points to the destroyed view. destroyAd and the next GDT
                    // attempt call destroy on it again.
                    gdtUnifiedBannerView?.destroy()
                    closeBannerAd()
                    addAdReport(AdType.BANNER, AdStatus.CLOSE, 0, null, bannerAd.gdtAdId, adRequestId, AdNet.GDT)
                }

                override fun onADClicked() {
                    Log.d("TAds", "banner gdt onADClicked")
                    addAdReport(AdType.BANNER, AdStatus.CLICK, 0, null, bannerAd.gdtAdId, adRequestId, AdNet.GDT)
                }

                /** 当广告点击后即将进入其他应用时调用  */
                override fun onADLeftApplication() {
                }
            })

        // Starts the asynchronous GDT request. The result arrives through onADReceive or onNoAD.
        gdtUnifiedBannerView?.loadAD();
    }


}
