/*
 * Creates GetAdConfigRemoteUseCase objects from an AdConfigRepository provider and a
 * CoroutineDispatcher provider. create() only stores the two providers. The actual work happens in
 * get(), which pulls one value from each and passes both to newInstance for construction. Repeated
 * get() calls return distinct use case objects, because this class holds no cached result.
 */
package com.belvinex.shared.domain.ad;

import com.belvinex.shared.data.repository.AdConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAdConfigRemoteUseCase_Factory implements Factory<GetAdConfigRemoteUseCase> {
  private final Provider<AdConfigRepository> adConfigRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetAdConfigRemoteUseCase_Factory(Provider<AdConfigRepository> adConfigRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.adConfigRepositoryProvider = adConfigRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetAdConfigRemoteUseCase get() {
    // A provider that throws here aborts construction before newInstance runs.
    return newInstance(adConfigRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetAdConfigRemoteUseCase_Factory create(
      Provider<AdConfigRepository> adConfigRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetAdConfigRemoteUseCase_Factory(adConfigRepositoryProvider, dispatcherProvider);
  }

  public static GetAdConfigRemoteUseCase newInstance(AdConfigRepository adConfigRepository,
      CoroutineDispatcher dispatcher) {
    return new GetAdConfigRemoteUseCase(adConfigRepository, dispatcher);
  }
}
