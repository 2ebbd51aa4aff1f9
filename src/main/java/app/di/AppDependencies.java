/*
 * Wires the app's backend and storage objects together. The application context module supplies
 * the Context and Application, from which the preferences DataStore, the preference storage over
 * it, the payment API client, the payment repository and the favorites repository are built as a
 * chain. Each of these is created on its first get, and later gets return the same object; the
 * base URL, the dispatcher and the privacy use cases are produced anew on each request. Callers
 * reach them through the provider fields and the accessor methods.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import app.payment.PaymentRepository;
import app.telemetry.PaymentApi;

import com.belvinex.shared.data.prefs.DataStorePreferenceStorage;
import com.belvinex.shared.data.prefs.DataStorePreferenceStorage_Factory;
import com.belvinex.shared.di.DataStoreModule;
import com.belvinex.shared.domain.prefs.AgreePrivacyActionUseCase;
import com.belvinex.shared.domain.prefs.AgreePrivacyActionUseCase_Factory;
import com.belvinex.shared.domain.prefs.AgreePrivacyUseCase;
import com.belvinex.shared.domain.prefs.AgreePrivacyUseCase_Factory;
import com.prisanex.di.ApiModule;
import com.prisanex.di.RetrofitHeaderModule;
import com.prisanex.di.RetrofitHeaderModule_ProvideBaseUrlFactory;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import di.hilt.AppEntryPoint;

import java.util.Collections;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.FavoritesRepository;

import scope.AppScope;

/**
 * The singleton component, written by hand in the form Hilt generates: one instance per
 * application, built by FragmentComponentManager from the application's modules. Providers built
 * with DoubleCheck hand out one shared instance.
 */
public final class AppDependencies implements GeneratedComponent, AppEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    public final AppDependencies root = this;
    public final ApplicationContextModule applicationContextModule;
    public final ApiModule apiModule;
    public final RetrofitHeaderModule retrofitHeaderModule;
    public final AppScope appScope;
    public final DataStoreModule dataStoreModule;

    public final Provider<DataStore<Preferences>> dataStoreProvider;
    public final Provider<DataStorePreferenceStorage> preferenceStorageProvider;
    /** The backend's base URL. */
    public final Provider<String> textProvider;
    public final Provider<PaymentApi> paymentApiProvider;
    public final Provider<PaymentRepository> paymentRepositoryProvider;
    public final Provider<FavoritesRepository> favoritesRepositoryProvider;

    public AppDependencies(ApplicationContextModule applicationContextModule, ApiModule apiModule,
            RetrofitHeaderModule retrofitHeaderModule, AppScope appScope, DataStoreModule dataStoreModule) {
        this.applicationContextModule = applicationContextModule;
        this.apiModule = apiModule;
        this.retrofitHeaderModule = retrofitHeaderModule;
        this.appScope = appScope;
        this.dataStoreModule = dataStoreModule;
        // Wrapped in DoubleCheck, so the DataStore is opened on the first get and the same one is
        // returned after that; it needs the application Context from context().
        this.dataStoreProvider = DoubleCheck.provider(() -> dataStoreModule.provideDataStore(context()));
        // Created after dataStoreProvider because the factory receives that field's value now, not
        // when get is called; the lambdas below read fields only when they run.
        this.preferenceStorageProvider = DoubleCheck.provider(
                DataStorePreferenceStorage_Factory.create(dataStoreProvider));
        // Not cached: each get asks the module for the base URL again, though only the payment
        // API's single build reads it.
        this.textProvider = () -> RetrofitHeaderModule_ProvideBaseUrlFactory.provideBaseUrl(retrofitHeaderModule);
        // Built on first get from the context, the shared preference storage and the base URL.
        this.paymentApiProvider = DoubleCheck.provider(
                () -> apiModule.providePaymentApi(context(), preferenceStorageProvider.get(), textProvider.get()));
        // Shares the single payment API instance, so every user of the repository talks to the
        // same client.
        this.paymentRepositoryProvider = DoubleCheck.provider(
                () -> new PaymentRepository(paymentApiProvider.get(), 0));
        // Needs the Application rather than the plain Context.
        this.favoritesRepositoryProvider = DoubleCheck.provider(() -> new FavoritesRepository(application()));
    }

    public Application application() {
        return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    public Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    public CoroutineDispatcher ioDispatcher() {
        return appScope.provideIoDispatcher();
    }

    /**
     * A new use case on each call, but all of them share the one preference storage and run on the
     * IO dispatcher from appScope.
     */
    public AgreePrivacyUseCase agreePrivacyUseCase() {
        return AgreePrivacyUseCase_Factory.newInstance(preferenceStorageProvider.get(), ioDispatcher());
    }

    public AgreePrivacyActionUseCase agreePrivacyActionUseCase() {
        return AgreePrivacyActionUseCase_Factory.newInstance(preferenceStorageProvider.get(), ioDispatcher());
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // No value is contributed to this flag set, so it is empty.
        return Collections.emptySet();
    }
}
