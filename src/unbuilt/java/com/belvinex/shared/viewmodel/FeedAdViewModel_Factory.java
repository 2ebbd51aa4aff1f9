/*
 * Makes feed ad view models from the application, two ad report use cases, the ad config use case
 * and preference storage. The factory holds providers rather than values, so each get() obtains a
 * current value from all five. It passes them to newInstance, which calls the FeedAdViewModel
 * constructor. Use create() to get a factory, or newInstance when the dependencies are already in
 * hand.
 */
package com.belvinex.shared.viewmodel;

import android.app.Application;

import com.belvinex.shared.data.prefs.PreferenceStorage;
import com.belvinex.shared.domain.ad.AddAdEcpmReportRemoteUseCase;
import com.belvinex.shared.domain.ad.AddAdReportRemoteUseCase;
import com.belvinex.shared.domain.ad.GetAdConfigRemoteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedAdViewModel_Factory implements Factory<FeedAdViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AddAdReportRemoteUseCase> addAdReportRemoteUseCaseProvider;

  private final Provider<AddAdEcpmReportRemoteUseCase> addAdEcpmReportRemoteUseCaseProvider;

  private final Provider<GetAdConfigRemoteUseCase> getAdConfigRemoteUseCaseProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  /**
   * Saves the five providers untouched; none of them is called until get().
   */
  public FeedAdViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AddAdReportRemoteUseCase> addAdReportRemoteUseCaseProvider,
      Provider<AddAdEcpmReportRemoteUseCase> addAdEcpmReportRemoteUseCaseProvider,
      Provider<GetAdConfigRemoteUseCase> getAdConfigRemoteUseCaseProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    this.applicationProvider = applicationProvider;
    this.addAdReportRemoteUseCaseProvider = addAdReportRemoteUseCaseProvider;
    this.addAdEcpmReportRemoteUseCaseProvider = addAdEcpmReportRemoteUseCaseProvider;
    this.getAdConfigRemoteUseCaseProvider = getAdConfigRemoteUseCaseProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
  }

  @Override
  public FeedAdViewModel get() {
    // Every call builds a new FeedAdViewModel from fresh provider results. Evaluation runs left to
    // right, so the application provider answers first and preference storage last.
    return newInstance(applicationProvider.get(), addAdReportRemoteUseCaseProvider.get(), addAdEcpmReportRemoteUseCaseProvider.get(), getAdConfigRemoteUseCaseProvider.get(), preferenceStorageProvider.get());
  }

  public static FeedAdViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AddAdReportRemoteUseCase> addAdReportRemoteUseCaseProvider,
      Provider<AddAdEcpmReportRemoteUseCase> addAdEcpmReportRemoteUseCaseProvider,
      Provider<GetAdConfigRemoteUseCase> getAdConfigRemoteUseCaseProvider,
      Provider<PreferenceStorage> preferenceStorageProvider) {
    // Does the same as the constructor, offered as a static entry point.
    return new FeedAdViewModel_Factory(applicationProvider, addAdReportRemoteUseCaseProvider, addAdEcpmReportRemoteUseCaseProvider, getAdConfigRemoteUseCaseProvider, preferenceStorageProvider);
  }

  public static FeedAdViewModel newInstance(Application application,
      AddAdReportRemoteUseCase addAdReportRemoteUseCase,
      AddAdEcpmReportRemoteUseCase addAdEcpmReportRemoteUseCase,
      GetAdConfigRemoteUseCase getAdConfigRemoteUseCase, PreferenceStorage preferenceStorage) {
    // There are no checks on the arguments, so a null is passed on to FeedAdViewModel as is.
    return new FeedAdViewModel(application, addAdReportRemoteUseCase, addAdEcpmReportRemoteUseCase, getAdConfigRemoteUseCase, preferenceStorage);
  }
}
