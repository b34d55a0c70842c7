/*
 * Shows a top-anchored filter dialog with one "all" chip, a four-column country grid and a
 * wrapping language chip list, and reports the chosen FilterItem to a FilterSelectListener.
 * Callers pass lists through setData and the initial code, anchor view and listener through
 * showFilterPopup, which then shows the dialog. initData builds both lists from those stored
 * fields and marks the entry whose code matches. Choosing a country, a language or "all" clears
 * the other two groups, so only one choice shows as selected. The listener is dropped on dismiss
 * and destroy, so no callback arrives after that.
 */
package com.cb.homeui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.density.DensityUtils
import com.cb.base.dialog.BaseCenterDialog
import com.cb.homeui.R
import com.cb.homeui.adapter.LanguagePopAdapter
import com.cb.homeui.adapter.PopupCountryAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.net.httpworker.entity.FilterConfigData
import com.net.httpworker.entity.FilterItem
import com.applovin.impl.mediation.debugger.ui.a.m_2
import app.clicklistener.DialogClickDispatcher

class CountryFilterPopupA : BaseCenterDialog() {

    private lateinit var dialogBinding: com.cb.homeui.databinding.PopupLanguageFilterABinding
    private var listener: FilterSelectListener? = null
        set(value) {
            field = value
        }
    private var adapter: PopupCountryAdapter? = null
    private var languageAdapter: LanguagePopAdapter? = null
    private var dropView: View? = null
    private var countryCode: String = ""
    private var languageList: List<FilterItem>? = null
    private var countryList: List<FilterItem>? = null

    /**
     * A null item is ignored: no selection changes and the listener is not called. Otherwise the
     * language selection and the "all" chip are cleared before the country is highlighted by its
     * code.
     */
    private fun onCountryItemClick(position: Int, item: FilterItem?) {
        item?.let {
            languageAdapter?.clearSelectIndex()
            unSelectItemAll()
            adapter?.updateSelectIndex(it.code)
            listener?.onItemSelected(it)
        }
    }

    /**
     * Mirrors onCountryItemClick for the language list. It calls clear on the country adapter and
     * unstyles the "all" chip before highlighting the language by its code.
     */
    private fun onLanguageItemClick(position: Int, item: FilterItem?) {
        item?.let {
            adapter?.clear()
            unSelectItemAll()
            languageAdapter?.updateSelectIndex(it.code)
            listener?.onItemSelected(it)
        }
    }

    private fun selectAll() {
        languageAdapter?.clearSelectIndex()
        adapter?.clear()
        selectItemAll()
        // This item carries the "ALL" strings, the same value initData compares countryCode
        // against when it decides whether to unstyle the first chip.
        val tmp = FilterItem(0, "ALL", "ALL", true, null)
        listener?.onItemSelected(tmp)
    }


    /**
     * Gives the first chip white text and the selected background colour. The builder is applied
     * again after its colour is set, so the new drawable shows.
     */
    private fun selectItemAll() {
        dialogBinding.tvFirst.setTextColor(DensityUtils.getColor(requireContext(), R.color.white))
        dialogBinding.tvFirst.shapeDrawableBuilder.apply {
            e = DensityUtils.getColor(requireContext(), R.color.color_item_country_bg_select)
            o = null
            c()
        }
    }

    private fun unSelectItemAll() {
        dialogBinding.tvFirst.setTextColor(DensityUtils.getColor(requireContext(), R.color.color_item_country_text))
        dialogBinding.tvFirst.shapeDrawableBuilder.apply {
            e = DensityUtils.getColor(requireContext(), R.color.color_item_country_bg_unselect)
            o = null
            c()
        }
    }

    override fun dismissDialog() {
        super.dismissDialog()
        listener = null
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        dialogBinding = com.cb.homeui.databinding.PopupLanguageFilterABinding.inflate(inflater, container, false)
        return dialogBinding.root
    }

    override fun initData() {
        adapter = PopupCountryAdapter(requireContext())
        languageAdapter = LanguagePopAdapter(context!!)

        // setUp country wrap item.
        val layoutManager = GridLayoutManager(context, 4)
        dialogBinding.rvCountry.layoutManager = layoutManager
        dialogBinding.rvCountry.adapter = adapter

        // setUp language wrap item.
        val flexboxLayoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        dialogBinding.rvLanguage.layoutManager = flexboxLayoutManager
        dialogBinding.rvLanguage.adapter = languageAdapter

        // The first language entry becomes the fixed tvFirst chip, and the rest go to the chip
        // list. For example, with three entries tvFirst shows entry 0 and the adapter gets entries
        // 1 and 2. With one entry the sublist is empty, and an empty list leaves tvFirst as the
        // layout set it.
        languageList?.let {
            if (it.isNotEmpty()) {
                val firstItem = it.first()
                dialogBinding.tvFirst.text = firstItem.name
                // extract the other items
                val otherItems = it.subList(1, it.size)
                languageAdapter?.addAll(otherItems)
            }
        }

        countryList?.let {
            if (it.isNotEmpty()) adapter?.addAll(it)
        }

        // Only a code other than "ALL" unstyles the first chip, and that includes the empty code
        // stored when the caller passes null. The same code then goes to both adapters, so
        // whichever list holds it can highlight it.
        if (countryCode != "ALL") {
            unSelectItemAll()
        }
        adapter?.updateSelectIndex(countryCode)
        languageAdapter?.updateSelectIndex(countryCode)
        adapter?.setOnItemClickListener(PopupCountryAdapter.OnItemClickListener { position, item -> onCountryItemClick(position, item) })
        languageAdapter?.setOnItemClickListener(LanguagePopAdapter.OnItemClickListener { position, item -> onLanguageItemClick(position, item) })
        dialogBinding.tvFirst.setOnClickListener(m_2(this, 7))

    }

    override fun initView(view: View?) {
        dialogBinding.rootView.setOnClickListener(DialogClickDispatcher(this, 7))
        val location = IntArray(2)
        dropView?.getLocationInWindow(location)
    }

    override fun onDestroy() {
        super.onDestroy()
        dropView = null
        listener = null
    }

    override fun setDialogWidthRate(): Float {
        return -1f
    }

    override fun setDialogHeightRate(): Float {
        return -2f
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun onStart() {
        super.onStart()
        // Places the dialog window at the top of the screen rather than centring it.
        dialog?.window?.setGravity(Gravity.TOP)
    }

    fun setData(data: FilterConfigData?) {
        languageList = data?.languageList
        countryList = data?.countryList
    }

    /**
     * A null countryCode is stored as "", so no entry matches it and the "all" chip is unstyled.
     * All three fields are set before showDialog so that initData can read them.
     */
    fun showFilterPopup(countryCode: String?, dropView: View, listener: FilterSelectListener) {
        this.dropView = dropView
        this.countryCode = countryCode ?: ""
        this.listener = listener
        showDialog(dropView.context, null)
    }


    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface FilterSelectListener {
        fun onItemSelected(item: FilterItem)
    }

    /**
     * Static forms take the popup as a parameter, so a dispatcher can route a click without
     * holding its own reference.
     */
    companion object {
        @JvmStatic
        fun onSelectAllClick(popup: CountryFilterPopupA, view: View?) = popup.selectAll()

        @JvmStatic
        fun onCloseClick(popup: CountryFilterPopupA, view: View?) = popup.dismissDialog()
    }
}
