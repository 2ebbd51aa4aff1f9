/*
 * Routes a view click by the numeric action: 0 treats host as a RestoreFragment and submits the
 * typed transaction id, and 1 treats host as MainActivity and starts an ad load. Any other action
 * does nothing here.
 */
package app.ui.callbacks

import ad.type.ActionType
import kotlinx.coroutines.launch
import ads.LoadAdJob
import ads.PayLoadByTokenCollect
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.lvxingetch.wallhome.R
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.PayViewModel
import com.prisanex.app.MainActivity

// [action] tells which kind of [host] this click belongs to.
class ClickHandler(val host: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The cast throws ClassCastException unless host is a RestoreFragment, so action 0
                // must be paired with that host.
                val f = host as RestoreFragment
                if (f.viewBinding.transactionInput.text.isNullOrEmpty()) {
                    // The 0 is Toast.LENGTH_SHORT; empty input stops here.
                    Toast.makeText(f.requireContext(), R.string.belvinex_enter_transaction, 0).show()
                } else {
                    val payViewModel: PayViewModel = f.payViewModelLazy.value
                    val transactionId = f.viewBinding.transactionInput.text.toString()
                    // The work runs in the view model's scope, so it ends when that view model is
                    // cleared, not with the fragment.
                    payViewModel.viewModelScope.launch {
                        PayLoadByTokenCollect(payViewModel, transactionId).run()
                    }
                }
            }
            1 -> {
                val adViewModel: AdViewModel = (host as MainActivity).adViewModel
                adViewModel.viewModelScope.launch {
                    LoadAdJob(0L, adViewModel, ActionType.CLICK).run()
                }
            }
        }
    }
}
