package di.hilt;

import androidx.lifecycle.ViewModel;

import di.ViewModelComponent;
import retained.ClearableLifecycle;
import app.util.AppUtils;

/**
 * Kept by the ViewModel store, so its component survives configuration changes.
 */
public final class ActivityViewModel extends ViewModel {
    public final ViewModelComponent component;
    public final CreationExtrasHolder extrasHolder;

    public ActivityViewModel(ViewModelComponent viewModelComponent, CreationExtrasHolder creationExtrasHolder) {
        this.component = viewModelComponent;
        this.extrasHolder = creationExtrasHolder;
    }

    @Override
    public final void onCleared() {
        // Clearing the ViewModel also dispatches cleared to the component's lifecycle.
        super.onCleared();
        ((ClearableLifecycle) ((ViewModelComponent) (ViewModelEntryPoint) AppUtils.getComponent(ViewModelEntryPoint.class, this.component)).lifecycleProvider.get()).dispatchCleared();
    }
}
