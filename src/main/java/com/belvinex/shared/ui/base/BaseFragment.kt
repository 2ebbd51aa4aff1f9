/*
 * Builds fragment views that may sit inside a shared toolbar layout: onCreateView asks the
 * subclass for its content through createContentView and, when usesToolbarLayout is true, adds
 * that content to the base layout's container. After creation, onViewCreated runs initViews first.
 * If the view then holds a toolbar, it installs that toolbar as the host activity's action bar
 * with a back arrow and an optional title. Finally it sets edge-to-edge on the activity window.
 * RestoreFragment gets both the toolbar layout and edge-to-edge by default.
 */
package com.belvinex.shared.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.EdgeToEdgeUtils
import com.lvxingetch.wallhome.R
import com.lvxingetch.wallhome.databinding.BelvinexFragmentBaseBinding
import com.belvinex.shared.subscribe.RestoreFragment

/**
 * Fragment基类
 */
abstract class BaseFragment : Fragment() {

    /**
     * Called once per onCreateView; the returned view must not already have a parent, since it may
     * be added to the base container.
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * 是否启用基础布局
     * 默认仅 RestoreFragment 启用, 子类可以重写此方法
     */
    open fun usesToolbarLayout(): Boolean = this is RestoreFragment

    /**
     * 获取标题字符串资源ID
     * 子类可以重写此方法来提供标题资源ID
     */
    open fun getTitleResId(): Int = -1

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return if (usesToolbarLayout()) {
            // Inflated with attachToRoot false because the fragment manager attaches the returned
            // root itself.
            val baseBinding = BelvinexFragmentBaseBinding.inflate(inflater, container, false)

            val contentView = createContentView(inflater, container)

            baseBinding.fragmentContainer.addView(contentView)

            baseBinding.root
        } else {
            createContentView(inflater, container)
        }
    }

    /**
     * 可被重写以初始化视图相关操作
     * 这个方法会在布局初始化后被调用
     */
    open fun initViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews runs before the toolbar is configured, so a toolbar it sets up is the one that
        // gets installed.
        initViews() // 调用view初始化方法

        // 配置 toolbar
        requireView().findViewById<MaterialToolbar>(R.id.toolbar)?.let { toolbar ->
            (requireActivity() as AppCompatActivity).apply {
                // The host must be an AppCompatActivity, as the cast above throws otherwise; the
                // fragment's toolbar replaces whatever action bar the activity had.
                setSupportActionBar(toolbar)
                supportActionBar?.apply {
                    setHomeAsUpIndicator(R.drawable.belvinex_ic_arrow_back_24)
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowTitleEnabled(true)

                    // 动态设置标题
                    val titleResId = getTitleResId()
                    // -1 is the no-title value; the default leaves whatever title the action bar
                    // already shows.
                    if (titleResId != -1) {
                        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(titleResId)
                    }
                }
            }
        }

        // Applied to the whole activity window each time a view is created, so the fragment that
        // last created its view decides the mode.
        EdgeToEdgeUtils.applyEdgeToEdge(requireActivity().window, isEdgeToEdge())
    }

    /**
     * 是否启用Edge-to-Edge模式
     */
    open fun isEdgeToEdge(): Boolean = this is RestoreFragment
}
