/*
 * Dagger qualifier separating application-scoped bindings from others of the same type.
 */
package com.belvinex.shared.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
