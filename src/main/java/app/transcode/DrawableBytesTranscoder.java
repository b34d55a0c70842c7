/*
 * Turns a drawable resource into bytes by dispatching on the drawable's runtime type to one of two
 * delegates. A BitmapDrawable has its bitmap wrapped in a new pooled resource and JPEG-encoded by
 * the bitmap transcoder. A GifDrawable is handed to the GIF transcoder as is. Every other drawable
 * type returns null, so callers must handle a missing result.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import bitmap.BitmapResource;
import engine.Resource;
import load.Options;
import pool.BitmapPool;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull BitmapBytesTranscoder bitmapTranscoder,
            @NonNull GifDrawableBytesTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    @Nullable
    public final Resource<byte[]> transcode(
            @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // BitmapBytesTranscoder recycles the resource passed to it, so this new wrapper is
            // what gets recycled, not the incoming drawable resource.
            Resource<Bitmap> bitmapResource = BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            // The cast goes through a raw Resource because a Resource<Drawable> cannot be cast
            // directly to Resource<GifDrawable>; the instanceof check above justifies it.
            return gifTranscoder.transcode((Resource<GifDrawable>) (Resource) toTranscode, options);
        }
        return null;
    }
}
