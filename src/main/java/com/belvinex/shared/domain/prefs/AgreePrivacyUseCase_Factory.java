/*
 * Supplies AgreePrivacyUseCase objects. A PreferenceStorage provider and a CoroutineDispatcher
 * provider are stored by the constructor or create(). get() resolves both, storage first, and
 * passes them to newInstance, which calls the use case constructor. There is no caching in this
 * class, so every get() call returns a separate object.
 */
package com.belvinex.shared.domain.prefs;

import com.belvinex.shared.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AgreePrivacyUseCase_Factory implements Factory<AgreePrivacyUseCase> {
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AgreePrivacyUseCase_Factory(Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AgreePrivacyUseCase get() {
    return newInstance(preferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static AgreePrivacyUseCase_Factory create(
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AgreePrivacyUseCase_Factory(preferenceStorageProvider, dispatcherProvider);
  }

  /**
   * Used directly by get() and usable by callers holding ready instances instead of providers.
   */
  public static AgreePrivacyUseCase newInstance(PreferenceStorage preferenceStorage,
      CoroutineDispatcher dispatcher) {
    return new AgreePrivacyUseCase(preferenceStorage, dispatcher);
  }
}
