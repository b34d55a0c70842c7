/*
 * Extracts the raw bytes behind a GIF drawable's ByteBuffer. When the buffer is writable,
 * array-backed and spans its whole array from offset 0, that array is returned directly and is
 * shared with the drawable. Otherwise the bytes from index 0 to the limit are copied through a
 * read-only view, leaving the original buffer's position untouched.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import bytes.BytesResource;
import engine.Resource;
import load.Options;
import util.ByteBufferUtil;

public final class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    @Nullable
    public final Resource<byte[]> transcode(
            @NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        // Unused; reading it initializes ByteBufferUtil.
        AtomicReference bufferRef = ByteBufferUtil.BUFFER_REF;
        ByteBufferUtil.SafeArray safeArray;
        // Read-only buffers never expose their array, so they always take the copy path below.
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            safeArray = new ByteBufferUtil.SafeArray(
                    byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            safeArray = null;
        }
        final byte[] data;
        // Example: a 100-byte array with offset 0 and limit 100 is returned without copying; with
        // limit 80, or offset 4, 80 or 96 bytes are copied instead.
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
            data = byteBuffer.array();
        } else {
            // The view has its own position, so seeking and reading here do not disturb the
            // drawable's buffer.
            ByteBuffer temp = byteBuffer.asReadOnlyBuffer();
            data = new byte[temp.limit()];
            ((Buffer) temp).position(0);
            temp.get(data);
        }

        return new BytesResource(data);
    }
}
