/*
 * Supplies the base URL string held by RetrofitHeaderModule to Dagger's object graph: get()
 * delegates to the static provideBaseUrl, which asks the module and rejects a null result.
 */
package com.prisanex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitHeaderModule_ProvideBaseUrlFactory implements Factory<String> {
  private final RetrofitHeaderModule module;

  public RetrofitHeaderModule_ProvideBaseUrlFactory(RetrofitHeaderModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static RetrofitHeaderModule_ProvideBaseUrlFactory create(RetrofitHeaderModule module) {
    return new RetrofitHeaderModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(RetrofitHeaderModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands out a null
    // URL.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
  }
}
