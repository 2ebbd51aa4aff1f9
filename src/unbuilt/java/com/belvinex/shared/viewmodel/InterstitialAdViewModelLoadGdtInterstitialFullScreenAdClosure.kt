/*
 * Relays the GDT unified interstitial SDK's events into InterstitialAdViewModel for one ad config.
 * When the ad is received, it shows the ad held by the view model, full screen or not per the
 * model's gdtFull flag. Receipt, exposure, click and close each add a report tagged with the view
 * model's adRequestId. No-ad and render failures both go to gdtAdFail. Closing clears isAdLoading
 * and may schedule the next load.
 */
package com.belvinex.shared.viewmodel

import android.app.Activity
import android.util.Log
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.belvinex.shared.data.model.InterstitialAdModel
import com.belvinex.shared.enums.AdNet
import com.belvinex.shared.enums.AdStatus
import com.belvinex.shared.enums.AdType

/**
 * Listener for a GDT interstitial ad: shows it once received and reports its lifecycle events.
 */
class InterstitialAdViewModelLoadGdtInterstitialFullScreenAdClosure internal constructor(
    private val interstitialAd: InterstitialAdModel,
    private val viewModel: InterstitialAdViewModel,
    private val activity: Activity,
    private val isAutoMainAd: Boolean
) : UnifiedInterstitialADListener {
    /**
     * The ad shown is the view model's gdtUnifiedInterstitialAD. If that field is null, nothing is
     * shown, but SUCCESS is still reported.
     */
    override fun onADReceive() {
        Log.d("TAds", "interstitial gdt onADReceive")
        if (interstitialAd.gdtFull) {
            viewModel.gdtUnifiedInterstitialAD?.showFullScreenAD(activity)
        } else {
            viewModel.gdtUnifiedInterstitialAD?.show(activity)
        }
        viewModel.addAdReport(AdType.INTERSTITIAL, AdStatus.SUCCESS, 0, null, interstitialAd.gdtAdId, viewModel.adRequestId, AdNet.GDT)
    }

    override fun onVideoCached() {
        Log.d("TAds", "interstitial gdt onVideoCached")
    }

    override fun onNoAD(error: AdError?) {
        Log.d("TAds", "interstitial gdt onNoAD error: ${error?.errorCode} ${error?.errorMsg}")
        // A null error is passed on as code 0 with a null message.
        viewModel.gdtAdFail(activity, interstitialAd, isAutoMainAd, error?.errorCode?: 0, error?.errorMsg, interstitialAd.gdtAdId)
    }

    override fun onADOpened() {
        Log.d("TAds", "interstitial gdt onADOpened")
    }

    override fun onADExposure() {
        Log.d("TAds", "interstitial gdt onADExposure")
        viewModel.addAdReport(AdType.INTERSTITIAL, AdStatus.SHOW, 0, null, interstitialAd.gdtAdId, viewModel.adRequestId, AdNet.GDT)
        // ecpm and request_id go through toString, so a null ad or a missing key is reported as
        // the text "null".
        viewModel.addEcpmReport(AdNet.GDT.value, null, interstitialAd.gdtAdId, null, viewModel.gdtUnifiedInterstitialAD?.ecpm.toString(), 0, null,
            viewModel.gdtUnifiedInterstitialAD?.extraInfo?.get("request_id").toString(), AdType.INTERSTITIAL.value, adReqUuid = viewModel.adRequestId)
    }

    override fun onADClicked() {
        Log.d("TAds", "interstitial gdt onADClicked")
        viewModel.addAdReport(AdType.INTERSTITIAL, AdStatus.CLICK, 0, null, interstitialAd.gdtAdId, viewModel.adRequestId, AdNet.GDT)
    }

    override fun onADLeftApplication() {
        Log.d("TAds", "interstitial gdt onADLeftApplication")
    }

    override fun onADClosed() {
        Log.d("TAds", "interstitial gdt onADClosed")
        viewModel.isAdLoading = false
        viewModel.addAdReport(AdType.INTERSTITIAL, AdStatus.CLOSE, 0, null, interstitialAd.gdtAdId, viewModel.adRequestId, AdNet.GDT)
        // Reloads if this listener was built for the automatic main ad, or if the view model is
        // waiting for an automatic load. The wait is mainCycleInterval.
        if (isAutoMainAd || viewModel.isWaitAutoLoadAd) {
            viewModel.delayedLoadAd(activity, interstitialAd, interstitialAd.mainCycleInterval)
        }
    }

    override fun onRenderSuccess() {
        Log.d("TAds", "interstitial gdt onRenderSuccess")
    }

    override fun onRenderFail() {
        Log.d("TAds", "interstitial gdt onRenderFail")
        // A render failure takes the same failure path as no-ad, with code 0 and the fixed message
        // "onRenderFail".
        viewModel.gdtAdFail(activity, interstitialAd, isAutoMainAd, 0, "onRenderFail", interstitialAd.gdtAdId)
    }
}
