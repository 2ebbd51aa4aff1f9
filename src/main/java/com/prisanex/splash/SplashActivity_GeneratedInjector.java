/*
 * Declares the single method through which a SplashActivity instance receives its injected
 * dependencies.
 */
package com.prisanex.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
