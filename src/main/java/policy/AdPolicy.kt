package policy

import ad.config.MemberInfoModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The membership the app runs under, and whether it blocks ads. Listeners hear of every change.
 */
object AdPolicy {

    fun interface AdConfigChangeListener {
        fun onChanged()
    }

    @JvmField
    val listeners = CopyOnWriteArrayList<AdConfigChangeListener>()

    var memberInfo: MemberInfoModel? = null
        private set

    fun applyPolicy(info: MemberInfoModel?) {
        // Set before notifying, so a listener that calls isAdsBlocked sees the new membership.
        memberInfo = info
        listeners.forEach { it.onChanged() }
    }

    /**
     * A current membership blocks ads: a permanent one, or one whose expiry time is still ahead.
     */
    fun isAdsBlocked(): Boolean {
        val info = memberInfo ?: return false
        // expireTime is compared with currentTimeMillis, so it is in epoch milliseconds.
        return info.isMember && (info.isPermanentMember || info.expireTime > System.currentTimeMillis())
    }
}
