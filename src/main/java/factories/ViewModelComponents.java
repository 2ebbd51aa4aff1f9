/*
 * Bundles a view-model key map, from class to flag, with a view-model component builder. The
 * nested Builder derives both from one ActivityComponent, so each instance it builds draws on that
 * component's dependencies and parent.
 */
package factories;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import di.ActivityComponent;
import di.ViewModelC;

import java.util.Map;

/**
 * What HiltViewModelFactory needs for a fragment: the keys of the view models it builds and the
 * builder of their component.
 */
public final class ViewModelComponents {
    public final Map<Class<?>, Boolean> keys;
    public final ViewModelComponentBuilder componentBuilder;

    public ViewModelComponents(Map<Class<?>, Boolean> keys, ViewModelComponentBuilder componentBuilder) {
        this.keys = keys;
        this.componentBuilder = componentBuilder;
    }

    public static final class Builder {
        public final ActivityComponent activityComponent;

        public Builder(ActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        public ViewModelComponents build() {
            // Each call reads viewModelKeys() again and makes a new ViewModelC.Builder, so no
            // builder is shared between results.
            return new ViewModelComponents(activityComponent.viewModelKeys(),
                    new ViewModelC.Builder(activityComponent.dependencies, activityComponent.parent));
        }
    }
}
