@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ads

import android.util.Log

import adtype.AdShowType

import result.ErrorResult
import result.Result

import util.ResultUtils

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class AdReportCollector(private val target: Serializable, private val mode: Int) : FlowCollector<Any?> {

    /**
     * Mode 0 logs the outcome of an ad report; any other mode keeps the first value and stops the
     * flow.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val result = value as Result
                val success = ResultUtils.isSuccess(result)
                val view = target as AdShowType
                if (success) {
                    Log.d("TAds", "ad report $view success")
                } else if (result is ErrorResult) {
                    val error = ResultUtils.errorOf(result)
                    val message = error?.message
                    Log.d("TAds", "ad report $view fail: $message")
                }
            }
            else -> {
                // 保存首个值后中止收集
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = value
                // Throwing AbortFlowException ends collection after one value, with the value
                // already stored in the ref.
                throw AbortFlowException(this)
            }
        }
    }
}
