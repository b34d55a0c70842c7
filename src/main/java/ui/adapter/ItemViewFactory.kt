/*
 * Supplies item views by view type, given a context, and an item count.
 */
package ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface ItemViewFactory {
    fun createView(parent: ViewGroup, viewType: Int,context: Context): View
    fun  getCount( ): Int
}
