/*
 * Builds AgreePrivacyActionUseCase objects around a PreferenceStorage and a CoroutineDispatcher.
 * Both are obtained lazily from providers held as fields. get() resolves the storage and then the
 * dispatcher and forwards them to newInstance, which runs the constructor. Each call to get()
 * produces a new use case and caches none.
 */
package com.belvinex.shared.domain.prefs;

import com.belvinex.shared.data.prefs.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AgreePrivacyActionUseCase_Factory implements Factory<AgreePrivacyActionUseCase> {
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AgreePrivacyActionUseCase_Factory(
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AgreePrivacyActionUseCase get() {
    // The storage instance a use case receives is whatever the storage provider yields, possibly
    // shared with other consumers when that provider is scoped.
    return newInstance(preferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static AgreePrivacyActionUseCase_Factory create(
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AgreePrivacyActionUseCase_Factory(preferenceStorageProvider, dispatcherProvider);
  }

  public static AgreePrivacyActionUseCase newInstance(PreferenceStorage preferenceStorage,
      CoroutineDispatcher dispatcher) {
    return new AgreePrivacyActionUseCase(preferenceStorage, dispatcher);
  }
}
