// Library kinds of ui.wallpaper.ObserverCallback (a Room observer and a handler of another
// library), moved out of the built class unchanged; kinds 0 to 2 stay in
// src/main/java/ui/wallpaper/ObserverCallback.kt.

import handlers.ChangeHandler
			3 -> (delegate as androidx.room.b)(t)
			else -> (delegate as ChangeHandler)(t)
		3 -> delegate as androidx.room.b
		else -> delegate as ChangeHandler
		3 -> (delegate as androidx.room.b).hashCode()
		else -> (delegate as ChangeHandler).hashCode()
