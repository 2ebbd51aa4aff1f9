/*
 * Gives activities a shared shell: setContentView may wrap the subclass view in a common base
 * layout, then installs any view with id toolbar as the action bar with a back arrow, applies
 * edge-to-edge to the window and subscribes to the view model's toast events. Subclasses supply
 * the view model through getViewModel and may opt out of the wrapper with shouldUseBaseLayout.
 * StoreActivity skips the wrapper by default and also shows no toolbar title.
 */
package com.belvinex.shared.ui.base

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.EdgeToEdgeUtils
import com.lvxingetch.wallhome.R
import com.belvinex.share.databinding.BelvinexCommonActivityBaseBinding
import com.belvinex.shared.subscribe.StoreActivity
import com.belvinex.shared.ui.webview.WebViewActivity
import com.belvinex.shared.viewmodel.BaseViewModel

abstract class BaseActivity : AppCompatActivity() {

    /**
     * 是否启用基础布局
     * 默认除 StoreActivity 外为 true, 子类可以重写此方法直接使用布局文件
     */
    open fun shouldUseBaseLayout(): Boolean = this !is StoreActivity

    abstract fun getViewModel(): BaseViewModel?

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Final, so every subclass treats the toolbar's up arrow as back; other items fall through
        // to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setContentView(view: View?) {
        // The toolbar lookup below runs after the view is installed, because findViewById only
        // sees the attached hierarchy.
        if (shouldUseBaseLayout()) {
            // 加载基础布局
            val baseBinding = BelvinexCommonActivityBaseBinding.inflate(layoutInflater)

            // 将子类的根布局添加到基础布局的容器中
            baseBinding.activityContainer.addView(view)

            super.setContentView(baseBinding.root)
        } else { // 直接使用布局文件
            super.setContentView(view)
        }

        // 配置toolbar
        findViewById<MaterialToolbar>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.belvinex_ic_arrow_back_24)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(this@BaseActivity !is StoreActivity)
            }
        }

        // The second argument is true only for WebViewActivity.
        EdgeToEdgeUtils.applyEdgeToEdge(window, this is WebViewActivity)

        // 观察ToastEvent
        getViewModel()?.toastEvent?.observe(this) { it?.apply { showToast(activity = this@BaseActivity) } }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers.
         */
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
