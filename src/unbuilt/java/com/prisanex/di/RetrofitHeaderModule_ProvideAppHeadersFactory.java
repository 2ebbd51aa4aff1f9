/*
 * Builds AppHeaders for Dagger from RetrofitHeaderModule, a Context and a PreferenceStorage. The
 * factory keeps the module and two providers; each get() asks both providers for their current
 * values and passes them, with the module, to the static provideAppHeaders. That method delegates
 * to the module and fails on a null result. The static create and provideAppHeaders methods let
 * callers build the factory or compute headers without an instance.
 */
package com.prisanex.di;

import android.content.Context;

import com.belvinex.shared.data.net.AppHeaders;
import com.belvinex.shared.data.prefs.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitHeaderModule_ProvideAppHeadersFactory implements Factory<AppHeaders> {
  private final RetrofitHeaderModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public RetrofitHeaderModule_ProvideAppHeadersFactory(RetrofitHeaderModule module,
      Provider<Context> contextProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public AppHeaders get() {
    // The providers are resolved on each get() rather than in the constructor, so no Context or
    // storage is requested until headers are needed.
    return provideAppHeaders(module, contextProvider.get(), preferenceStorageProvider.get());
  }

  public static RetrofitHeaderModule_ProvideAppHeadersFactory create(RetrofitHeaderModule module,
      Provider<Context> contextProvider, Provider<PreferenceStorage> preferenceStorageProvider) {
    return new RetrofitHeaderModule_ProvideAppHeadersFactory(module, contextProvider, preferenceStorageProvider);
  }

  public static AppHeaders provideAppHeaders(RetrofitHeaderModule instance, Context context,
      PreferenceStorage preferenceStorage) {
    // A null AppHeaders from the module raises an exception here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAppHeaders(context, preferenceStorage));
  }
}
