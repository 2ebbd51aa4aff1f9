/*
 * Builds AdConfigRepository objects. get() takes a RemoteAdConfigDataSource from the stored
 * provider and passes it to newInstance, which runs the constructor. Nothing is cached, so each
 * get() call yields a new repository.
 */
package com.belvinex.shared.data.repository;

import com.belvinex.shared.data.source.remote.RemoteAdConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdConfigRepository_Factory implements Factory<AdConfigRepository> {
  private final Provider<RemoteAdConfigDataSource> remoteAdConfigDataSourceProvider;

  public AdConfigRepository_Factory(Provider<RemoteAdConfigDataSource> remoteAdConfigDataSourceProvider) {
    this.remoteAdConfigDataSourceProvider = remoteAdConfigDataSourceProvider;
  }

  @Override
  public AdConfigRepository get() {
    // The provider is asked again on every call, so whether repositories share one data source
    // depends on how that provider is scoped.
    return newInstance(remoteAdConfigDataSourceProvider.get());
  }

  public static AdConfigRepository_Factory create(
      Provider<RemoteAdConfigDataSource> remoteAdConfigDataSourceProvider) {
    return new AdConfigRepository_Factory(remoteAdConfigDataSourceProvider);
  }

  public static AdConfigRepository newInstance(RemoteAdConfigDataSource remoteAdConfigDataSource) {
    return new AdConfigRepository(remoteAdConfigDataSource);
  }
}
