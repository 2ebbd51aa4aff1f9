/*
 * Starts the CSJ and GDT ad SDKs from one config and reports each outcome to a single listener.
 * initAdsSdk stores the listener, resets the completion flags, then handles each network in turn.
 * Every branch, whether synchronous or via an SDK callback, sets that network's completed and
 * success flags and then calls checkInit. checkInit fires onAllCompleted once both completed flags
 * are true, so whichever network finishes last triggers it. The flags are shared object state that
 * the query methods read afterwards.
 */
package com.belvinex.shared.ad

import android.app.Application
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.belvinex.shared.data.model.AdConfigModel
import com.belvinex.shared.enums.AdNet
import com.belvinex.shared.utils.AdCustomControllerUtils

object AdSdkManager {
    /**
     * Replaced on every initAdsSdk call; callbacks still pending from an earlier call then report
     * to the new listener.
     */
    private var mListener: AdSdkInitListener? = null // 外部监听器
    private var isCsjInitCompleted = false // 穿山甲初始化是否完成
    private var isCsjInitSuccess = false // 穿山甲是否初始化成功
    private var isGdtInitCompleted = false // 广点通初始化是否完成
    private var isGdtInitSuccess = false // 广点通是否初始化成功

    /**
     * 初始化广告SDK
     */
    fun initAdsSdk(application: Application, adConfig: AdConfigModel, listener: AdSdkInitListener) {
        mListener = listener

        /**
         * 重置状态
         */
        isCsjInitCompleted = false
        // Clearing both completed flags first keeps checkInit from firing onAllCompleted on
        // results left over from a previous call.
        isGdtInitCompleted = false

        /**
         * 广告总开关
         */
        if (!adConfig.isEnable) {
            // With the master switch off, neither SDK starts and onAllCompleted is never called.
            mListener?.onNotEnable()
            return
        }

        /**
         * 穿山甲SDK
         */
        if (adConfig.csjAppId != null) {
            /** 检查穿山甲SDK是否已就绪 */
            if (TTAdSdk.isSdkReady()) {
                // An already-started SDK counts as success without calling init or start again.
                Log.d("TAds", "csj sdk init isSdkReady")
                isCsjInitCompleted = true
                isCsjInitSuccess = true
                mListener?.onSuccess(AdNet.CSJ)
                checkInit()
            } else {
                TTAdSdk.init(
                    application, TTAdConfig.Builder().appId(adConfig.csjAppId)
                        .useMediation(adConfig.useMediation) // 是否使用聚合
                        .titleBarTheme(0).allowShowNotify(true).debug(false)
                        .directDownloadNetworkType(
                            4, 3,
                            5, 6
                        ).supportMultiProcess(false).customController(AdCustomControllerUtils.getTTCustomController())
                        .build()
                )

                // Success and failure both mark CSJ completed, so checkInit can finish either way.
                TTAdSdk.start(object : TTAdSdk.Callback {
                    override fun success() {
                        Log.d("TAds", "csj sdk init success")
                        isCsjInitCompleted = true
                        isCsjInitSuccess = true
                        mListener?.onSuccess(AdNet.CSJ)
                        checkInit()
                    }

                    override fun fail(code: Int, msg: String?) {
                        Log.d("TAds", "csj sdk init failed： $code $msg")
                        isCsjInitCompleted = true
                        isCsjInitSuccess = false
                        mListener?.onFailed(AdNet.CSJ, code, msg)
                        checkInit()
                    }
                })
            }

        } else {
            // A missing CSJ app id counts as completed but not successful, and no per-network
            // callback is sent. For example, with both ids null, onAllCompleted fires once, right
            // after the GDT branch.
            Log.d("TAds", "csj csjAppId null")
            isCsjInitCompleted = true
            isCsjInitSuccess = false
            checkInit()
        }

        /**
         * 广点通SDK
         */
        val gdtAppId = adConfig.gdtAppId
        if (gdtAppId != null) {
            GlobalSetting.setAgreeReadPrivacyInfo(AdCustomControllerUtils.getGdtCustomController())
            GDTAdSdk.initWithoutStart(application, gdtAppId)

            GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                override fun onStartSuccess() {
                    Log.d("TAds", "gdt sdk init success")
                    isGdtInitCompleted = true
                    isGdtInitSuccess = true
                    mListener?.onSuccess(AdNet.GDT)
                    checkInit()
                }

                override fun onStartFailed(e: Exception) {
                    Log.d("TAds", "gdt sdk init failed ${e.message}")
                    isGdtInitCompleted = true
                    isGdtInitSuccess = false
                    // GDT gives no numeric code here, so 0 is passed; a null message becomes the
                    // string "null" via toString.
                    mListener?.onFailed(AdNet.GDT, 0, e.message.toString())
                    checkInit()
                }
            })
        } else {
            Log.d("TAds", "gdt gdtAppId null")
            isGdtInitCompleted = true
            isGdtInitSuccess = false
            checkInit()
        }
    }

    /**
     * 检查所有SDK是否初始化完成，若完成则触发全部完成回调
     */
    private fun checkInit() {
        // Runs after each network settles; while one network is still pending, nothing is sent.
        if (isCsjInitCompleted && isGdtInitCompleted) {
            Log.d("TAds", "all sdk init completed")
            mListener?.onAllCompleted()
        }
    }

    /** 穿山甲是否初始化成功 */
    fun isCsjInit(): Boolean {
        // False while a run for this network is still in progress, even if an earlier run
        // succeeded.
        return isCsjInitCompleted && isCsjInitSuccess
    }

    /** 广点通是否初始化成功 */
    fun isGdtInit(): Boolean {
        return isGdtInitCompleted && isGdtInitSuccess
    }

    /** 穿山甲和广点通是否都初始化成功且穿山甲SDK已就绪 */
    fun isAllSdkReady(): Boolean {
        // Unlike the two checks above, ignores the completed flags and also asks the CSJ SDK
        // directly whether it is ready.
        return isCsjInitSuccess && isGdtInitSuccess && TTAdSdk.isSdkReady()
    }
}
