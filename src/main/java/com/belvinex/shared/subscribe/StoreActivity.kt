package com.belvinex.shared.subscribe

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.callbacks.DefaultFactoryProvider
import app.ui.callbacks.StoreProvider
import app.ui.callbacks.SwitchProvider
import com.belvinex.share.databinding.BelvinexActivityStoreBinding
import com.belvinex.shared.viewmodel.BaseViewModel
import com.belvinex.shared.viewmodel.PayViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The membership store: a container for SubscribeFragment, and for RestoreFragment above it.
 * Both share its PayViewModel, whose toasts the base activity shows.
 */
@AndroidEntryPoint
class StoreActivity : Hilt_StoreActivity() {

    @Suppress("UNCHECKED_CAST")
    val binding by lazy(SwitchProvider(this, 0) as () -> BelvinexActivityStoreBinding)

    // The compiled form of viewModels(): the store and the creation extras from StoreProvider, the
    // factory from DefaultFactoryProvider.
    @Suppress("UNCHECKED_CAST")
    val payViewModel: PayViewModel by ViewModelLazy(
        PayViewModel::class,
        StoreProvider(this, 0) as () -> ViewModelStore,
        DefaultFactoryProvider(this) as () -> ViewModelProvider.Factory,
        StoreProvider(this, 1) as () -> CreationExtras
    )

    /**
     * The base activity shows this model's toasts, so it must be the PayViewModel the fragments
     * share.
     */
    override fun getViewModel(): BaseViewModel = payViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is built here on first use, from SwitchProvider kind 0.
        setContentView(binding.root)
        // Only on a fresh start. After recreation the fragment manager restores its fragments, and
        // replacing again would add a second SubscribeFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.root.id, SubscribeFragment())
                .commit()
        }
    }

    /** Opens RestoreFragment above the products; it pops itself after a restore. */
    fun openRestore() {
        // Added to the back stack, so Back or a pop returns to SubscribeFragment.
        supportFragmentManager.beginTransaction()
            .replace(binding.root.id, RestoreFragment())
            .addToBackStack(null)
            .commit()
    }
}
