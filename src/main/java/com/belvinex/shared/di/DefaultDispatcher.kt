/*
 * Qualifier picking the default-dispatcher binding among several of one type.
 */
package com.belvinex.shared.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
