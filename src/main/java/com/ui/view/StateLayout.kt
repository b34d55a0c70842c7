/*
 * Holds optional no-content, no-network and loading overlays beside the layout's own children, and
 * its show methods leave at most one overlay visible. The constructor inflates the no-content and
 * no-network views from XML attributes and starts them hidden; loadingView is only set from
 * outside. Each show method hides the other overlays, raises the chosen one with elevation 1, and
 * tells networkCallback whether the no-network view is the one shown.
 */
package com.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

/** 加载中，网络错误页面，空视图布局 */
class StateLayout : FrameLayout {
    var loadingView: View? = null
    var noNetworkView: View? = null
    var noContentView: View? = null
    private var networkCallback: ((Boolean) -> Unit)? = null
    /**
     * Views cached here by layout id are inflated without being attached, so a caller must add
     * them to a parent to show them.
     */
    private val customArrays by lazy { SparseArray<View>() } // Lazy 运用

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            val inflater = LayoutInflater.from(context)
            val typedArray =
                    context.theme.obtainStyledAttributes(attrs, R.styleable.StateLayout, 0, 0)
            val noContentLayoutId =
                    typedArray.getResourceId(R.styleable.StateLayout_contentLayoutId, -1)
            val noNetworkLayoutId =
                    typedArray!!.getResourceId(R.styleable.StateLayout_networkLayoutId, -1)
            typedArray.recycle()

            // -1 is the default for an absent attribute, so that overlay stays null and its show
            // method then fails requireNotNull.
            if (noContentLayoutId != -1) {
                noContentView = inflater.inflate(noContentLayoutId, this, false)
                addView(noContentView)
            }
            if (noNetworkLayoutId != -1) {
                noNetworkView = inflater.inflate(noNetworkLayoutId, this, false)
                addView(noNetworkView)
            }
            // Both overlays start GONE, so the layout first shows only its regular content.
            noContentView?.let { hideView(it) }
            noNetworkView?.let { hideView(it) }
            networkCallback?.invoke(false)
        }
    }

    /**
     * 加载一个或多个自定义布局并缓存其视图
     */
    fun addCustomLayouts(@LayoutRes vararg layoutId: Int) {
        val inflater = LayoutInflater.from(context)
        layoutId.forEach { it ->
            val customLayout = inflater.inflate(it, this, false)
            // Inflating the same id again replaces the cached view.
            customArrays.put(it, customLayout)
        }
    }

    /**
     * 获取自定义布局中的视图
     */
    fun getCustomView(@LayoutRes layout: Int): View? {
        return customArrays.get(layout)
    }

    /* 将界面上所有视图整体隐藏 */
    fun hideAllViews() {
        noContentView?.let { hideView(it) }
        noNetworkView?.let { hideView(it) }
        loadingView?.let { hideView(it) }
        networkCallback?.invoke(false)
    }

    fun showNoContentView() {
        requireNotNull(noContentView) { "StateLayout no content view not exist" }
        loadingView?.let { hideView(it) }
        noNetworkView?.let { hideView(it) }
        noContentView?.let {
            // Overlays are added in the constructor, before any XML children, so elevation 1 is
            // what draws the shown one above later children; hideView resets it to 0.
            it.elevation = 1F
            it.visibility = View.VISIBLE
        }
        networkCallback?.invoke(false)
    }

    fun showNoNetworkView() {
        requireNotNull(noNetworkView) { "StateLayout network view not exist" }
        loadingView?.let { hideView(it) }
        noContentView?.let { hideView(it) }
        noNetworkView?.let {
            it.elevation = 1F
            it.visibility = View.VISIBLE
        }
        // Only this path passes true; every other visibility change passes false.
        networkCallback?.invoke(true)
    }

    fun showContent() = hideAllViews()

    fun showEmpty() = showNoContentView()

    fun showError() = showNoNetworkView()

    fun showNetError() = showNoNetworkView()

    fun setNetworkCallback(callback: (Boolean) -> Unit) {
        networkCallback = callback
    }

    companion object{
        @JvmStatic
        fun hideView(view: View){
            view.elevation = 0F
            view.visibility = View.GONE
        }
    }
}
