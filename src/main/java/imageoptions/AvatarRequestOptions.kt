/*
 * Builds Glide RequestOptions for avatars and icons.
 */
package imageoptions

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Glide request options for avatars and icons. */
object AvatarRequestOptions {

    /**
     * Options with no placeholder or transform, so Glide's defaults apply.
     */
    fun create(): RequestOptions = RequestOptions()

    fun create(placeholder: Int): RequestOptions = RequestOptions.placeholderOf(placeholder)

    /**
     * of, placeholderOf and withPlaceholder all return the same as create with a placeholder; no
     * error image is set, so the placeholder shows only while the image loads.
     */
    fun of(placeholder: Int): RequestOptions = create(placeholder)

    fun placeholderOf(placeholder: Int): RequestOptions = create(placeholder)

    fun withPlaceholder(placeholder: Int): RequestOptions = create(placeholder)

    fun bitmapTransform(transformation: Transformation<Bitmap>): RequestOptions =
        RequestOptions.bitmapTransform(transformation)
}
