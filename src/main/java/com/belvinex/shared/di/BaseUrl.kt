/*
 * Qualifier for the String that NetworkModule uses as Retrofit's base URL.
 */
package com.belvinex.shared.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BaseUrl
