package scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Module of the coroutine dispatcher the use cases run on.
 */
class AppScope {
    /**
     * IO dispatcher, so the blocking repository calls run off the main thread.
     */
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
