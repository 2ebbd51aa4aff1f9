package ads

import ad.config.AdConfigModel
import ads.gdt.GdtProvider
import ads2.CsjProvider
import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ads.baidu.BaiduAdProvider
import app.ads2.AdProvider
import app.ui.callbacks.ClickHandler
import com.prisanex.app.MainActivity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's ads: the config in force, the ad networks set up from it, and the main screen that
 * interstitials show on.
 */
object AdManager {

    /**
     * Null until a config that carries ad settings has been applied.
     */
    var adConfig: AdConfigModel? = null

    /** The networks set up from the config, whether or not their SDK has started. */
    val providers: MutableList<AdProvider> = CopyOnWriteArrayList()

    private var activityRef: WeakReference<Activity>? = null
    private var tracking = false

    /** The main screen in front, if any. */
    val activity: Activity?
        get() = activityRef?.get()

    /** Creates the three networks' providers from the config, in place of any earlier ones. */
    fun setUpProviders(config: AdConfigModel): List<AdProvider> {
        // Clearing and adding are separate steps, so a reader in between can see an empty or
        // partial list. The copy-on-write list only keeps iteration from failing.
        providers.clear()
        // Adding order does not decide priority, because each round sorts by the priority answer.
        providers.add(
            CsjProvider(config.csjAppId, config.splashAd?.csjAdId, config.interstitialAd?.csjAdId, config.rewardVideoAd?.csjAdId)
        )
        // If the config has no interstitial section, gdtFull becomes true and baiduFullVideo
        // becomes false.
        providers.add(
            GdtProvider(
                config.gdtAppId, config.splashAd?.gdtAdId, config.interstitialAd?.gdtAdId,
                config.interstitialAd?.gdtFull ?: true, config.rewardVideoAd?.gdtAdId
            )
        )
        providers.add(
            BaiduAdProvider(
                config.baiduAppId, config.splashAd?.baiduAdId, config.interstitialAd?.baiduAdId,
                config.interstitialAd?.baiduFullVideo ?: false, config.rewardVideoAd?.baiduAdId
            )
        )
        // Returns the live list, so a later call also changes what earlier callers hold.
        return providers
    }

    /** Keeps track of the main screen while it is resumed, so the schedule can show on it. */
    fun track(application: Application) {
        // Registers the callbacks once. Without this guard, every call would add another callback.
        if (tracking) return
        tracking = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Only MainActivity is kept. Other screens resuming leave the last main screen in
                // place.
                if (activity is MainActivity) activityRef = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The identity check stops an older destroyed instance from dropping a newer one.
                if (activityRef?.get() === activity) activityRef = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** The fire item's click: an interstitial at once (ClickHandler kind 1). */
    fun handleAdClick(activity: Activity, url: String?) {
        // The given screen is tracked even if it is not MainActivity.
        activityRef = WeakReference(activity)
        ClickHandler(activity, 1).onClick(null)
    }
}
