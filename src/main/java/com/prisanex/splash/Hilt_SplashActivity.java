package com.prisanex.splash;

import callbacks.ActivityContextListener;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.prisanex.ui.activities.base.BaseThemedActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import di.hilt.ActivityComponentManager;
import di.hilt.CreationExtrasHolder;

/**
 * Hilt base of SplashActivity, written in the form of the generated Hilt_ activities: it holds
 * the activity's component, injects once the context is available and builds the view models
 * through the component.
 */
public abstract class Hilt_SplashActivity extends BaseThemedActivity implements GeneratedComponentManager {
    public CreationExtrasHolder viewModelFactoryHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // This is double-checked locking. The field is volatile, so a thread that sees it non-null
        // sees it fully built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public Hilt_SplashActivity() {
        super();
        // Context-available listeners run inside ComponentActivity.onCreate, before
        // SplashActivity's own onCreate code.
        addOnContextAvailableListener(new ActivityContextListener(this, 1));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This happens only when the application holds a Hilt component; otherwise the holder
        // stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelFactoryHolder = componentManager().getExtrasHolder();
            // The extras are filled once per holder and cleared again in onDestroy.
            if (viewModelFactoryHolder.extras == null) {
                viewModelFactoryHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (viewModelFactoryHolder != null) {
            // Clearing the extras keeps the holder from referring to this activity's extras after
            // it is destroyed.
            viewModelFactoryHolder.extras = null;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, which still serves view models that are not Hilt
        // ones.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag makes injection run at most once, even if this is called again.
        if (!injected) {
            injected = true;
            ((SplashActivity_GeneratedInjector) generatedComponent()).injectSplashActivity((SplashActivity) this);
        }
    }
}
