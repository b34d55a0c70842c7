/*
 * Adds two ImageView helpers. loadImage hides the view for a null or empty URL; otherwise it shows
 * the view and loads the URL through Glide with placeholder and error drawables. setStatusIcon
 * maps status 3 to online, 2 to busy, and any other value to offline.
 */
package ui.listeners

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cb.basics.R
import com.library.common.ext.gone
import com.library.common.ext.visible
import imageoptions.AvatarRequestOptions
import image.ImageLoader

fun ImageView.loadImage(url: String?) {
    if (url.isNullOrEmpty()) {
        gone()
    } else {
        visible()
        // This overwrites the shared ImageLoader.options on every call, replacing whatever other
        // code had stored there.
        ImageLoader.options = AvatarRequestOptions.of(R.drawable.shape_placeholder)
            .error(R.drawable.shape_placeholder)
        val ctx = this.context ?: return
        try {
            if (ImageLoader.options == null) {
                Glide.with(ctx).load(url)
            } else {
                Glide.with(ctx).load(url).apply(ImageLoader.options!!)
            }.into(this)
        } catch (e: Exception) {
            // Any exception from Glide is printed and dropped, leaving the view visible but
            // without a loaded image.
            e.printStackTrace()
        }
    }
}

fun ImageView.setStatusIcon(status: Int) {
    when(status){
        3->this.setImageResource(R.drawable.ic_label_online)
        2->this.setImageResource(R.drawable.ic_label_busy)
        else -> this.setImageResource(R.drawable.ic_label_offline)
    }
}
