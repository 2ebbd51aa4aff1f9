package com.belvinex.shared.subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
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

    val payViewModelLazy: Lazy<PayViewModel> = activityViewModels()

    lateinit var viewBinding: BelvinexFragmentRestoreBinding

    override fun getTitleResId(): Int = R.string.belvinex_restore_title

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = BelvinexFragmentRestoreBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initViews() {
        viewBinding.restoreButton.setOnClickListener(ClickHandler(this, 0))
        payViewModelLazy.value.navigateEvent.observe(viewLifecycleOwner, ObserverCallback(1, SwitchLambda(this, 0)))
    }
}
