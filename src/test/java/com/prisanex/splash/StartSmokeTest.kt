package com.prisanex.splash

import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lvxingetch.wallhome.R
import com.prisanex.app.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppTestSupport

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class StartSmokeTest {
    @Test
    fun start() {
        val backend = AppTestSupport.backend()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppTestSupport.waitFor { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.ok)!!.performClick()
        AppTestSupport.waitFor(20_000) { AppTestSupport.viewWithText(splash.container, "Close") != null }
        AppTestSupport.viewWithText(splash.container, "Close")!!.performClick()
        val main = AppTestSupport.nextActivity(MainActivity::class.java, 20_000)
        AppTestSupport.waitFor(20_000) { main.wallpapersViewModel.wallpapers.value?.isNotEmpty() == true }
        println("REPORTS " + backend.adReports())
        println("WALLPAPERS " + main.wallpapersViewModel.wallpapers.value?.map { it.name })
        val bitmap = android.graphics.Bitmap.createBitmap(main.window.decorView.width.coerceAtLeast(1), main.window.decorView.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        main.window.decorView.draw(android.graphics.Canvas(bitmap))
        java.io.FileOutputStream("target/main.png").use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        assertNotNull(main)
    }
}
