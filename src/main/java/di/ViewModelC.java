/*
 * Creates the view models that HiltViewModelFactory is allowed to build, from the app-wide
 * dependencies. getHiltViewModelMap returns one provider for each of four view model classes. Each
 * provider builds a new instance, with fresh helper objects, each time it is invoked. The
 * application, dispatcher and payment repository are looked up once per map call and shared by all
 * four providers. The Builder collects the SavedStateHandle and ViewModelLifecycle that the
 * factory supplies and then creates the component.
 */
package di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import ad.stats.AdStatsStore;

import app.di.AppDependencies;
import app.payment.PaymentRepository;

import com.belvinex.shared.viewmodel.AdViewModel;
import com.belvinex.shared.viewmodel.AppVerifierViewModel;
import com.belvinex.shared.viewmodel.LauncherViewModel;
import com.belvinex.shared.viewmodel.LauncherViewModel_Factory;
import com.belvinex.shared.viewmodel.PayViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import dispatch.AdLoader;

import events.AdEventSink;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import splash2.SplashCallback;

/**
 * The view-model component: built for each view model that HiltViewModelFactory creates, and
 * holding the providers of every view model with constructor arguments.
 */
public final class ViewModelC implements GeneratedComponent, dagger.hilt.android.components.ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * The expected digest of the app's signature for AppVerifierViewModel's local check. The
     * value is not in the code; the empty value matches no build.
     */
    public static final String EXPECTED_SIGNATURE = "";

    public final AppDependencies dependencies;
    public final ViewModelComponent parent;
    public final SavedStateHandle savedStateHandle;
    public final ViewModelLifecycle viewModelLifecycle;

    public ViewModelC(AppDependencies dependencies, ViewModelComponent parent, SavedStateHandle savedStateHandle,
            ViewModelLifecycle viewModelLifecycle) {
        this.dependencies = dependencies;
        this.parent = parent;
        this.savedStateHandle = savedStateHandle;
        this.viewModelLifecycle = viewModelLifecycle;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        Application application = dependencies.application();
        CoroutineDispatcher dispatcher = dependencies.ioDispatcher();
        // Fetched once when the map is built, so every provider from this call uses the repository
        // object obtained here.
        PaymentRepository repository = dependencies.paymentRepositoryProvider.get();
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        // AdViewModel gets three AdLoaders that differ only in their last argument (1, 0, 2), each
        // with its own SplashCallback over the shared repository.
        map.put(AdViewModel.class, () -> new AdViewModel(application,
                new AdLoader(new SplashCallback(repository), dispatcher, 1),
                new AdLoader(new SplashCallback(repository), dispatcher, 0),
                new AdStatsStore(repository, dispatcher, 0),
                dependencies.preferenceStorageProvider.get(),
                new AdLoader(new SplashCallback(repository), dispatcher, 2)));
        // Built through LauncherViewModel_Factory with the two privacy-agreement use cases taken
        // from the app dependencies.
        map.put(LauncherViewModel.class, () -> LauncherViewModel_Factory.newInstance(application,
                dependencies.agreePrivacyActionUseCase(), dependencies.agreePrivacyUseCase()));
        // The AdStatsStore here takes 1 as its last argument, while the one given to AdViewModel
        // takes 0.
        map.put(AppVerifierViewModel.class, () -> new AppVerifierViewModel(application,
                new AdStatsStore(repository, dispatcher, 1), EXPECTED_SIGNATURE));
        // AdEventSink runs the repository's payment flows on the shared dispatcher.
        map.put(PayViewModel.class, () -> new PayViewModel(application, new AdEventSink(repository, dispatcher)));
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model uses assisted injection, so this map has no entries.
        return Collections.emptyMap();
    }

    /**
     * Builds the view-model component on the activity-retained one.
     */
    public static final class Builder implements ViewModelComponentBuilder {
        public final AppDependencies dependencies;
        public final ViewModelComponent parent;
        /**
         * Null until the factory calls the setters below; build passes on whatever has been set.
         */
        public SavedStateHandle savedStateHandle;
        public ViewModelLifecycle viewModelLifecycle;

        public Builder(AppDependencies dependencies, ViewModelComponent parent) {
            this.dependencies = dependencies;
            this.parent = parent;
        }

        @Override
        public Builder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public Builder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = lifecycle;
            return this;
        }

        @Override
        public ViewModelC build() {
            // Each build creates a new component, so no component state is shared between view
            // models.
            return new ViewModelC(dependencies, parent, savedStateHandle, viewModelLifecycle);
        }
    }
}
