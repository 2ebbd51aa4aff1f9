// Stand-in for the CSJ (Pangle) ad SDK's MediationBaseManager: only the members this app calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    /** eCPM of the shown ad. */
    MediationAdEcpmInfo getShowEcpm();
}
