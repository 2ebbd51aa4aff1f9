/*
 * Exposes the ad key module's constant true through one shared, stateless factory: get() returns
 * it boxed, and the static provide() returns the primitive.
 */
package com.belvinex.shared.viewmodel;

import dagger.internal.Factory;

public final class AdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds the instance once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
