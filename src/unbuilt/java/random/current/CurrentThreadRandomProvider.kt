/*
 * Hands out the calling thread's ThreadLocalRandom on each access and stores nothing here.
 */
package random.current

import random.threadlocal.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class CurrentThreadRandomProvider : RandomProvider() {

    override val random: Random
        get() = ThreadLocalRandom.current()
}
