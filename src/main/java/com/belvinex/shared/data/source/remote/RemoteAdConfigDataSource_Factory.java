/*
 * Supplies RemoteAdConfigDataSource objects. get() fetches an ApiService from the held provider
 * and passes it to newInstance, which runs the constructor, so every call creates a new data
 * source.
 */
package com.belvinex.shared.data.source.remote;

import com.belvinex.shared.data.net.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteAdConfigDataSource_Factory implements Factory<RemoteAdConfigDataSource> {
  private final Provider<ApiService> apiServiceProvider;

  public RemoteAdConfigDataSource_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RemoteAdConfigDataSource get() {
    return newInstance(apiServiceProvider.get());
  }

  public static RemoteAdConfigDataSource_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RemoteAdConfigDataSource_Factory(apiServiceProvider);
  }

  /**
   * A static path for callers that already hold an ApiService and need no provider.
   */
  public static RemoteAdConfigDataSource newInstance(ApiService apiService) {
    return new RemoteAdConfigDataSource(apiService);
  }
}
