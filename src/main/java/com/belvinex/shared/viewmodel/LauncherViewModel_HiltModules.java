/*
 * Enters the launcher view model into two maps keyed by its class: one maps the class to an
 * instance typed as ViewModel, and the other maps it to true.
 */
package com.belvinex.shared.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register {@link LauncherViewModel} in the view model maps.
 */
public final class LauncherViewModel_HiltModules {
  private LauncherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Delegates to the existing LauncherViewModel binding instead of adding construction code.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LauncherViewModel.class)
    public abstract ViewModel binds(LauncherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LauncherViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
