/*
 * Adds Hilt lifecycle wiring to the Muzei settings activity. The constructor registers a context
 * listener, and onCreate stores the view-model creation extras in the component manager's holder.
 * onDestroy empties that holder again, and Hilt wraps the view-model factory. A lazily created
 * component manager is shared by all these steps.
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

public abstract class Hilt_MuzeiSettingsActivity extends BaseThemedActivity implements GeneratedComponentManager {
    public CreationExtrasHolder viewModelFactoryHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The volatile read skips the lock once the manager exists, and the second null check inside
     * the lock stops two threads from each building one.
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

    public Hilt_MuzeiSettingsActivity() {
        super();

        // The listener fires during ComponentActivity's onCreate, which is before the holder logic
        // that follows super.onCreate here.
        addOnContextAvailableListener(new ActivityContextListener(this, 4));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Only runs when the application implements GeneratedComponentManager; otherwise the
            // holder field stays null.
            if (getApplication() instanceof GeneratedComponentManager) {
                viewModelFactoryHolder = componentManager().getExtrasHolder();
                // A holder that already has extras keeps them; defaults are written only into an
                // empty one.
                if (viewModelFactoryHolder.extras == null) {
                    viewModelFactoryHolder.extras = getDefaultViewModelCreationExtras();
                }
            }
    }

    @Override public void onDestroy() {
        super.onDestroy();
            // The null check covers the case where onCreate never fetched a holder; clearing drops
            // extras tied to this activity.
            if (viewModelFactoryHolder != null) {
                viewModelFactoryHolder.extras = null;
            }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapping lets Hilt supply injectable view models while the superclass factory still
        // handles the rest.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
