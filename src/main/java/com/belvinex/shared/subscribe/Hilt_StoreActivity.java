/*
 * Lets this activity obtain a dependency component created lazily on first use, and keeps the view
 * model creation extras in a holder shared through that component. The constructor registers a
 * context-available listener, onCreate fills the extras holder once the application itself
 * provides components, and onDestroy clears it.
 */
package com.belvinex.shared.subscribe;

import callbacks.ActivityContextListener;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.belvinex.shared.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import di.hilt.CreationExtrasHolder;
import di.hilt.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_StoreActivity extends BaseActivity implements GeneratedComponentManager {

    public CreationExtrasHolder extrasHolder;

    public volatile ActivityComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_StoreActivity() {
        super();
        // Registering in the constructor ensures the listener is in place before the activity's
        // context becomes available, which happens before onCreate.
        _addOnContextAvailableListener();
    }

    private void _addOnContextAvailableListener() {
        addOnContextAvailableListener(new ActivityContextListener(this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking on the volatile field creates at most one ActivityComponentManager,
     * even under concurrent first calls.
     */
    public final ActivityComponentManager componentManager() {
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return generatedComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application is not a component manager, extrasHolder stays null and onDestroy
        // skips the clearing step.
        if (getApplication() instanceof GeneratedComponentManager) {
            extrasHolder = componentManager().getExtrasHolder();

            // Extras already stored in the holder are kept; only an empty holder receives the
            // default creation extras.
            if (extrasHolder.extras == null) {
                extrasHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            // Clearing the extras on destroy drops the reference so the holder does not keep them
            // beyond this activity instance.
            extrasHolder.extras = null;
        }
    }
  
}
