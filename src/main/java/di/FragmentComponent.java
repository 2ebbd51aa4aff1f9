/*
 * Dependency container for a fragment, holding the app dependencies and its activity's component.
 * It adds no view models of its own: the factory it hands out is the activity component's.
 * Fragments and their activity therefore build view models from the same keys and the same
 * component builder.
 */
package di;

import app.di.AppDependencies;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import factories.ViewModelComponents;

import support.RestoreFragmentInjector;
import support.SubscribeFragmentInjector;

/**
 * The fragment component, one per fragment, built by FragmentComponentManager on its activity's
 * component.
 */
public final class FragmentComponent implements GeneratedComponent, RestoreFragmentInjector, SubscribeFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
    public final AppDependencies dependencies;
    public final ActivityComponent activityComponent;
    public final ViewModelComponents.Builder builder;

    public FragmentComponent(AppDependencies dependencies, ActivityComponent activityComponent) {
        this.dependencies = dependencies;
        this.activityComponent = activityComponent;
        // Created eagerly, with the activity component as its parent.
        this.builder = new ViewModelComponents.Builder(activityComponent);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
