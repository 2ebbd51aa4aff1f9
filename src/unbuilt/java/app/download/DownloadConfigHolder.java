/*
 * Holds a process-wide DownloadConfig that starts disabled and is handed to a background
 * ConfigInitTask on class load.
 */
package app.download;

import runtime.BackgroundExecutor;

public abstract class DownloadConfigHolder{
    public static final DownloadConfig config;
    static {
        DownloadConfig initial = new DownloadConfig();
        initial.enabled = false;
        BackgroundExecutor.INSTANCE.submit(new ConfigInitTask(initial, 2));
        config = initial;
    }
}
