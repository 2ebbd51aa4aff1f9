/*
 * Checks the app's signing signature against an expected hex digest and reacts to a mismatch or to
 * a verification result. checkActivation starts a VerifierStateCollect job in viewModelScope. The
 * companion's verifySignature hashes the package signature and, on a mismatch, builds a warning
 * AppVerifierModel from string resources and passes it to showVerifyResult. showVerifyResult
 * either shows a non-cancelable alert or ends the app, and does nothing for a successful result.
 */
package com.belvinex.shared.viewmodel

import ad.config.AppVerifierModel
import ad.stats.AdStatsStore
import ads.WarningDialogClickListener
import android.app.Application
import ads.VerifierStateCollect
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import common.getSignature
import java.security.MessageDigest
import kotlin.system.exitProcess

/**
 * 应用签名检验 ViewModel
 */
class AppVerifierViewModel(
    application: Application,
    val storage: AdStatsStore,
    val sha256: String
) : BaseViewModel(application) {

    /**
     * Asks the backend to verify the app; when it does not object, the local signature check runs
     * (GuardedCollector kind 0).
     */
    fun checkActivation(activity: MainActivity) {
        viewModelScope.launch {
            VerifierStateCollect(this@AppVerifierViewModel, activity).run()
        }
    }

    companion object {
        /**
         * 验证APK签名
         */
        fun verifySignature(viewModel: AppVerifierViewModel, activity: MainActivity) {
            val packageManager = viewModel.getApplication<Application>().packageManager
            val packageName = viewModel.getApplication<Application>().packageName
            val signature = getSignature(packageManager, packageName) // 获取应用签名
            // If no signature is returned, no check runs and no warning appears.
            signature?.let {
                val md5 = MessageDigest.getInstance("MD5") // 获取消息摘要
                val digest = md5.digest(it.toByteArray()) // 使用MD5计算摘要
                // Each byte becomes two uppercase hex digits, so the expected value must use the
                // same format; a lowercase string with letters would not match.
                val realSha256 = digest.joinToString("") { byte -> "%02X".format(byte) } // 构建签名的十六进制字符串
                if (viewModel.sha256 != realSha256) {
                    // Only the package name, title and message are set here; whether the alert
                    // branch is reached depends on the defaults of isSuccess and isShowMessage.
                    val appVerifierModel = AppVerifierModel(
                        packageName = viewModel.getApplication<Application>().packageName,
                        messageTitle = viewModel.getApplication<Application>().getString(R.string.belvinex_app_version_warning_title),
                        message = viewModel.getApplication<Application>().getString(R.string.belvinex_app_version_warning_message)
                    )
                    showVerifyResult(activity, appVerifierModel)
                }
            }

        }

        fun showVerifyResult(activity: MainActivity, result: AppVerifierModel) {
            if (!result.isSuccess) {
                if (result.isShowMessage) { // 弹窗警告
                    val builder = MaterialAlertDialogBuilder(activity)
                    result.messageTitle?.let {
                        builder.setTitle(it)
                    }
                    builder.setMessage(result.message)
                    builder.setPositiveButton(
                        R.string.belvinex_ok,
                        WarningDialogClickListener(builder, result, activity)
                    )
                    // Not cancelable, so the user has to press OK, and its
                    // WarningDialogClickListener handles what follows.
                    builder.setCancelable(false)
                    builder.show()
                } else if (result.isFinish) { // 退出APP
                    // finishAffinity closes this task's activities before exitProcess(0) ends the
                    // process.
                    activity.finishAffinity()
                    exitProcess(0)
                }
            }
        }
    }
}
