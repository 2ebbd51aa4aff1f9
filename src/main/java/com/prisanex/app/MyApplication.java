package com.prisanex.app;

import app.di.AppDependencies;
import app.di.ImageLoaderProvider;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import com.lvxingetch.wallhome.R;
import com.umeng.commonsdk.UMConfigure;

import dagger.hilt.internal.GeneratedComponentManager;

import di.hilt.FragmentComponentManager;

import kotlin.jvm.functions.Function0;

import support.Value;

/**
 * Application entry point; it serves as the component holder through generatedComponent() and as
 * the image loader factory through newImageLoader().
 */
public final class MyApplication extends Application
        implements ImageLoaderFactory, GeneratedComponentManager, Configuration.Provider {

    public boolean initialized = false;
    /**
     * Created once with the application; both generatedComponent() and inject() read their
     * component from it.
     */
    public final FragmentComponentManager componentManager = new FragmentComponentManager(new Value(this));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The first commit called an unknown U1.b.i(base) here; nothing in the code shows what it
        // is, so the call is left out. super always receives the base unchanged.
        super.attachBaseContext(base);
    }

    // Builds the image loader with hardware bitmaps turned off and the app's own caches
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ImageLoader newImageLoader() {
        // Every value but the hardware-bitmap switch keeps the builder's default; providers 0 and 1
        // select the two caches.
        return new ImageLoader.Builder(this)
                .allowHardware(false)
                .memoryCache((Function0) new ImageLoaderProvider(this, 0))
                .diskCache((Function0) new ImageLoaderProvider(this, 1))
                .build();
    }

    // WorkManager starts on its first use with the default configuration.
    @Override
    public final Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public final void inject() {
        // The guard makes the component lookup run once, even if inject() is called again.
        if (!initialized) {
            initialized = true;
            ((AppDependencies) componentManager.generatedComponent()).getClass();
        }
        // This is the only place the superclass onCreate runs, so onCreate must keep calling
        // inject().
        super.onCreate();
    }

    @Override
    public final void onCreate() {
        // Must come first: it runs the superclass onCreate before any other setup.
        inject();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "1063_" + getString(R.string.channel_id));
    }
}
