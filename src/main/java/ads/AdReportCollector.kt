/*
 * Logs under the TAds tag whether an ad report succeeded. The log line names the AdStatus passed
 * as target and, on failure, gives the error message.
 */
package ads

import android.util.Log
import com.belvinex.shared.enums.AdStatus
import com.belvinex.shared.result.Result
import com.belvinex.shared.result.error
import com.belvinex.shared.result.isSucceeded
import java.io.Serializable
import kotlinx.coroutines.flow.FlowCollector

class AdReportCollector(private val target: Serializable, private val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only mode 0 does anything. A Result that is neither succeeded nor a Result.Error
        // produces no log line.
        when (mode) {
            0 -> {
                val result = value as Result<*>
                val status = target as AdStatus
                if (result.isSucceeded) {
                    Log.d("TAds", "ad report $status success")
                } else if (result is Result.Error) {
                    Log.d("TAds", "ad report $status fail: ${result.error?.message}")
                }
            }
        }
    }
}
