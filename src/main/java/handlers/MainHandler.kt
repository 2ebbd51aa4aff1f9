package handlers

import android.os.Handler
import android.os.Looper

/**
 * A handler on the main thread.
 */
class MainHandler : Handler(Looper.getMainLooper())
