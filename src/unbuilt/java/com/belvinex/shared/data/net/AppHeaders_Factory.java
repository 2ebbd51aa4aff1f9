/*
 * Builds AppHeaders from a context, three integer settings and a PreferenceStorage, each taken
 * from its own injected provider. create wraps the five providers in a factory, and get reads
 * every provider at call time before passing the values to newInstance. newInstance calls the
 * constructor directly for callers that already hold the values.
 */
package com.belvinex.shared.data.net;

import android.content.Context;

import com.belvinex.shared.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppHeaders_Factory implements Factory<AppHeaders> {
  private final Provider<Context> contextProvider;

  /**
   * Integer providers are unboxed into int parameters, so any of them yielding null makes get
   * throw NullPointerException.
   */
  private final Provider<Integer> appIdProvider;

  private final Provider<Integer> channelIdProvider;

  private final Provider<Integer> appVersionCodeProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  public AppHeaders_Factory(Provider<Context> contextProvider, Provider<Integer> appIdProvider,
      Provider<Integer> channelIdProvider, Provider<Integer> appVersionCodeProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.channelIdProvider = channelIdProvider;
    this.appVersionCodeProvider = appVersionCodeProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public AppHeaders get() {
    // The providers are queried in argument order on every call, and each call returns a fresh
    // AppHeaders.
    return newInstance(contextProvider.get(), appIdProvider.get(), channelIdProvider.get(), appVersionCodeProvider.get(), preferenceStorageProvider.get());
  }

  public static AppHeaders_Factory create(Provider<Context> contextProvider,
      Provider<Integer> appIdProvider, Provider<Integer> channelIdProvider,
      Provider<Integer> appVersionCodeProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    return new AppHeaders_Factory(contextProvider, appIdProvider, channelIdProvider, appVersionCodeProvider, preferenceStorageProvider);
  }

  public static AppHeaders newInstance(Context context, int appId, int channelId,
      int appVersionCode, PreferenceStorage preferenceStorage) {
    return new AppHeaders(context, appId, channelId, appVersionCode, preferenceStorage);
  }
}
