/*
 * Runnable whose behaviour is fixed by the constructor used. The no-argument form (kind 0) checks
 * whether an active network is available, records the answer on a new NetworkStatusCheck, and then
 * finishes the task tracker for the current context. The Context form (kind 1) builds
 * SystemServices from that context and stores it in the static instance.
 */
package app.diagnostics2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import network.NetworkStatusCheck;

import helpers.ColorHelpers;

import core.AppGlobals;

import tracking.TaskTracker;

import app.ads3.SystemServices;

public final class NetworkCheckTask implements Runnable {
    public final int kind;
    /**
     * Assigned only by the Context constructor.
     */
    public Context appContext;

    public NetworkCheckTask() {
        this.kind = 0;
    }

    public NetworkCheckTask(Context context) {
        this.kind = 1;
        this.appContext = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.appContext;
        switch (this.kind) {
            case 0:
                try {
                    NetworkStatusCheck networkStatusCheck = new NetworkStatusCheck();
                    networkStatusCheck.context = context;
                    // Starts as false, so a missing manager, no active network, an unavailable
                    // network or a thrown exception all report unavailable.
                    boolean available = false;
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                                available = true;
                            }
                        }
                    } catch (Exception unused) {
                    }
                    networkStatusCheck.setAvailable(available);
                } catch (Throwable th) {
                    // a failed check is swallowed; the tracker is finished in every case
                    try {
                        Context globalContext = AppGlobals.context;
                    } catch (Throwable th2) {
                        // If this inner step throws, the tracker is still finished before the
                        // error is rethrown.
                        TaskTracker.get(ColorHelpers.currentContext()).finish();
                        throw th2;
                    }
                }
                // Reached after a normal check or after a swallowed failure, so on both paths the
                // tracker is finished once before returning.
                TaskTracker.get(ColorHelpers.currentContext()).finish();
                return;
            default:
                // Any kind other than 0 replaces the shared SystemServices instance with one built
                // from this task's context, and each run replaces it again.
                SystemServices.instance = new SystemServices(context);
                return;
        }
    }
}
