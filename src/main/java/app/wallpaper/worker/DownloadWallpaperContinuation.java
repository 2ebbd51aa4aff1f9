/*
 * Holds the state of a suspended WallpaperDownloader.doWork call: on resumption it stores the
 * incoming value, marks label and calls doWork again with this same object.
 */
package app.wallpaper.worker;

import com.prisanex.data.workers.WallpaperDownloader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DownloadWallpaperContinuation extends ContinuationImpl {
  /**
   * Value the call was resumed with, read by doWork once it re-enters.
   */
  public Object result;
  public int label;
  public final WallpaperDownloader downloader;
  public DownloadWallpaperContinuation(WallpaperDownloader downloader, Continuation completion) {
    super(completion);
    this.downloader = downloader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // sign bit marks a resumed call so doWork continues from its saved state
    this.label |= Integer.MIN_VALUE;
    return this.downloader.doWork(this);
  }
}
