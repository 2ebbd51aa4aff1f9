/*
 * Checks, through AdPolicy's shared state, that ads are blocked only for a member whose membership
 * is permanent or ends after now, and that a registered listener hears every applyPolicy call.
 */
package policy

import ad.config.MemberInfoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which memberships block ads, and the listeners that hear of a change. */
class AdPolicyTest {

    @Test
    fun onlyAPermanentOrUnexpiredMembershipBlocksAds() {
        val now = System.currentTimeMillis()
        var heard = 0
        val listener = AdPolicy.AdConfigChangeListener { heard++ }
        AdPolicy.listeners.add(listener)
        try {
            AdPolicy.applyPolicy(null)
            assertFalse(AdPolicy.isAdsBlocked())
            AdPolicy.applyPolicy(MemberInfoModel(isMember = true, expireTime = now - 1000))
            assertFalse(AdPolicy.isAdsBlocked())
            AdPolicy.applyPolicy(MemberInfoModel(isMember = true, expireTime = now + 60_000))
            assertTrue(AdPolicy.isAdsBlocked())
            AdPolicy.applyPolicy(MemberInfoModel(isMember = true, isPermanentMember = true))
            assertTrue(AdPolicy.isAdsBlocked())
            AdPolicy.applyPolicy(MemberInfoModel(isMember = false, isPermanentMember = true, expireTime = now + 60_000))
            assertFalse(AdPolicy.isAdsBlocked())
            // There are five applyPolicy calls above, so the listener is told even when the
            // blocked state stays the same, as from null to an expired membership.
            assertEquals(5, heard)
        } finally {
            // The listener is removed first so it misses the reset, which leaves the policy at no
            // membership for later tests.
            AdPolicy.listeners.remove(listener)
            AdPolicy.applyPolicy(null)
        }
    }
}
