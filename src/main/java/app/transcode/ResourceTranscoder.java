/*
 * Converts a resource of one type into a resource of another; implementations may return null.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import engine.Resource;
import load.Options;

public interface ResourceTranscoder<Z, R> {
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
