package testing

import android.widget.TextView
import com.belvinex.shared.ui.dialog.PrivacyPolicyBottomDialog
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import com.prisanex.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import testing.AppTestSupport.clickText
import testing.AppTestSupport.waitFor

/**
 * The program's start as a user goes through it: the launcher, consent on the first run, the
 * splash ad closed, and the main screen.
 */
object StartFlow {

    fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    fun consentDialog(): PrivacyPolicyBottomDialog {
        // Waits until the latest dialog is the consent dialog and is showing, not merely created.
        waitFor { ShadowDialog.getLatestDialog() is PrivacyPolicyBottomDialog && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog() as PrivacyPolicyBottomDialog
    }

    fun agree() {
        consentDialog().findViewById<TextView>(R.id.ok)!!.performClick()
    }

    /** Closes the splash ad that the stand-in SDK shows in the launcher's container. */
    fun closeSplashAd(splash: SplashActivity) {
        clickText({ splash.container }, "Close")
    }

    /** From the launcher to the main screen: consent when asked, the splash ad closed. */
    fun toMainScreen(firstRun: Boolean = true, splashAd: Boolean = true): MainActivity {
        val splash = launch()
        // Consent is asked only on a first run. With firstRun false no dialog is waited for.
        if (firstRun) agree()
        if (splashAd) closeSplashAd(splash)
        // The launcher's intent is only recorded, so the main screen is built from it here.
        return AppTestSupport.nextActivity(MainActivity::class.java)
    }
}
