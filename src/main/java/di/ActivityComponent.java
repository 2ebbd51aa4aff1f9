package di;

import app.di.AppDependencies;

import com.belvinex.shared.viewmodel.AdViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvinex.shared.viewmodel.AppVerifierViewModel;
import com.belvinex.shared.viewmodel.LauncherViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvinex.shared.viewmodel.AdViewModel;
import com.belvinex.shared.viewmodel.LauncherViewModel;
import com.belvinex.shared.viewmodel.PayViewModel;
import com.prisanex.splash.SplashActivity;
import com.prisanex.splash.SplashActivity_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;

import di.hilt.ActivityEntryPoint;

import handlers.FavoritesComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity component, one per activity, built by ActivityComponentManager on the
 * activity-retained component. It hands out the activities' injections and the factory that
 * builds the view models listed in viewModelKeys through HiltViewModelFactory.
 */
public final class ActivityComponent implements GeneratedComponent, ActivityEntryPoint, FavoritesComponent,
        SplashActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint {
    public final AppDependencies dependencies;
    public final ViewModelComponent parent;
    public final ActivityComponent activityComponent = this;

    public ActivityComponent(AppDependencies dependencies, ViewModelComponent parent) {
        this.dependencies = dependencies;
        this.parent = parent;
    }

    /**
     * The view models that HiltViewModelFactory builds; the others come from the default factory.
     */
    public Map<Class<?>, Boolean> viewModelKeys() {
        // A new map on each call, and getHiltInternalFactoryFactory calls this every time a
        // factory is requested.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        // These keys must match ViewModelC.getHiltViewModelMap; a class listed here with no
        // provider there fails when Hilt creates it.
        keys.put(AdViewModel.class, AdViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        keys.put(LauncherViewModel.class, LauncherViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        // The first two flags come from their key modules, while these two are always true.
        keys.put(AppVerifierViewModel.class, true);
        keys.put(PayViewModel.class, true);
        return keys;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each factory gets a new builder on the same retained component, so every view model is
        // built in a component of its own.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(),
                new ViewModelC.Builder(dependencies, parent));
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
        // SplashActivity has no injected fields; its view models come from the factory.
    }
}
