/*
 * Kind 0 returns the content container view, or null if it is absent. Any other kind returns
 * totalSize minus usedSize minus reservedSize, e.g. 100 - 30 - 10 = 60.
 */
package alerter

import android.view.View
import com.lvxingetch.wallhome.R

class AlertContentContainerLookup(private val alert: Alert, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> alert.findViewById<View?>(R.id.vAlertContentContainer)
            else -> Alert.totalSize(alert) - Alert.usedSize(alert) - Alert.reservedSize(alert)
        }
    }
}
