/*
 * Supplies marquee item views from a list of strings: each position inflates layout_marquee and
 * shows that entry's text, and the count is the list size.
 */
package ui.marquee

import ui.adapter.ItemViewFactory
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.discover.R

class MarqueeAdapter(val dataList: List<String>) :
    ItemViewFactory {
    override fun createView(parent: ViewGroup, position: Int, context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_marquee, parent, false)
        val text = dataList[position]
        // requireViewById throws if the inflated layout has no marqueeDesc view.
        val desc = view.requireViewById<TextView>(R.id.marqueeDesc)
        desc.text = text
        return view
    }

    override fun getCount(): Int {
        return dataList.size
    }
}
