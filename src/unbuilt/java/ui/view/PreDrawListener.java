package ui.view;

import android.view.ViewTreeObserver;

import coroutines.SizeContinuation;

/**
 * Pre-draw callback that waits until the host reports a resolved size, then unregisters itself and
 * resumes the waiting continuation with that size exactly once. While no size is available, it
 * stays registered and checks again on each pre-draw pass.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PreDrawHost holder;
    public final ViewTreeObserver viewTreeObserver;
    public final SizeContinuation continuation;
    public boolean resumed;

    public PreDrawListener(PreDrawHost preDrawHost, ViewTreeObserver viewTreeObserver, SizeContinuation sizeContinuation) {
        this.holder = preDrawHost;
        this.viewTreeObserver = viewTreeObserver;
        this.continuation = sizeContinuation;
    }

    @Override
    public final boolean onPreDraw() {
        PreDrawHost preDrawHost = this.holder;
        ResolvedSize size = preDrawHost.getResolvedSize();
        if (size != null) {
            ViewTreeObserver viewTreeObserver = this.viewTreeObserver;
            // Removing through an observer that is no longer alive throws, so in that case the
            // view's current observer is used.
            if (!viewTreeObserver.isAlive()) {
                preDrawHost.view.getViewTreeObserver().removeOnPreDrawListener(this);
            } else {
                viewTreeObserver.removeOnPreDrawListener(this);
            }
            // The flag stops a second pre-draw pass from resuming the continuation twice.
            if (!this.resumed) {
                this.resumed = true;
                this.continuation.resumeWith(size);
            }
        }
        // Returning true lets the current draw proceed whether or not a size was found.
        return true;
    }
}
