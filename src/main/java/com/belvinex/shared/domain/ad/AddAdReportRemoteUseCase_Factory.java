/*
 * Yields AddAdReportRemoteUseCase objects. The factory keeps providers for an AdConfigRepository
 * and a CoroutineDispatcher. Each get() call resolves both and forwards them to newInstance, which
 * invokes the constructor with the repository first and the dispatcher second. No instance is kept
 * between calls, so any sharing depends on the providers' own scoping.
 */
package com.belvinex.shared.domain.ad;

import com.belvinex.shared.data.repository.AdConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AddAdReportRemoteUseCase_Factory implements Factory<AddAdReportRemoteUseCase> {
  private final Provider<AdConfigRepository> adConfigRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AddAdReportRemoteUseCase_Factory(Provider<AdConfigRepository> adConfigRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.adConfigRepositoryProvider = adConfigRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AddAdReportRemoteUseCase get() {
    return newInstance(adConfigRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static AddAdReportRemoteUseCase_Factory create(
      Provider<AdConfigRepository> adConfigRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AddAdReportRemoteUseCase_Factory(adConfigRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold a repository and a dispatcher build the use case without going
   * through providers.
   */
  public static AddAdReportRemoteUseCase newInstance(AdConfigRepository adConfigRepository,
      CoroutineDispatcher dispatcher) {
    return new AddAdReportRemoteUseCase(adConfigRepository, dispatcher);
  }
}
