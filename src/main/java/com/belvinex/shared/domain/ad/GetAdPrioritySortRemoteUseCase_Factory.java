/*
 * Constructs GetAdPrioritySortRemoteUseCase objects. Two providers are held, for the
 * AdConfigRepository and the CoroutineDispatcher. get() resolves each one and passes the pair to
 * newInstance, which invokes the constructor in that order. The factory itself keeps no instance,
 * so it returns a new use case per call unless the surrounding graph caches it.
 */
package com.belvinex.shared.domain.ad;

import com.belvinex.shared.data.repository.AdConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAdPrioritySortRemoteUseCase_Factory implements Factory<GetAdPrioritySortRemoteUseCase> {
  private final Provider<AdConfigRepository> adConfigRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetAdPrioritySortRemoteUseCase_Factory(
      Provider<AdConfigRepository> adConfigRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.adConfigRepositoryProvider = adConfigRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetAdPrioritySortRemoteUseCase get() {
    return newInstance(adConfigRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetAdPrioritySortRemoteUseCase_Factory create(
      Provider<AdConfigRepository> adConfigRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetAdPrioritySortRemoteUseCase_Factory(adConfigRepositoryProvider, dispatcherProvider);
  }

  /**
   * The argument order here must match the use case constructor: repository first, then
   * dispatcher.
   */
  public static GetAdPrioritySortRemoteUseCase newInstance(AdConfigRepository adConfigRepository,
      CoroutineDispatcher dispatcher) {
    return new GetAdPrioritySortRemoteUseCase(adConfigRepository, dispatcher);
  }
}
