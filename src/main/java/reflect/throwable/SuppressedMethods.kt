package reflect.throwable

import java.lang.reflect.Method

abstract class SuppressedMethods {
	companion object {
		/** `Throwable.addSuppressed(Throwable)` looked up by reflection, or null when it is missing. */
		@JvmField
		val addSuppressedMethod: Method?
		
		init {
			val methods = Throwable::class.java.methods
			// Only the public overload taking a single Throwable matches; without one the field
			// stays null.
			addSuppressedMethod = methods.firstOrNull {
				it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
			}
			// getSuppressed is only searched for; the match is not kept
			for(method in methods) {
				if(method.name == "getSuppressed") {
					break
				}
			}
		}
	}
}
