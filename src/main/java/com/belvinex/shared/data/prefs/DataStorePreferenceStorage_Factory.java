/*
 * Builds a DataStorePreferenceStorage around the DataStore supplied by an injected provider. get
 * asks the provider again on every call and wraps the result, and newInstance builds one directly
 * from a DataStore already in hand.
 */
package com.belvinex.shared.data.prefs;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStorePreferenceStorage_Factory implements Factory<DataStorePreferenceStorage> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public DataStorePreferenceStorage_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * Each call constructs a new storage object; whether the DataStore inside is shared depends on
   * what the provider returns.
   */
  @Override
  public DataStorePreferenceStorage get() {
    return newInstance(dataStoreProvider.get());
  }

  public static DataStorePreferenceStorage_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStorePreferenceStorage_Factory(dataStoreProvider);
  }

  public static DataStorePreferenceStorage newInstance(DataStore<Preferences> dataStore) {
    return new DataStorePreferenceStorage(dataStore);
  }
}
