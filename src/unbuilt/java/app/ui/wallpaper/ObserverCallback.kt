package ui.wallpaper

import androidx.lifecycle.Observer
import handlers.ChangeHandler
import kotlin.jvm.internal.FunctionAdapter

class ObserverCallback(@JvmField val kind: Int, @JvmField val delegate: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
	override fun onChanged(t: Any?) {
		// kind must match the delegate's class, otherwise the cast throws.
		when(kind) {
			0 -> (delegate as SwitchLambda)(t)
			1 -> (delegate as app.ui.callbacks.SwitchLambda)(t)
			2 -> (delegate as app.ui.callbacks.SwitchLambda)(t)
			3 -> (delegate as androidx.room.b)(t)
			else -> (delegate as ChangeHandler)(t)
		}
	}
	
	override val functionDelegate: Function<*> get() = when(kind) {
		0 -> delegate as SwitchLambda
		1 -> delegate as app.ui.callbacks.SwitchLambda
		2 -> delegate as app.ui.callbacks.SwitchLambda
		3 -> delegate as androidx.room.b
		else -> delegate as ChangeHandler
	}
	
	/**
	 * Equality and hashCode follow the wrapped function, so two wrappers of the same delegate
	 * count as the same observer.
	 */
	override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
	
	override fun hashCode() = when(kind) {
		0 -> (delegate as SwitchLambda).hashCode()
		1 -> (delegate as app.ui.callbacks.SwitchLambda).hashCode()
		2 -> (delegate as app.ui.callbacks.SwitchLambda).hashCode()
		3 -> (delegate as androidx.room.b).hashCode()
		else -> (delegate as ChangeHandler).hashCode()
	}
}
