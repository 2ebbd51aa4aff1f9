// Library kinds of ads.GuardedCollector (kotlinx.coroutines catch recorder, takeWhile and onEach
// collectors), moved out of the built class unchanged; kind 0 stays in
// src/main/java/ads/GuardedCollector.kt.

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

    constructor(
        downstream: FlowCollector<Any?>,
        transform: suspend (Any?) -> Unit
    ) {
        kind = 3
        target = downstream
        context = transform
    }
            1 -> {
                // Records a failure thrown downstream before passing it on
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (context as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }
            2 -> {
                // Forwards values while the predicate holds, then aborts the flow
                val allowed = (target as suspend (Any?) -> Boolean)(value)
                if (allowed) {
                    (context as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            else -> {
                val inFlight = context as suspend (Any?) -> Unit
                inFlight(value)
                (target as FlowCollector<Any?>).emit(value)
            }
        }
