package comparators

/**
 * [Comparator] over elements that implement the [Comparable] interface:
 * natural order when [kind] is 0, reverse natural order otherwise.
 */
internal class OrderComparator(val kind: Int) : Comparator<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any, b: Any): Int = when (kind) {
        0 -> {
            val first = a as Comparable<Any>
            val second = b as Comparable<Any>
            first.compareTo(second)
        }
        else -> {
            val first = a as Comparable<Any>
            val second = b as Comparable<Any>
            second.compareTo(first)
        }
    }

    /**
     * Returns the shared opposite instance rather than wrapping this one, so no new comparator is
     * allocated.
     */
    override fun reversed(): Comparator<Any> = when (kind) {
        0 -> DESCENDING
        else -> ASCENDING
    }

    companion object {
        @JvmField
        val ASCENDING = OrderComparator(0)

        @JvmField
        val DESCENDING = OrderComparator(1)
    }
}
