/*
 * Lazily creates and caches one of two components, chosen by the constructor used. The Value
 * constructor sets kind 0, which builds the application dependencies from five modules. The
 * BaseFragment constructor sets kind 1, which builds a FragmentComponent from the host activity's
 * component. Both paths share one volatile field and one lock, so each manager yields a single
 * component for its lifetime.
 */
package di.hilt;

import com.belvinex.shared.ui.base.BaseFragment;
import com.belvinex.shared.di.DataStoreModule;
import com.prisanex.app.MyApplication;
import com.prisanex.di.ApiModule;
import com.prisanex.di.RetrofitHeaderModule;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import di.ActivityComponent;
import app.di.AppDependencies;
import di.FragmentComponent;
import scope.AppScope;
import support.Value;

public final class FragmentComponentManager implements GeneratedComponentManager {
    /**
     * Volatile for the unlocked first read. It holds AppDependencies or a FragmentComponent,
     * depending on kind.
     */
    public volatile GeneratedComponent component;
    // 0 builds the application dependencies, any other kind the fragment component
    public final int kind;
    public final Object lock;
    /**
     * Holds a Value for kind 0 and a BaseFragment for kind 1, and is cast back to match.
     */
    public final Object fragment;

    public FragmentComponentManager(Value value) {
        this.kind = 0;
        this.lock = new Object();
        this.fragment = value;
    }

    @Override
    public final Object generatedComponent() {
        switch (this.kind) {
            case 0:
                // Both branches use double-checked locking on the shared volatile field.
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            Value value = (Value) this.fragment;
                            // The Value's value field is cast to the application class, so any
                            // other type throws ClassCastException here. The same object also
                            // feeds the header module.
                            ApplicationContextModule applicationContextModule = new ApplicationContextModule((MyApplication) value.value);
                            ApiModule apiModule = new ApiModule();
                            RetrofitHeaderModule retrofitHeaderModule = new RetrofitHeaderModule((MyApplication) value.value);
                            AppScope appScope = new AppScope();
                            DataStoreModule dataStoreModule = new DataStoreModule();
                            // Assigned only after all five modules exist, so readers outside the
                            // lock see a complete component.
                            this.component = new AppDependencies(applicationContextModule, apiModule, retrofitHeaderModule, appScope, dataStoreModule);
                        }
                    }
                }
                return this.component;
            // Any kind other than 0 lands here; the constructors set only 0 or 1.
            default:
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = createComponent();
                        }
                    }
                }
                return this.component;
        }
    }

    public FragmentComponent createComponent() {
        BaseFragment baseFragment = (BaseFragment) this.fragment;
        // getHost is null while the fragment is not attached, so building at that point throws
        // instead of wiring against nothing.
        if (baseFragment.getHost() == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        // The host must be a component manager so that EntryPoints.get can reach its generated
        // component.
        boolean hostIsManager = baseFragment.getHost() instanceof GeneratedComponentManager;
        Class<?> cls = baseFragment.getHost().getClass();
        if (!hostIsManager) {
            throw new IllegalStateException("Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: " + cls);
        }
        // Reads the host activity's generated component as an ActivityComponent.
        ActivityComponent component = (ActivityComponent) EntryPoints.get(baseFragment.getHost(), ActivityEntryPoint.class);
        ActivityComponent activityComponent = component.activityComponent;
        // The fragment component reuses the activity's dependencies and receives its
        // activityComponent field.
        return new FragmentComponent(component.dependencies, activityComponent);
    }

    public FragmentComponentManager(BaseFragment baseFragment) {
        this.kind = 1;
        this.lock = new Object();
        this.fragment = baseFragment;
    }
}
