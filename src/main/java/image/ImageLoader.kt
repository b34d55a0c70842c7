package image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

/**
 * Loads images into views with Glide. The shared option fields are set by callers right before
 * their own loads; loadWithOptions applies [requestOptions]. A load for a missing context or view,
 * or one Glide refuses (destroyed activity), is skipped.
 */
object ImageLoader {
    var options: RequestOptions? = null
    var requestOptions: RequestOptions? = null
    var avatarOptions: RequestOptions? = null
    /** The url the last load was for. */
    var currentImage: String? = null
    /** Told of the outcome of the next loads while set. */
    var listener: RequestListener<Drawable>? = null

    fun load(context: Context?, url: String?, imageView: ImageView?, placeholder: Int = 0) {
        val options = if (placeholder != 0) RequestOptions.placeholderOf(placeholder).error(placeholder) else null
        into(context, url, imageView, options)
    }

    fun loadImage(context: Context?, url: String?, imageView: ImageView?, placeholder: Int = 0) =
        load(context, url, imageView, placeholder)

    fun loadWithPlaceholder(context: Context?, url: String?, imageView: ImageView?, placeholder: Int) =
        load(context, url, imageView, placeholder)

    fun loadWithOptions(context: Context?, url: String?, imageView: ImageView?) =
        into(context, url, imageView, requestOptions)

    private fun into(context: Context?, url: String?, imageView: ImageView?, options: RequestOptions?) {
        if (context == null || imageView == null) return
        currentImage = url
        try {
            var builder = Glide.with(context).load(url)
            if (options != null) builder = builder.apply(options)
            listener?.let { builder = builder.listener(it) }
            builder.into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
