package com.belvinex.shared.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * Module of the one preferences DataStore; the singleton component keeps a single instance, as two
 * stores on one file would fail.
 */
class DataStoreModule {
    /**
     * Each call creates a new DataStore. Only the singleton's DoubleCheck keeps it to one per
     * file.
     */
    fun provideDataStore(context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile(NAME) }

    companion object {
        /**
         * Changing this name moves to a new file and leaves the stored preferences behind.
         */
        const val NAME = "belvinex_preferences"
    }
}
