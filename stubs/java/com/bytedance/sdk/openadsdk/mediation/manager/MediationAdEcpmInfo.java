// Stand-in for the CSJ (Pangle) ad SDK's MediationAdEcpmInfo: only the members this app calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getEcpm();

    String getRequestId();
}
