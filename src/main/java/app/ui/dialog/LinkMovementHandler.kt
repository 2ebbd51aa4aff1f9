package app.ui.dialog

import android.content.Intent
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import com.belvinex.shared.ui.dialog.PrivacyPolicyBottomDialog
import com.belvinex.shared.ui.webview.WebViewActivity

class LinkMovementHandler(val dialog: PrivacyPolicyBottomDialog) : LinkMovementMethod() {
    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent,
    ): Boolean {
        // Only a finger release is handled. The touch point, moved into the text's layout past the
        // padding and scroll, maps to a line, then to a character offset, and any clickable span
        // at that offset consumes the event.
        if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())

            val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)

            if (links.isNotEmpty()) {
                val span = links[0]
                // Only the first span is used. A URL span opens in WebViewActivity in place of the
                // default link handling. Other clickable spans are consumed without any action.
                val url = (span as? URLSpan)?.url
                if (url != null) {
                    dialog.context.apply {
                        startActivity(
                            Intent(
                                this,
                                WebViewActivity::class.java,
                            ).apply { putExtra("url", url) },
                        )
                    }
                }
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
