/*
 * Builds launcher view models from the application and two privacy use cases. The constructor only
 * stores the three providers. Each get() pulls one value from every provider and passes them to
 * newInstance, which calls the LauncherViewModel constructor. create() is the static way to build
 * the factory, and newInstance serves callers that already hold the dependencies.
 */
package com.belvinex.shared.viewmodel;

import android.app.Application;

import com.belvinex.shared.domain.prefs.AgreePrivacyActionUseCase;
import com.belvinex.shared.domain.prefs.AgreePrivacyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LauncherViewModel_Factory implements Factory<LauncherViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AgreePrivacyActionUseCase> agreePrivacyActionUseCaseProvider;

  private final Provider<AgreePrivacyUseCase> agreePrivacyUseCaseProvider;

  public LauncherViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AgreePrivacyActionUseCase> agreePrivacyActionUseCaseProvider,
      Provider<AgreePrivacyUseCase> agreePrivacyUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.agreePrivacyActionUseCaseProvider = agreePrivacyActionUseCaseProvider;
    this.agreePrivacyUseCaseProvider = agreePrivacyUseCaseProvider;
  }

  @Override
  public LauncherViewModel get() {
    // Nothing is cached, so each call creates a new view model. Java evaluates the arguments left
    // to right, so the application provider is queried first.
    return newInstance(applicationProvider.get(), agreePrivacyActionUseCaseProvider.get(), agreePrivacyUseCaseProvider.get());
  }

  public static LauncherViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AgreePrivacyActionUseCase> agreePrivacyActionUseCaseProvider,
      Provider<AgreePrivacyUseCase> agreePrivacyUseCaseProvider) {
    return new LauncherViewModel_Factory(applicationProvider, agreePrivacyActionUseCaseProvider, agreePrivacyUseCaseProvider);
  }

  public static LauncherViewModel newInstance(Application application,
      AgreePrivacyActionUseCase agreePrivacyActionUseCase,
      AgreePrivacyUseCase agreePrivacyUseCase) {
    // There are no argument checks, so a null reaches the constructor unchanged.
    return new LauncherViewModel(application, agreePrivacyActionUseCase, agreePrivacyUseCase);
  }
}
