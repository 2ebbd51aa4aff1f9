/*
 * Hides an Alert through its exit animation. At the start it clears the background's click
 * listener and makes it unclickable, so taps during the animation do nothing. At the end it sets
 * the view GONE and, 100 ms later, posts an AlertRemover with action 0 to detach it.
 */
package alerter

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.lvxingetch.wallhome.R

class AlertAnimationListener(private val alertView: Alert) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        (alertView.findCachedViewById(R.id.llAlertBackground) as LinearLayout?)?.setOnClickListener(null)
        (alertView.findCachedViewById(R.id.llAlertBackground) as LinearLayout?)?.setClickable(false)
    }

    override fun onAnimationEnd(animation: Animation) {
        alertView.clearAnimation()
        alertView.visibility = View.GONE
        alertView.postDelayed(AlertRemover(alertView, 0), 100)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
