/*
 * A single Flow class whose collect behavior is chosen by state: a start action before upstream
 * (0), an error handler (1), retries (2), two modes that wrap an upstream FlowOperator's
 * collection (3 and 4), and forwarding through a collector with the transform (any other value).
 * The transform is held as an untyped Function and cast to the shape its state expects, so state
 * and transform must match. The first secondary constructor picks state 0, and the second picks 5.
 */
package app.flow

import app.collectors.ForwardingCollector
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector

class FlowOperator<T>(
    val upstream: Flow<T>,
    val transform: Function<*>,
    val state: Int,
) : Flow<T> {

    constructor(transform: suspend FlowCollector<T>.() -> Unit, upstream: Flow<T>) : this(upstream, transform as Function<*>, 0)

    constructor(upstream: Flow<T>, transform: suspend (T) -> Unit) : this(upstream, transform as Function<*>, 5)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        when (state) {
            // Runs the start action on a safe collector, then collects upstream.
            0 -> {
                val safe = SafeCollector(collector, currentCoroutineContext())
                try {
                    (transform as suspend FlowCollector<T>.() -> Unit).invoke(safe)
                } finally {
                    // This runs even if the start action throws. Only afterwards is upstream
                    // collected, with the original collector rather than the safe one.
                    safe.releaseIntercepted()
                }
                upstream.collect(collector)
            }
            // Hands an upstream failure to the error handler.
            1 -> {
                // A non-null cause is an upstream failure. Null means upstream finished normally,
                // and then the handler is skipped.
                val cause = upstream.catchImpl(collector)
                if (cause != null) {
                    (transform as suspend FlowCollector<T>.(Throwable) -> Unit).invoke(collector, cause)
                }
            }
            // Collects upstream again as long as the predicate accepts the failure and attempt number.
            2 -> {
                // For example, a first failure is offered with attempt 0. If it is accepted,
                // upstream is collected again, and a second failure is offered with attempt 1. A
                // rejected cause is rethrown.
                var attempt = 0L
                var shallRetry: Boolean
                do {
                    shallRetry = false
                    val cause = upstream.catchImpl(collector)
                    if (cause != null) {
                        if ((transform as suspend FlowCollector<T>.(Throwable, Long) -> Boolean).invoke(collector, cause, attempt)) {
                            shallRetry = true
                            attempt++
                        } else {
                            throw cause
                        }
                    }
                } while (shallRetry)
            }
            3 -> {
                val flag = kotlin.jvm.internal.t_2()
                (upstream as FlowOperator<T>).collect(FlaggedCollector(flag, collector, transform as Function2<Any?, Any?, Any?>))
            }
            // Ends collection quietly when this operator's own collector aborts the flow.
            4 -> {
                val inner = ForwardingCollector(2, transform as Function2<Any?, Any?, Any?>, collector)
                try {
                    (upstream as FlowOperator<T>).collect(inner)
                } catch (e: AbortFlowException) {
                    // An abort raised by any other collector is rethrown unchanged.
                    if (e.owner !== inner) throw e
                }
            }
            else -> upstream.collect(ForwardingCollector(collector, transform as Function2<Any?, Any?, Any?>))
        }
    }
}
