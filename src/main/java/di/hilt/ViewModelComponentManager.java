/*
 * Lazily fetches, once per manager, the ViewModelComponent stored in the activity's
 * ActivityViewModel. ViewModelProvider either creates that view model through
 * ActivityViewModelFactory or returns the instance already retained for the activity, so the
 * component survives configuration changes.
 */
package di.hilt;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import di.ViewModelComponent;

public final class ViewModelComponentManager implements GeneratedComponentManager {
    public final ComponentActivity activity;
    public final ComponentActivity owner;
    public final Object lock = new Object();
    /**
     * Volatile to support the double-checked lazy initialisation below.
     */
    public volatile ViewModelComponent generatedComponent;

    public ViewModelComponentManager(ComponentActivity componentActivity) {
        this.activity = componentActivity;
        // Both fields refer to the same activity: one is the store owner for the provider, the
        // other is handed to the factory.
        this.owner = componentActivity;
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponent == null) {
            synchronized (this.lock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new ViewModelProvider(this.activity, new ActivityViewModelFactory(this.owner)).get(ActivityViewModel.class).component;
                }
            }
        }
        return this.generatedComponent;
    }
}
