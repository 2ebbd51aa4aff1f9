package ui.view;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 that, when invoked with a Throwable, detaches a PreDrawListener from the host view and
 * returns Unit. Every call removes the listener, whatever the Throwable is.
 */
public final class PreDrawRemover implements Function1 {
    public final PreDrawHost holder;
    public final ViewTreeObserver viewTreeObserver;
    public final PreDrawListener listener;

    public PreDrawRemover(PreDrawHost preDrawHost, ViewTreeObserver viewTreeObserver, PreDrawListener preDrawListener) {
        this.holder = preDrawHost;
        this.viewTreeObserver = viewTreeObserver;
        this.listener = preDrawListener;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable cause = (Throwable) obj;
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = this.listener;
        ViewTreeObserver viewTreeObserver = this.viewTreeObserver;
        this.holder.getClass();
        // Same fallback as the listener: removal on a dead observer throws, so the view's current
        // observer is used in its place. Removing a listener that is already gone is harmless.
        if (!viewTreeObserver.isAlive()) {
            this.holder.view.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        } else {
            viewTreeObserver.removeOnPreDrawListener(onPreDrawListener);
        }
        return Unit.INSTANCE;
    }
}
