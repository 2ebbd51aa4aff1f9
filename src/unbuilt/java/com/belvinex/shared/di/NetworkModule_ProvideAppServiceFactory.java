/*
 * Supplies ApiService through NetworkModule's provideAppService. get() resolves AppHeaders and the
 * base URL string from their providers and passes them, together with the stored module, to the
 * static provideAppService. That method delegates to the module and checks the result with
 * Preconditions.checkNotNullFromProvides, so a null service stops here rather than spreading.
 */
package com.belvinex.shared.di;

import com.belvinex.shared.data.net.ApiService;
import com.belvinex.shared.data.net.AppHeaders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAppServiceFactory implements Factory<ApiService> {
  /**
   * Kept because provideAppService is an instance method of the module.
   */
  private final NetworkModule module;

  private final Provider<AppHeaders> appHeadersProvider;

  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvideAppServiceFactory(NetworkModule module,
      Provider<AppHeaders> appHeadersProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.appHeadersProvider = appHeadersProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public ApiService get() {
    // Headers are resolved before the base URL, which follows the parameter order of the module
    // method.
    return provideAppService(module, appHeadersProvider.get(), baseUrlProvider.get());
  }

  public static NetworkModule_ProvideAppServiceFactory create(NetworkModule module,
      Provider<AppHeaders> appHeadersProvider, Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvideAppServiceFactory(module, appHeadersProvider, baseUrlProvider);
  }

  public static ApiService provideAppService(NetworkModule instance, AppHeaders appHeaders,
      String baseUrl) {
    // A null ApiService from the module throws here. The base URL string itself is passed on
    // without any check in this class.
    return Preconditions.checkNotNullFromProvides(instance.provideAppService(appHeaders, baseUrl));
  }
}
