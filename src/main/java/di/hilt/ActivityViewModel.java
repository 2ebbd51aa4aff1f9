/*
 * ViewModel that keeps a ViewModel-scoped component and a creation extras holder across
 * configuration changes, and tells the component's lifecycle when the view model is cleared.
 */
package di.hilt;

import androidx.lifecycle.ViewModel;

import di.ViewModelComponent;
import dagger.hilt.EntryPoints;

public final class ActivityViewModel extends ViewModel {
    public final ViewModelComponent component;
    public final CreationExtrasHolder extrasHolder;

    public ActivityViewModel(ViewModelComponent viewModelComponent, CreationExtrasHolder creationExtrasHolder) {
        this.component = viewModelComponent;
        this.extrasHolder = creationExtrasHolder;
    }

    @Override
    public final void onCleared() {
        // Runs the base cleanup first, then dispatches onCleared through the lifecycle taken from
        // the component's provider.
        super.onCleared();
        ((ViewModelComponent) EntryPoints.get(this.component, ViewModelEntryPoint.class)).lifecycleProvider.get().dispatchOnCleared();
    }
}
