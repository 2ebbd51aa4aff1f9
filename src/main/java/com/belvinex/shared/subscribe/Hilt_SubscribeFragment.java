package com.belvinex.shared.subscribe;

import support.SubscribeFragmentInjector;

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

/**
 * Hilt base for SubscribeFragment, built like the restore fragment, except that inject also sets a
 * field.
 */
public abstract class Hilt_SubscribeFragment extends BaseFragment implements
        GeneratedComponentManager {
    public LayoutInflaterContextWrapper componentContext;

    public boolean injectedContext;

    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked locking ensures only one component holder is ever created for this fragment.
     */
    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    /**
     * Returns null before attach unless already marked as injected, and otherwise returns the
     * component wrapper.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !injectedContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new LayoutInflaterContextWrapper(layoutInflater, this));
    }

    /**
     * Only the first call creates the wrapper, so the context from the first attach is kept.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new LayoutInflaterContextWrapper(super.getContext(), this);
            injectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Throws when the fragment is re-attached to a different activity, which means the fragment
     * was retained.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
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

    /**
     * Runs once; it fills injectedText from the singleton component's text provider.
     */
    public final void inject() {
        if (!injected) {
            injected = true;
            SubscribeFragmentInjector injector = (SubscribeFragmentInjector) generatedComponent();
            ((SubscribeFragment) this).injectedText = (String) ((FragmentComponent) injector).dependencies.textProvider.get();
        }
    }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    DefaultViewModelFactories.FragmentEntryPoint entryPoint = EntryPoints.get(this, DefaultViewModelFactories.FragmentEntryPoint.class);
    ViewModelComponents vmc = ((FragmentComponent) entryPoint).builder.build();
    return new HiltViewModelFactory(vmc.keys, defaultFactory, vmc.componentBuilder);
  }
}
