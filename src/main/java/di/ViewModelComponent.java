package di;

import app.di.AppDependencies;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import di.hilt.ViewModelEntryPoint;
import di.hilt.ViewModelManagerEntryPoint;

/**
 * The activity-retained component: kept by an activity's ViewModel store, so it survives
 * configuration changes; its lifecycle is cleared with that store.
 */
public final class ViewModelComponent implements GeneratedComponent, ViewModelManagerEntryPoint, ViewModelEntryPoint {
    public final AppDependencies dependencies;
    /**
     * The retained component is its own parent, so code that asks any component for its parent
     * gets this instance.
     */
    public final ViewModelComponent parent = this;
    /**
     * DoubleCheck keeps a single RetainedLifecycleImpl per component, created on the first get and
     * returned after that, even across threads.
     */
    public final Provider<RetainedLifecycleImpl> lifecycleProvider = DoubleCheck.provider(RetainedLifecycleImpl::new);

    public ViewModelComponent(AppDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
