/*
 * Exposes one shared SharedAction, built with argument 2, as LOCK.
 */
package app.download;

import common.SharedAction;

public abstract class DownloadConstants {
    public final static SharedAction LOCK = new SharedAction(2);
}
