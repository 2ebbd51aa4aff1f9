// Library parts of app.wallpaper.support.UiEventListener (ConstraintLayout, AndroidX core and
// Fragment, Material and OkHttp listener methods), moved out of the built class unchanged; the
// app's own listener methods stay in src/main/java/app/wallpaper/support/UiEventListener.kt.

import R2.o_2
import android.graphics.Canvas
import android.os.Bundle
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.os.CancellationSignal
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.SpecialEffectsController
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import m3.e
import m3.r_2
import m3.s_2
    Interpolator,
    InputConnectionCompat.OnCommitContentListener,
    FragmentResultListener,
    CancellationSignal.OnCancelListener,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    r_2 {
    override fun create(request: e): s_2 = target as s_2

    override fun getInterpolation(input: Float): Float = Transition.d(target as String, input)

    /**
     * Cancelling the signal is passed on to the operation held in target.
     */
    override fun onCancel() = SpecialEffectsController.Operation.a(target as SpecialEffectsController.Operation)

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean =
        InputConnectionCompat.a(target as android.view.View, inputContentInfo, flags, opts)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        FragmentKt.a((target as (String, Bundle) -> Unit), requestKey, result)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)

    override fun run(canvas: Canvas) {
        // Kind 11 masks a MaskableFrameLayout; every other kind draws for a NavigationView, and
        // target must have that type or the cast fails.
        when (kind) {
            11 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }
