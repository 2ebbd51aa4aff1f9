/*
 * Lazily builds and caches the activity-level dependency component for one AppCompatActivity.
 * generatedComponent creates it once under double-checked locking. createComponent first requires
 * the Application to be a component manager, then reads the ViewModelComponent kept in the
 * activity's ActivityViewModel through the nested ViewModelComponentManager, and wraps that
 * component's dependencies and parent. getExtrasHolder reaches the same ActivityViewModel to
 * expose its creation extras holder.
 */
package di.hilt;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import di.ActivityComponent;
import di.ViewModelComponent;
import dagger.hilt.EntryPoints;

public final class ActivityComponentManager implements GeneratedComponentManager {
    public final AppCompatActivity activity;
    public final ViewModelComponentManager manager;
    public final Object lock = new Object();
    /**
     * Volatile so the unlocked first null check sees only a fully built component.
     */
    public volatile ActivityComponent generatedComponent;

    public ActivityComponentManager(AppCompatActivity activity) {
        this.activity = activity;
        this.manager = new ViewModelComponentManager(activity);
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponent == null) {
            synchronized (this.lock) {
                // Rechecked inside the lock so two racing threads build just one component.
                if (this.generatedComponent == null) {
                    this.generatedComponent = createComponent();
                }
            }
        }
        return this.generatedComponent;
    }

    public final ActivityComponent createComponent() {
        Activity activity = this.activity;
        // Fails fast when the Application is not a component manager. The message points at the
        // manifest when the Application is the plain platform class, and otherwise names the class
        // it found.
        if (!(activity.getApplication() instanceof GeneratedComponentManager)) {
            throw new IllegalStateException(new StringBuilder("Hilt Activity must be attached to an @HiltAndroidApp Application. ").append(Application.class.equals(activity.getApplication().getClass()) ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?" : "Found: " + String.valueOf(activity.getApplication().getClass())).toString());
        }
        // EntryPoints.get calls the manager's generatedComponent, which fetches the
        // ViewModel-scoped component that the ActivityViewModel retains.
        ViewModelComponent component = (ViewModelComponent) EntryPoints.get(this.manager, ViewModelManagerEntryPoint.class);
        ViewModelComponent parent = component.parent;
        return new ActivityComponent(component.dependencies, parent);
    }

    public final CreationExtrasHolder getExtrasHolder() {
        ViewModelComponentManager viewModelComponentManager = this.manager;
        // Uses the same owner and class as ViewModelComponentManager, so once that view model
        // exists this returns the existing instance rather than a new one.
        return new ViewModelProvider(viewModelComponentManager.activity, new ActivityViewModelFactory(viewModelComponentManager.owner)).get(ActivityViewModel.class).extrasHolder;
    }
}
