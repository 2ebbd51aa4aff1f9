/*
 * Holds the state of a suspended WallpaperApplier.doWork call: when resumed it keeps the resume
 * value, flags label and re-enters doWork with itself as the continuation.
 */
package app.wallpaper.worker;

import com.prisanex.data.workers.WallpaperApplier;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ApplyWallpaperContinuation extends ContinuationImpl {
  /**
   * Value the call was resumed with; doWork reads it after re-entry.
   */
  public Object result;
  public int label;
  public final WallpaperApplier applier;
  public ApplyWallpaperContinuation(WallpaperApplier applier, Continuation completion) {
    super(completion);
    this.applier = applier;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // sign bit marks a resumed call so doWork continues from its saved state
    this.label |= Integer.MIN_VALUE;
    return this.applier.doWork(this);
  }
}
