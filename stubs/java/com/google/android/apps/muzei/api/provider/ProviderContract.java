// Stand-in for the Muzei API's ProviderContract: only the members this app uses.
package com.google.android.apps.muzei.api.provider;

import android.content.Context;

public final class ProviderContract {
    private ProviderContract() {
    }

    /** A client for the MuzeiArtProvider declared with this authority. */
    public static ProviderClient getProviderClient(Context context, String authority) {
        return new ProviderClient(context, authority);
    }
}
