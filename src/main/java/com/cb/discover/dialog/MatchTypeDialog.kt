/*
 * Shows a choice between two match types, random and goddess, in a top-anchored window with no
 * dim, and reports the tapped item through the onSelectItemType callback. The item list must be
 * set before initView runs, and the drop view before onStart runs, because those methods read
 * them. Tapping a row swaps the check icons and passes that row's item to the callback. matchType
 * from the bundle only decides which check box starts out checked.
 */
package com.cb.discover.dialog

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.discover.R
import com.cb.discover.databinding.DialogMatchTypeBinding
import com.library.common.ext.gone
import com.library.common.ext.visible
import com.net.httpworker.entity.MatchTypeItem
import image.ImageLoader

class MatchTypeDialog : BaseCenterDialog() {
    private var matchType = 1 //1-random, 2-女神
    private lateinit var binding : DialogMatchTypeBinding
    private var matchTypeItemList: List<MatchTypeItem>? = null
    private var dropView: View? = null
    /**
     * When no callback is set, a tap only swaps the check icons.
     */
    private var onSelectItemType: ((matchType: MatchTypeItem)->Unit)? = null

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = DialogMatchTypeBinding.inflate(inflater, parent, false)
        return binding.root
    }
    override fun initView(view: View?) {
        binding.run {
            // Any matchType other than 1 checks the goddess box.
            if (matchType == 1) {
                ivTypeRandomCheck.setImageResource(R.drawable.ic_check_box_checked)
                ivTypeGoddessCheck.setImageResource(R.drawable.ic_check_box_uncheck)
            } else {
                ivTypeRandomCheck.setImageResource(R.drawable.ic_check_box_uncheck)
                ivTypeGoddessCheck.setImageResource(R.drawable.ic_check_box_checked)
            }
            // A null list leaves both rows without text, icons or click listeners. A non-null list
            // needs at least two items, with index 0 for random and index 1 for goddess, or the
            // indexing throws.
            matchTypeItemList?.let {
                val matchTypeItemRandom =  it[0]
                val matchTypeItemGoddess = it[1]
                // Only a price that is exactly the string "0" hides the coin icon and shows the
                // free label; "0.00" takes the priced branch and shows the name and price.
                if (matchTypeItemRandom.price == "0") {
                    ivTypeRandomCoin.gone()
                    tvTypeRandom.text = getString(R.string.str_free)
                } else {
                    ivTypeRandomCoin.visible()
                    tvTypeRandom.text = matchTypeItemRandom.name
                    tvTypeRandomFree.text = matchTypeItemRandom.price
                }
                clTypeRandom.setOnClickListener {
                    ivTypeRandomCheck.setImageResource(R.drawable.ic_check_box_checked)
                    ivTypeGoddessCheck.setImageResource(R.drawable.ic_check_box_uncheck)
                    onSelectItemType?.invoke(matchTypeItemRandom)
                }

                ImageLoader.load(requireContext(), matchTypeItemRandom.icon, binding.ivTypeRandom)
                // The goddess row has no free case and always shows its name and price.
                tvTypeGoddess.text = matchTypeItemGoddess.name
                tvTypeGoddessFree.text = matchTypeItemGoddess.price
                clTypeGoddess.setOnClickListener {
                    ivTypeRandomCheck.setImageResource(R.drawable.ic_check_box_uncheck)
                    ivTypeGoddessCheck.setImageResource(R.drawable.ic_check_box_checked)
                    onSelectItemType?.invoke(matchTypeItemGoddess)
                }
                ImageLoader.load(requireContext(), matchTypeItemGoddess.icon, binding.ivTypeGoddess)
            }
        }
    }

    override fun parseBundle(bundle: Bundle?) {
        matchType = bundle?.getInt("matchType") ?: 1
    }

    override fun initData() {
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Pins the window to the top with no dim, so the screen behind stays visible and the
        // margin set below counts from the top of the window.
        window?.setGravity(Gravity.TOP)
        val params = window?.attributes
        params?.dimAmount = 0f
        window?.attributes = params
        // Places the panel 35 px below the drop view's top edge in window coordinates, so a drop
        // view at y=200 gives a top margin of 235. With no drop view set, the layout keeps its own
        // margin.
        dropView?.let {
            val location = IntArray(2)
            it.getLocationInWindow(location)

            binding.run {
                (llMatchChoiceTypeDetail.layoutParams as ViewGroup.MarginLayoutParams).topMargin = location[1] + 35
            }
        }
    }

    fun setDropView(view: View) {
        dropView = view
    }

    fun setMatchTypeItemData(matchTypeItemList: List<MatchTypeItem>?) {
        Log.d("MatchTypeDialog", "setMatchTypeItemData: $matchTypeItemList")
        this.matchTypeItemList = matchTypeItemList
    }

    fun setOnSelectItemType(onSelectItemType: ((matchType: MatchTypeItem)->Unit)?) {
        this.onSelectItemType = onSelectItemType
    }
}
