/*
 * ContextWrapper tied to a fragment's lifecycle. It returns a LayoutInflater cloned to use this
 * wrapper as its context and passes every other system service request to the base context. Both
 * constructors register a ContextLifecycleObserver that clears the cached inflaters when the
 * fragment is destroyed.
 */
package di.hilt;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import com.belvinex.shared.ui.base.BaseFragment;

public final class LayoutInflaterContextWrapper extends ContextWrapper {
    public LayoutInflater baseInflater;
    public LayoutInflater inflater;

    public LayoutInflaterContextWrapper(LayoutInflater layoutInflater, BaseFragment baseFragment) {
        super(layoutInflater.getContext());
        ContextLifecycleObserver contextLifecycleObserver = new ContextLifecycleObserver(this);
        this.baseInflater = layoutInflater;
        baseFragment.getLifecycle().addObserver(contextLifecycleObserver);
    }

    @Override
    public final Object getSystemService(String name) {
        // Only the layout inflater service is intercepted.
        if (!Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        if (this.inflater == null) {
            // The base inflater is null when the wrapper was built from a plain Context or after a
            // destroy, so it is fetched from the base context first.
            if (this.baseInflater == null) {
                this.baseInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // Cloning makes views inflated here receive this wrapper as their context. The clone
            // is cached until destroy clears it.
            this.inflater = this.baseInflater.cloneInContext(this);
        }
        return this.inflater;
    }

    public LayoutInflaterContextWrapper(Context context, BaseFragment baseFragment) {
        super(context);
        ContextLifecycleObserver contextLifecycleObserver = new ContextLifecycleObserver(this);
        this.baseInflater = null;
        baseFragment.getLifecycle().addObserver(contextLifecycleObserver);
    }
}
