/*
 * Lifecycle observer that, on ON_DESTROY of the observed owner, drops both inflater references
 * held by a LayoutInflaterContextWrapper, so the wrapper no longer keeps them after destruction.
 */
package di.hilt;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ContextLifecycleObserver implements LifecycleEventObserver {
    public final LayoutInflaterContextWrapper manager;

    public ContextLifecycleObserver(LayoutInflaterContextWrapper layoutInflaterContextWrapper) {
        this.manager = layoutInflaterContextWrapper;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            LayoutInflaterContextWrapper wrapper = this.manager;
            // Other events are ignored. After clearing, a later getSystemService call rebuilds the
            // inflaters from the base context.
            wrapper.baseInflater = null;
            wrapper.inflater = null;
        }
    }
}
