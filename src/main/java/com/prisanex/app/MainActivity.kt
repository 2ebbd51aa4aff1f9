/*
 * Hosts the main screen and keeps its options menu in step with the ad configuration, ad events
 * and membership state. onCreate registers an AdPolicy listener and observes the ad view model's
 * event stream, and both call invalidateOptionsMenu. That makes the framework run
 * onPrepareOptionsMenu again, which reads AdManager.adConfig and AdPolicy fresh to show or hide
 * the fire and VIP items and to load the Lottie animation. The listener added in onCreate is
 * removed in onDestroy, so the two calls must stay paired.
 */
package com.prisanex.app

import ads.AdManager
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.lvxingetch.wallhome.R
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.AppVerifierViewModel
import dagger.hilt.android.AndroidEntryPoint
import policy.AdPolicy

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Obtained through viewModels(), so one instance is scoped to this activity and serves every
     * observer below.
     */
    val adViewModel: AdViewModel by viewModels()

    val appVerifierViewModel: AppVerifierViewModel by viewModels()

    /**
     * Held in a field so that the same object added to AdPolicy.listeners in onCreate can be
     * removed in onDestroy; a new lambda there would not match.
     */
    private val changeListener = AdPolicy.AdConfigChangeListener {
        invalidateOptionsMenu()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 监听广告策略变化，以更新UI
        AdPolicy.listeners.add(changeListener)

        // 如果已经有广告配置，则启动一次广告刷新
        if (AdManager.adConfig != null) {
            // With no config yet, no refresh is scheduled here.
            adViewModel.scheduleAdRefresh(isRetry = false)
        }

        // 收到广告事件后刷新菜单
        adViewModel.adEvent.observe(this) {
            invalidateOptionsMenu()
        }

        adViewModel.adError.observe(this) { errorMsg ->
            errorMsg?.let {
                // A null error value shows nothing.
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }
        // 检查应用激活状态
        appVerifierViewModel.checkActivation(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AdPolicy.listeners.remove(changeListener)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)

        // 处理Lottie按钮的显示和动画
        val fireItem = menu.findItem(R.id.action_fire)
        fireItem?.let {
            // A missing config or adControl makes the comparison with true fail, so the item stays
            // hidden.
            it.isVisible =
                AdManager.adConfig?.isEnable == true && !AdPolicy.isAdsBlocked() && AdManager.adConfig?.adControl?.enableLottie == true && !AdPolicy.isAdsBlocked()
        }

        val actionView = fireItem?.actionView
        // Reset on each menu preparation, and reads lottieUrl at click time, when it may be null.
        actionView?.setOnClickListener {
            // 点击 Lottie 按钮时处理广告
            AdManager.handleAdClick(this, AdManager.adConfig?.adControl?.lottieUrl)
        }

        // 决定 Lottie 动画的URL
        val lottieUrlToLoad = if (AdManager.adConfig?.isEnable == true && !AdPolicy.isAdsBlocked() && AdManager.adConfig?.adControl?.enableLottie == true && !AdManager.adConfig?.adControl?.lottieUrl.isNullOrEmpty()) {
            // Uses the same conditions as the item's visibility plus a non-empty URL, so a visible
            // item with an empty URL gets no animation loaded here.
            AdManager.adConfig?.adControl?.lottieUrl
        } else {
            null
        }

        // 如果有 Lottie 按钮且需要加载动画，则动态设置 URL
        lottieUrlToLoad?.let { url ->
            actionView?.findViewById<LottieAnimationView>(R.id.fire_lottie_view)?.apply {
                // 加载失败时隐藏动画
                setFailureListener { visibility = View.GONE }
                setAnimationFromUrl(url)
            }
        }

        menu.findItem(R.id.action_vip)?.let {
            // Null member info hides the VIP item.
            it.isVisible = AdPolicy.memberInfo?.isVip == true
        }
        // Returns the superclass result unchanged, so the visibility changes above do not decide
        // whether the menu is shown.
        return result
    }
}
