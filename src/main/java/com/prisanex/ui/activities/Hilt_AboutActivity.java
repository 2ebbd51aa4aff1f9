/*
 * Wires Hilt into the About screen's activity lifecycle. The constructor registers a context
 * listener. onCreate then gives the component manager's holder the view-model creation extras, and
 * onDestroy clears them. Hilt wraps the default view-model factory. A single component manager,
 * built lazily, serves every method that needs the component.
 */
package com.prisanex.ui.activities;

import callbacks.ActivityContextListener;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.prisanex.ui.activities.base.BaseThemedActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import di.hilt.ActivityComponentManager;
import di.hilt.CreationExtrasHolder;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AboutActivity extends BaseThemedActivity implements GeneratedComponentManager {
    public CreationExtrasHolder viewModelFactoryHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field and the lock together make concurrent first
     * callers create only one manager.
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

    public Hilt_AboutActivity() {
        super();

        // ComponentActivity runs these listeners inside its own onCreate, so this one fires before
        // the holder code in onCreate below.
        addOnContextAvailableListener(new ActivityContextListener(this, 3));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Skipped when the application is not a component holder, and viewModelFactoryHolder
            // then stays null, which is why onDestroy checks it.
            if (getApplication() instanceof GeneratedComponentManager) {
                viewModelFactoryHolder = componentManager().getExtrasHolder();
                // Extras already in the holder are kept; only an empty holder gets this activity's
                // defaults.
                if (viewModelFactoryHolder.extras == null) {
                    viewModelFactoryHolder.extras = getDefaultViewModelCreationExtras();
                }
            }
    }

    @Override public final void onDestroy() {
        super.onDestroy();
            // Clearing the extras stops the holder from keeping this activity's creation extras
            // after it is destroyed.
            if (viewModelFactoryHolder != null) {
                viewModelFactoryHolder.extras = null;
            }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds the view models it can inject and hands every other request to the
        // superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
