package com.prisanex.app;

import A.a_2;

import di.AppComponent;
import app.di.ImageLoaderProvider;

import U2.u_2;

import Y.f_2;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatDelegate;

import com.lvxingetch.wallhome.R;
import com.umeng.commonsdk.UMConfigure;

import f.e;
import f.j_2;

import q2.h_2;

import s2.b;

import suppliers.PolicyCallback;

/**
 * Application entry point; it serves as the component holder through a() and as the image loader
 * factory through b().
 */
public final class MyApplication extends Application
        implements e, b {

    public static final int DEFAULT_MODE;
    public boolean initialized = false;
    /**
     * Created once with the application; both a() and inject() read their component from it.
     */
    public final h_2 componentManager = new h_2(new PolicyCallback(this, 3));

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final Object a() {
        return componentManager.a();
    }

    @Override
    public final void attachBaseContext(Context base) {
        // U1.b.i is only given a non-null base; super always receives the base unchanged.
        if (base != null) {
            U1.b.i(base);
        }
        super.attachBaseContext(base);
    }

    // Builds the image loader with hardware bitmaps turned off and the app's own caches
    public final j_2 b() {
        // Starts from the builder's defaults and rebuilds them, so every value except the one
        // passed as false carries over.
        a_2 builder = new a_2(this);
        p.b defaults = (p.b) builder.c_3;
        u_2 interceptorDispatcher = defaults.a;
        p.a_2 diskCachePolicy = defaults.n;
        p.a_2 networkCachePolicy = defaults.o;
        u_2 fetcherDispatcher = defaults.b;
        u_2 decoderDispatcher = defaults.c;
        u_2 transformationDispatcher = defaults.d;
        t.d transitionFactory = defaults.e;
        q.d precision = defaults.f;
        Bitmap.Config bitmapConfig = defaults.g;
        boolean allowRgb565 = defaults.i;
        Drawable placeholder = defaults.j;
        Drawable error = defaults.k;
        Drawable fallback = defaults.l;
        p.a_2 memoryCachePolicy = defaults.m;
        // The eighth argument is the only value replaced; the positional order must match the p.b
        // constructor exactly.
        builder.c_3 = new p.b(interceptorDispatcher, fetcherDispatcher, decoderDispatcher, transformationDispatcher,
                transitionFactory, precision, bitmapConfig, false, allowRgb565, placeholder, error, fallback,
                memoryCachePolicy, diskCachePolicy, networkCachePolicy);
        // Passed wrapped in f_2.G rather than built here; providers 0 and 1 select the two caches.
        builder.d_3 = f_2.G(new ImageLoaderProvider(this, 0));
        builder.e = f_2.G(new ImageLoaderProvider(this, 1));
        return builder.f();
    }

    public final void inject() {
        // The guard makes the component lookup run once, even if inject() is called again.
        if (!initialized) {
            initialized = true;
            ((AppComponent) componentManager.a()).getClass();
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
