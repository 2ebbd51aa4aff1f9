package app.optimise.strategy

import formatting.format
import http.Headers
import items.Item
import strategies.MultiItemStrategy
import strategies.SingleItemStrategy
import strategies.Strategy
import util.checkName
import util.checkValue

/**
 * Holds header names and values in alternating order; the same list also serves as the item list
 * of the strategy side.
 */
class HeadersBuilder(@JvmField val namesAndValues: ArrayList<Any?>) : OptimiseStrategy {
	/**
	 * Room for ten name and value pairs before the list has to grow.
	 */
	constructor() : this(ArrayList(20))
	
	@Suppress("UNCHECKED_CAST")
	override fun getItems(): List<Item> = namesAndValues as List<Item>
	/**
	 * True only for exactly one element that is a static item; if that element is not an Item the
	 * cast throws.
	 */
	override fun isEnabled(): Boolean = namesAndValues.size == 1 && (namesAndValues[0] as Item).isStatic()
	/**
	 * Reads element 0, so an empty list throws IndexOutOfBoundsException.
	 */
	override fun createStrategy(): Strategy =
		if ((namesAndValues[0] as Item).isStatic()) SingleItemStrategy(namesAndValues, 1) else MultiItemStrategy(namesAndValues)
	
	/**
	 * Add a header field without enforcing format limitations.
	 * The value is trimmed before it is stored.
	 */
	fun addUnchecked(name: String, value: String) {
		namesAndValues.add(name)
		// Only the value is trimmed; the name is stored as given.
		namesAndValues.add(value.trim())
	}
	
	/**
	 * Add a field with the specified value after validating both the name and the value.
	 */
	fun plusAssign(name: String, value: String) {
		checkName(name)
		checkValue(value, name)
		addUnchecked(name, value)
	}
	
	/**
	 * Add a field with the specified value.
	 *
	 * It is strict in what it accepts with the following rules:
	 *
	 *  * Names must not be empty.
	 *  * Names must only contain characters from `\u0021` to `\u007E`.
	 */
	fun addStrict(name: String, value: String) {
		require(name.isNotEmpty()) { "name is empty" }
		// Accepts visible ASCII only; "X Y" fails at index 1 with code 0x20.
		name.forEachIndexed { i, c -> require(c in '\u0021'..'\u007e') { format("Unexpected char %#04x at %d in header name: %s", c.code, i, name) } }
		addUnchecked(name, value)
	}
	
	/** Builds the headers from the collected names and values. */
	operator fun invoke(): Headers = Headers(Array(namesAndValues.size) { namesAndValues[it] as String })
	
	/** Removes all headers named [name]. */
	fun removeAll(name: String) {
		var i = 0
		while (i < namesAndValues.size) {
			// Only even indices, the names, are compared, and case is ignored.
			if (name.equals(namesAndValues[i] as String?, ignoreCase = true)) {
				namesAndValues.removeAt(i) // name
				namesAndValues.removeAt(i) // value
				// The next pair shifts into index i, so stepping back two rechecks the same index
				// after the increment.
				i -= 2
			}
			i += 2
		}
	}
}
