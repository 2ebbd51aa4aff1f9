/*
 * Writes one debug log line per eCPM report result under the tag TAds; any other value, such as a
 * loading result, is ignored.
 */
package ads

import android.util.Log
import com.belvinex.shared.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the outcome of an eCPM report.
 */
object EcpmResultCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Result.Success<*> -> Log.d("TAds", "ecpm report success")
            is Result.Error -> Log.d("TAds", "ecpm report fail: ${value.error.message}")
        }
    }
}
