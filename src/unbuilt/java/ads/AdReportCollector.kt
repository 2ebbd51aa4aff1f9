// Library mode of ads.AdReportCollector (kotlinx.coroutines first()), moved out of the built class
// unchanged; mode 0 stays in src/main/java/ads/AdReportCollector.kt.

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException
            else -> {
                // 保存首个值后中止收集
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = value
                // Throwing AbortFlowException ends collection after one value, with the value
                // already stored in the ref.
                throw AbortFlowException(this)
            }
