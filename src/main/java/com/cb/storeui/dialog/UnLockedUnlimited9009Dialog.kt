/*
 * A dismiss-only prompt that builds its view through DialogUnlockedUnlimited9009Binding instead of
 * inflating the layout directly, and keeps that binding for the confirm listener. getRootView must
 * run before confirmListener is asked for.
 */
package com.cb.storeui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.cb.storeui.databinding.DialogUnlockedUnlimited9009Binding
import app.reward.ClickRouter
import com.applovin.impl.mediation.debugger.ui.a.l

/** Pop-up 9009: unlimited chat is unlocked for this anchor. */
class UnLockedUnlimited9009Dialog : StoreDialog() {

    private var binding: DialogUnlockedUnlimited9009Binding? = null

    /**
     * This is the only place binding is set, as a side effect of building the root view.
     */
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        DialogUnlockedUnlimited9009Binding.inflate(inflater, container, false).also { binding = it }.root

    override fun title() = R.string.store_unlimited_title

    override fun messageRes() = R.string.store_unlimited_message

    override fun onConfirm() = dismissDialog()

    /**
     * binding!! throws if getRootView has not run yet.
     */
    override fun confirmListener() = ClickRouter(3, binding!!, this)

    override fun closeListener() = l(this, 15)

    companion object {
        @JvmStatic
        fun onUnlockClick(binding: DialogUnlockedUnlimited9009Binding, dialog: UnLockedUnlimited9009Dialog, v: View?) = dialog.onConfirm()

        // onViewClick gets no dialog argument, so it finds the owning dialog fragment from the
        // binding's root view.
        @JvmStatic
        fun onViewClick(binding: DialogUnlockedUnlimited9009Binding, v: View?) =
            FragmentManager.findFragment<UnLockedUnlimited9009Dialog>(binding.root).onClose()

        @JvmStatic
        fun handleClick(dialog: UnLockedUnlimited9009Dialog, v: View?) = dialog.onClose()
    }
}
