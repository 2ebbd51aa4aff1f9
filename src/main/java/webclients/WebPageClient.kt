package webclients

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belvinex.shared.ui.webview.WebViewActivity

/**
 * Keeps web links inside the page's web view; other schemes (mail, tel, market) go to the app
 * that handles them.
 */
class WebPageClient(private val activity: WebViewActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        // Returning false lets the web view load http and https links itself.
        if (uri.scheme == "http" || uri.scheme == "https") return false
        return try {
            activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, uri))
            true
        } catch (e: Exception) {
            // No app handles the scheme. The link is still consumed, so the web view does not try
            // to load it.
            true
        }
    }
}
