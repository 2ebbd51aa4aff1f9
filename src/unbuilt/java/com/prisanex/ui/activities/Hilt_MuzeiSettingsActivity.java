package com.prisanex.ui.activities;

import callbacks.ActivityContextListener;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.prisanex.ui.activities.base.BaseThemedActivity;

import p2.d;

import q2.j_2;

import s2.b;

public abstract class Hilt_MuzeiSettingsActivity extends BaseThemedActivity implements b {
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
        // Double-checked locking ensures a single manager instance, without locking after it is
        // set.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new q2.b(this);
                }
            }
        }
        return componentManager;
    }

    public Hilt_MuzeiSettingsActivity() {
        super();

        // Injection waits for a context; 4 selects this activity's branch in the listener.
        addOnContextAvailableListener(new ActivityContextListener(this, 4));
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
            // Null when the application is not a holder, so the clear is guarded.
            if (viewModelFactoryHolder != null) {
                viewModelFactoryHolder.a = null;
            }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.a(this,
                super.getDefaultViewModelProviderFactory());
    }
}
