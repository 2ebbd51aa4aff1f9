/*
 * Attaches this fragment to a lazily created dependency component and injects it once. Both
 * onAttach overloads call super first, then initializeComponentContext, which wraps the host
 * context a single time, then inject, which fetches the component through generatedComponent.
 * getContext and onGetLayoutInflater hand out wrappers tied to this fragment, and
 * getDefaultViewModelProviderFactory builds a view model factory from the fragment's component
 * entry point.
 */
package com.belvinex.shared.subscribe;

import support.RestoreFragmentInjector;

import di.FragmentComponent;

import dagger.hilt.EntryPoints;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belvinex.shared.ui.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import factories.ViewModelComponents;

import di.hilt.FragmentComponentManager;
import di.hilt.LayoutInflaterContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_RestoreFragment extends BaseFragment implements
        GeneratedComponentManager {
    public LayoutInflaterContextWrapper componentContext;

    public boolean injectedContext;

    /**
     * Volatile together with componentManagerLock gives double-checked locking, so at most one
     * FragmentComponentManager is created for this fragment.
     */
    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips synchronization once the manager exists; the second check
        // inside the lock stops two threads that both saw null from each creating a manager.
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach the base context is null and null is returned; once
        // initializeComponentContext has set injectedContext, the existing wrapper keeps being
        // returned even after the base context goes null.
        if (super.getContext() == null && !injectedContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapper context means views inflated for this fragment see
        // that wrapper rather than the bare activity context.
        return layoutInflater.cloneInContext(new LayoutInflaterContextWrapper(layoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper, so it stays bound to the first host context;
        // injectedContext records the FragmentGetContextFix flag read from that same context.
        if (componentContext == null) {
            componentContext = new LayoutInflaterContextWrapper(super.getContext(), this);
            injectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach must run first so super.getContext is non-null when the wrapper is built.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper left from an earlier attach is unwrapped down to its activity and compared
        // with the new one; for example, attached first to activity A and now onAttach(B), the
        // unwrap reaches A, A differs from B, and the exception is thrown.
        Context componentContext = this.componentContext;
        boolean wrongContext = false;
        if (componentContext != null) {
            // Unwrap to the activity the component context was created for
            while (componentContext instanceof ContextWrapper && !(componentContext instanceof Activity)) {
                componentContext = ((ContextWrapper) componentContext).getBaseContext();
            }
            wrongContext = componentContext != activity;
        }
        if (wrongContext) {
            throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
        initializeComponentContext();
        inject();
    }

    private void inject() {
        // The flag makes injection happen once, although both onAttach overloads call inject.
        if (!injected) {
            injected = true;
            // RestoreFragment has no members to inject; only the types are checked
            RestoreFragmentInjector injector = (RestoreFragmentInjector) generatedComponent();
            RestoreFragment fragment = (RestoreFragment) this;
        }
    }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // A fresh ViewModelComponents is built on every call; its keys, the default factory as
    // fallback and its component builder go into the HiltViewModelFactory.
    ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    DefaultViewModelFactories.FragmentEntryPoint entryPoint = EntryPoints.get(this, DefaultViewModelFactories.FragmentEntryPoint.class);
    ViewModelComponents vmc = ((FragmentComponent) entryPoint).builder.build();
    return new HiltViewModelFactory(vmc.keys, defaultFactory, vmc.componentBuilder);
  }
}
