/*
 * Hilt base for activities that need the favorites repository. A lazily built component manager
 * supplies the component. The constructor's context listener, together with onCreate and
 * onDestroy, manages the view-model creation extras, and view-model creation goes through Hilt's
 * wrapped factory. inject() sets the repository field of the subclass once, using the component.
 */
package com.prisanex.ui.activities.base;

import di.ActivityComponent;

import callbacks.ActivityContextListener;

import handlers.FavoritesComponent;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import di.hilt.ActivityComponentManager;
import di.hilt.CreationExtrasHolder;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BaseFavoritesConnectedActivity extends BaseSystemUIVisibilityActivity implements GeneratedComponentManager {
    public CreationExtrasHolder viewModelFactoryHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Creates the manager on first use; the volatile field and the lock make sure concurrent
     * callers share one instance.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public Hilt_BaseFavoritesConnectedActivity() {
        super();

        // ComponentActivity calls this listener in its onCreate, before the holder code that
        // follows super.onCreate below.
        addOnContextAvailableListener(new ActivityContextListener(this, 5));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The holder is used only when the application is a component holder; in any other
            // case the field stays null.
            if (getApplication() instanceof GeneratedComponentManager) {
                viewModelFactoryHolder = componentManager().getExtrasHolder();
                // Existing extras are left alone, and only a holder with none is filled.
                if (viewModelFactoryHolder.extras == null) {
                    viewModelFactoryHolder.extras = getDefaultViewModelCreationExtras();
                }
            }
    }

    @Override public void onDestroy() {
        super.onDestroy();
            // Clearing the extras on destroy means the holder no longer keeps this activity's
            // extras; the null check covers a holder that was never fetched.
            if (viewModelFactoryHolder != null) {
                viewModelFactoryHolder.extras = null;
            }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt creates the view models it can inject and passes the others to the superclass
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * The injected flag makes a second call do nothing, so the repository is assigned only once.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            // The component has to be an ActivityComponent and this object a
            // BaseFavoritesConnectedActivity, or the casts throw ClassCastException; each call to
            // inject() takes a fresh repository from the provider.
            FavoritesComponent component = (FavoritesComponent) generatedComponent();
            ((BaseFavoritesConnectedActivity) this).favoritesRepository =
                    ((ActivityComponent) component).dependencies.favoritesRepositoryProvider.get();
        }
    }
}
