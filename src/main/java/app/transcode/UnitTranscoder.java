/*
 * Returns its input resource unchanged for data already of the wanted type; holding no state, one
 * shared INSTANCE serves every type.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import engine.Resource;
import load.Options;

public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

    @Override
    @Nullable
    public final Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
