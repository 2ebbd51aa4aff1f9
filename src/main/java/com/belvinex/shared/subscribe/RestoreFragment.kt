/*
 * Lets a user enter a transaction number to restore a membership. createContentView inflates the
 * restore layout into viewBinding. initViews then sets the restore button's click handler
 * (ClickHandler kind 0) and observes navigateEvent on the PayViewModel from payViewModelLazy. The
 * call order matters: initViews reads viewBinding, so it has to run after createContentView.
 */
package com.belvinex.shared.subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.callbacks.ViewModelFactoryLambda
import app.ui.callbacks.ViewModelStoreLambda
import app.ui.callbacks.ClickHandler
import app.ui.callbacks.SwitchLambda
import com.belvinex.shared.viewmodel.PayViewModel
import com.lvxingetch.wallhome.R
import com.lvxingetch.wallhome.databinding.BelvinexFragmentRestoreBinding
import dagger.hilt.android.AndroidEntryPoint
import ui.wallpaper.ObserverCallback

/**
 * Restores a membership by the transaction number of its payment; a restore that succeeds pops
 * this fragment (SwitchLambda kind 0).
 */
@AndroidEntryPoint
class RestoreFragment : Hilt_RestoreFragment() {

    // The compiled form of activityViewModels(): the activity's store and creation extras from
    // ViewModelStoreLambda, its factory from ViewModelFactoryLambda.
    @Suppress("UNCHECKED_CAST")
    val payViewModelLazy: Lazy<PayViewModel> = createViewModelLazy(
        PayViewModel::class,
        ViewModelStoreLambda(this, 0) as () -> ViewModelStore,
        ViewModelStoreLambda(this, 1) as () -> CreationExtras,
        ViewModelFactoryLambda(this) as () -> ViewModelProvider.Factory
    )

    /**
     * createContentView sets this field; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: BelvinexFragmentRestoreBinding

    override fun getTitleResId(): Int = R.string.belvinex_restore_title

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Passing false keeps the root unattached, and container only supplies its layout
        // parameters; the returned root becomes the content view.
        viewBinding = BelvinexFragmentRestoreBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initViews() {
        viewBinding.restoreButton.setOnClickListener(ClickHandler(this, 0))
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. A recreated view registers a fresh observer instead of stacking one on top of
        // an earlier view's.
        payViewModelLazy.value.navigateEvent.observe(viewLifecycleOwner, ObserverCallback(1, SwitchLambda(this, 0)))
    }
}
