/*
 * Wraps a bitmap resource in a BitmapDrawableResource that uses the Resources given at
 * construction.
 */
package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bitmap.BitmapDrawableResource;
import engine.Resource;
import load.Options;

public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Override
    @Nullable
    public final Resource<BitmapDrawable> transcode(
            @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        // A null input yields null instead of a wrapper around nothing.
        return toTranscode == null ? null : new BitmapDrawableResource(resources, toTranscode);
    }
}
