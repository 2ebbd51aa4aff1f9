/*
 * Puts the ad view model into two maps keyed by its class: the binds module maps the class to an
 * instance typed as ViewModel, and the key module maps it to true.
 */
package com.belvinex.shared.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register {@link AdViewModel} in the view model maps.
 */
public final class AdViewModel_HiltModules {
  private AdViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds no construction logic; the map entry reuses the existing AdViewModel binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AdViewModel.class)
    public abstract ViewModel binds(AdViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
