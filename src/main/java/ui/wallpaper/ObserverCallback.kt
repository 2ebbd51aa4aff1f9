/*
 * Adapts a function of type (Any?) -> Any? into a LiveData Observer by casting it, according to
 * kind, to one of two SwitchLambda classes. As a FunctionAdapter it exposes that function, so
 * equality and hash follow the wrapped function rather than the wrapper.
 */
package ui.wallpaper

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverCallback(@JvmField val kind: Int, @JvmField val delegate: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
	override fun onChanged(t: Any?) {
		// Kinds other than 0, 1 and 2 do nothing here, while the other methods treat every kind
		// above 1 like kind 2.
		when(kind) {
			0 -> (delegate as SwitchLambda)(t)
			1 -> (delegate as app.ui.callbacks.SwitchLambda)(t)
			2 -> (delegate as app.ui.callbacks.SwitchLambda)(t)
		}
	}
	
	override fun getFunctionDelegate(): Function<*> = when(kind) {
		0 -> delegate as SwitchLambda
		1 -> delegate as app.ui.callbacks.SwitchLambda
		else -> delegate as app.ui.callbacks.SwitchLambda
	}
	
	/**
	 * A new wrapper around an equal function compares equal to an older one, even if its kind
	 * differs.
	 */
	override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
	
	override fun hashCode() = when(kind) {
		0 -> (delegate as SwitchLambda).hashCode()
		1 -> (delegate as app.ui.callbacks.SwitchLambda).hashCode()
		else -> (delegate as app.ui.callbacks.SwitchLambda).hashCode()
	}
}
