/*
 * Writes each reported progress value, from 0 to 100, straight into the activity's top bar. The
 * bar is visible for every value below 100, so a load that restarts below 100 shows it again.
 */
package web

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.belvinex.shared.ui.webview.WebViewActivity

/**
 * 页面加载时更新顶部进度条，加载完成后隐藏
 */
class ProgressChromeClient(private val activity: WebViewActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, progress: Int) {
        activity.binding.topProgressBar.progress = progress

        if (progress == 100) {
            activity.binding.topProgressBar.visibility = View.GONE
        } else {
            activity.binding.topProgressBar.visibility = View.VISIBLE
        }
    }
}
