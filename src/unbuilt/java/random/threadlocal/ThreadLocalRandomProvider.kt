/*
 * Returns the Random that a SelectorThreadLocal holds for the calling thread, cast from its
 * untyped value.
 */
package random.threadlocal

import concurrency.SelectorThreadLocal
import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {

    @JvmField
    val threadLocal = SelectorThreadLocal(4)

    override val random: Random
        get() = threadLocal.get() as Random
}
