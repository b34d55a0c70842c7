/*
 * Builds the gift item views used by the gift layout and fills one with a gift. createView returns
 * a row with an image at child 0 and a text at child 1, and bind relies on that order to load the
 * picture and set the count text.
 */
package giftadapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import giftanim.GiftAnimationItem

/** Makes the gift layout's item views (gift picture and "x count") and shows a gift in one. */
class GiftAnimAdapter {
    fun createView(context: Context): View {
        val item = LinearLayout(context)
        item.gravity = Gravity.CENTER_VERTICAL
        item.setBackgroundColor(Color.parseColor("#99582175"))
        item.addView(ImageView(context), LinearLayout.LayoutParams(96, 96))
        val count = TextView(context)
        count.setTextColor(Color.WHITE)
        count.textSize = 18f
        item.addView(count)
        // Starts hidden; the gift layout makes it visible while a gift is bound to it.
        item.visibility = View.INVISIBLE
        return item
    }

    fun bind(view: View, item: GiftAnimationItem) {
        val group = view as LinearLayout
        val image = group.getChildAt(0) as ImageView
        Glide.with(view.context).load(item.pic).into(image)
        (group.getChildAt(1) as TextView).text = "x${item.position}"
        // The tag stays non-null while the gift shows, so the gift layout does not hand this view
        // another gift until its hide clears the tag.
        view.tag = item
    }
}
