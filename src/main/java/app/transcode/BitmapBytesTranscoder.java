/*
 * Encodes a bitmap resource to JPEG bytes at full quality into an in-memory stream, then releases
 * the source resource and wraps the encoded bytes.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import bytes.BytesResource;
import engine.Resource;
import load.Options;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    @Nullable
    public final Resource<byte[]> transcode(
            @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        Bitmap bitmap = toTranscode.get();
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(format, quality, os);
        // Recycling only after compress matters, because the pixels must still be valid while they
        // are being encoded; the byte array already holds the result.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
