/*
 * Keeps a list of entries, each pairing a source class and a target class with the transcoder
 * between them. getTranscodeClasses uses the list to answer whether a source class can reach a
 * requested target class. The query is synchronized on the registry, so it is serialized with any
 * other code that locks the registry object.
 */
package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    public final ArrayList transcoders;

    public static final class Entry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> transcodeClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass,
                @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }
    }

    public TranscoderRegistry() {
        transcoders = new ArrayList();
    }

    @NonNull
    public final synchronized ArrayList getTranscodeClasses(@NonNull Class dataClass, @NonNull Class transcodeClass) {
        ArrayList list = new ArrayList();
        if (transcodeClass.isAssignableFrom(dataClass)) {
            list.add(transcodeClass);
            return list;
        }
        Iterator iterator = this.transcoders.iterator();
        while (iterator.hasNext()) {
            Entry temp = (Entry) iterator.next();
            if (temp.dataClass.isAssignableFrom(dataClass) && transcodeClass.isAssignableFrom(temp.transcodeClass)) {
                list.add(transcodeClass);
            }
        }
        return list;
    }


}
