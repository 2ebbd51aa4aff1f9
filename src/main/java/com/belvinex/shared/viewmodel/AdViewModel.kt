/*
 * Holds ad state for screens and launches ad jobs. Event reports, eCPM reports and timed automatic
 * reloads each run as a job that is given this ViewModel, inside viewModelScope, so they stop when
 * it is cleared. scheduleAdRefresh reads the global AdManager config and picks a delay from its
 * interval list, advancing through it on retries.
 */
package com.belvinex.shared.viewmodel

import dispatch.AdLoader
import policy.AdPolicy
import com.belvinex.shared.enums.AdType
import ad.stats.AdStatsStore
import ad.type.ActionType
import com.belvinex.shared.enums.AdStatus
import ads.AdRequestJob
import ads.LoadAdJob
import ads.ReportAdEventJob
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvinex.shared.livedata.SingleLiveEvent
import ads.AdManager
import kotlinx.coroutines.launch
import preference.PreferenceStorage

/**
 * 广告 ViewModel 基类
 */
open class AdViewModel(
    application: Application,
    val adReportLoader: AdLoader,
    val ecpmReportLoader: AdLoader,
    val configLoader: AdStatsStore,
    val preferenceStorage: PreferenceStorage,
    val priorityLoader: AdLoader
) : BaseViewModel(application) {

    /**
     * Position in adControl.autoInterval used by scheduleAdRefresh; it only grows here, so once
     * past the end the last interval keeps being used.
     */
    private var retryIndex = 0

    var pendingRequest = false

    var isRefreshing = false

    /**
     * Each public name points to the same object as its underscored twin, so writes through either
     * reach all observers.
     */
    val _adState = MutableLiveData(false)
    val adState: MutableLiveData<Boolean> = _adState

    val _adInfo = MutableLiveData<Any?>(null)
    val adInfo: MutableLiveData<Any?> = _adInfo

    val _adEvent = SingleLiveEvent<Any?>()
    val adEvent: SingleLiveEvent<Any?> = _adEvent

    val _adError = SingleLiveEvent<String?>()
    val adError: SingleLiveEvent<String?> = _adError

    fun reportAdEvent(
        adType: AdType,
        adStatus: AdStatus,
        errorCode: Int? = 0,
        errorMessage: String? = null,
        adId: String? = null,
        requestId: String? = "",
        adNetwork: String
    ) {
        viewModelScope.launch {
            ReportAdEventJob(
                this@AdViewModel,
                adType, adStatus, errorCode, errorMessage, adId, requestId, adNetwork
            ).run()
        }
    }

    /**
     * An event without an error: error code 0 and no message.
     */
    fun reportAdEventForNetwork(
        adType: AdType,
        adStatus: AdStatus,
        adId: String?,
        requestId: String?,
        adNetwork: String
    ) {
        reportAdEvent(adType, adStatus, 0, null, adId, requestId, adNetwork)
    }

    fun reportEcpm(
        network: String?,
        slot: String?,
        ecpm: String?,
        requestId: String?,
        adType: String?,
        adRequestId: String?
    ) {
        // Both eCPM and request id are required; if either is null or empty, the call only logs
        // under tag TAds and reports nothing.
        if (ecpm.isNullOrEmpty() || requestId.isNullOrEmpty()) {
            Log.d("TAds", "ecpm report ecpm=null or requestId=null")
            return
        }
        viewModelScope.launch {
            AdRequestJob(
                this@AdViewModel,
                network, slot, ecpm, requestId, adType, adRequestId
            ).run()
        }
    }

    /**
     * 广告刷新调度
     * @param isRetry 是否为重试调度，为 true 时递增重试索引
     */
    fun scheduleAdRefresh(isRetry: Boolean) {
        // Nothing is scheduled without a config, when ads are disabled, or when AdPolicy blocks
        // ads.
        val adConfig = AdManager.adConfig ?: return
        adConfig.also {
            if (!adConfig.isEnable || AdPolicy.isAdsBlocked()) return
        }

        val adControl = AdManager.adConfig?.adControl ?: return
        // With autoEnable false nothing is scheduled and retryIndex stays unchanged.
        if (adControl.autoEnable) {
            if (isRetry) { // 重试调度
                retryIndex++
            }

            val autoInterval = adControl.autoInterval

            // Intervals are milliseconds. With autoInterval [30000, 60000], the first call uses
            // index 0 and gives 30000. One retry moves to index 1 and gives 60000. A second retry
            // reaches index 2, past the end, so the last value 60000 is used again.
            val refreshInterval = if (autoInterval.isNullOrEmpty()) {
                600000L // 默认10分钟
            } else if (retryIndex < autoInterval.size) {
                autoInterval[retryIndex].toLong()
            } else {
                autoInterval.last().toLong()
            }

            // The chosen delay goes to a LoadAdJob marked ActionType.AUTO.
            val loadAutoAdJob = LoadAdJob(refreshInterval, this, ActionType.AUTO)
            viewModelScope.launch {
                loadAutoAdJob.run()
            }
        }
    }
}
