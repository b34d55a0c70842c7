/*
 * Contract for views that show loading, empty and network-error page states on top of BaseView.
 * None of these methods uses T.
 */
package app.pageview

import app.base.BaseView

interface PageStateView<T> : BaseView {

    fun showLoading()

    fun hideLoading()

    fun onEmptyView()

    fun onNetError()
}
