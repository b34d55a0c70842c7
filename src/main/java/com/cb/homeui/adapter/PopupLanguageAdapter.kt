/*
 * Lists FilterItem rows with the item_home_country layout; onBindItemView sets nothing, so each
 * row shows only what that layout itself defines.
 */
package com.cb.homeui.adapter

import android.content.Context
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.homeui.R
import com.net.httpworker.entity.FilterItem

class PopupLanguageAdapter(context: Context) :
    BaseRVAdapter<FilterItem?>(context) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_country
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {}
}
