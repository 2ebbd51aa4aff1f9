/*
 * ViewModelProvider factory that ignores the requested class and builds an ActivityViewModel every
 * time. Each view model gets a new ViewModelComponent rooted at the application's dependencies,
 * plus a holder carrying the CreationExtras passed in.
 */
package di.hilt;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.Contexts;
import app.di.AppDependencies;
import di.ViewModelComponent;

public final class ActivityViewModelFactory implements ViewModelProvider.Factory {
    public final ComponentActivity activity;

    public ActivityViewModelFactory(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        // The extras are kept so that callers can later read them from the view model through
        // getExtrasHolder.
        CreationExtrasHolder creationExtrasHolder = new CreationExtrasHolder();
        creationExtrasHolder.extras = creationExtras;
        // Goes from the activity's context to the Application and reads the root dependencies
        // through the application entry point.
        AppDependencies dependencies = ((AppDependencies) EntryPoints.get(Contexts.getApplication(this.activity.getApplicationContext()), AppEntryPoint.class)).root;
        ViewModelComponent component = new ViewModelComponent(dependencies);
        return new ActivityViewModel(component, creationExtrasHolder);
    }
}
