package com.prisanex.ui.activities;

import callbacks.ActivityContextListener;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.prisanex.ui.activities.base.BaseThemedActivity;

import p2.d;

import q2.j_2;

import s2.b;

public abstract class Hilt_AboutActivity extends BaseThemedActivity implements b {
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
        // Double-checked locking: at most one manager per activity, and the lock is taken only
        // while it is unset.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new q2.b(this);
                }
            }
        }
        return componentManager;
    }

    public Hilt_AboutActivity() {
        super();

        // Injection is deferred until a context is available; 3 selects this activity's branch.
        addOnContextAvailableListener(new ActivityContextListener(this, 3));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The holder is set only when the application is a component holder; otherwise it
            // stays null.
            if (getApplication() instanceof b) {
                viewModelFactoryHolder = componentManager().c();
                // Existing creation extras are kept; the defaults fill in only when none are set.
                if (viewModelFactoryHolder.a == null) {
                    viewModelFactoryHolder.a = getDefaultViewModelCreationExtras();
                }
            }
    }

    @Override public final void onDestroy() {
        super.onDestroy();
            if (viewModelFactoryHolder != null) {
                // Dropping the extras on destroy keeps the holder from retaining this activity's
                // state.
                viewModelFactoryHolder.a = null;
            }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.a(this,
                super.getDefaultViewModelProviderFactory());
    }
}
