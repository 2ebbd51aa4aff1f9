/*
 * Single-method contract each pause-optimise rule implements, returning a boolean verdict for a
 * download.
 */
package app.download.pause;

import app.download.DownloadController;
import model.DownloadInfo;

public interface PauseOptimiseCheck {
    boolean shouldPause(int optimiseType, DownloadController task, DownloadInfo downloadInfo);
}
