/*
 * Watchdog timeout that, when it fires, cancels the NetworkCall given at construction and does
 * nothing else.
 */
package net.gardanex;

import timeout.WatchdogTimeout;

public final class CancelingTask extends WatchdogTimeout {
    public final NetworkCall call;

    public CancelingTask(NetworkCall call) {
        this.call = call;
    }

    @Override
    public final void onTimeout() {
        this.call.cancel();
    }
}
