package com.prisanex.ui.activities.base;

import di.ActivityComponentImpl;

import callbacks.ActivityContextListener;

import handlers.FavoritesComponent;

import repository.FavoritesRepository;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import p2.d;

import q2.j_2;

import s2.b;

public abstract class Hilt_BaseFavoritesConnectedActivity extends BaseSystemUIVisibilityActivity implements b {
    public j_2 viewModelFactoryHolder;
    /**
     * Volatile so the unlocked first check sees a fully built manager.
     */
    public volatile q2.b componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override public final Object a() {
        return componentManager().a();
    }

    public final q2.b componentManager() {
        // Double-checked locking: one manager per activity; the lock is only taken while it is
        // unset.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new q2.b(this);
                }
            }
        }
        return componentManager;
    }

    public Hilt_BaseFavoritesConnectedActivity() {
        super();

        // Injection is deferred until a context exists; 5 selects this class's branch.
        addOnContextAvailableListener(new ActivityContextListener(this, 5));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            if (getApplication() instanceof b) {
                viewModelFactoryHolder = componentManager().c();
                // Existing creation extras are kept; the defaults fill in only when none are set.
                if (viewModelFactoryHolder.a == null) {
                    viewModelFactoryHolder.a = getDefaultViewModelCreationExtras();
                }
            }
    }

    @Override public void onDestroy() {
        super.onDestroy();
            // The holder may be null when the application is not a holder, so the clear is
            // guarded.
            if (viewModelFactoryHolder != null) {
                viewModelFactoryHolder.a = null;
            }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.a(this,
                super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag makes the repository be assigned only once, even if the context listener fires
        // again.
        if (!injected) {
            injected = true;
            // The cast assumes this instance is a BaseFavoritesConnectedActivity; the repository
            // comes from the singleton component, so it is shared across activities.
            FavoritesComponent component = (FavoritesComponent) a();
            ((BaseFavoritesConnectedActivity) this).favoritesRepository =
                    (FavoritesRepository) ((ActivityComponentImpl) component).singletonComponent.favoritesRepositoryProvider.get();
        }
    }
}
