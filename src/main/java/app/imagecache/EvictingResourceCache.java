/*
 * In-memory LRU cache of resources keyed by cache keys, whose capacity is counted in summed
 * resource sizes rather than entry counts. When the base cache evicts an entry, the registered
 * removal listener, if one is set, is given the evicted resource.
 */
package app.imagecache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import key.CacheKey;
import resource.Resource;
import util.SizedLruCache;

public final class EvictingResourceCache extends SizedLruCache implements MemoryCache {

   /**
    * Set after construction; while it is null, evictions notify nobody.
    */
   public MemoryCache.ResourceRemovedListener listener;


   public EvictingResourceCache(long maxSize) {
      super(maxSize);
   }

   @Override
   public final int getItemSize(@Nullable Object item) {
      Resource resource = (Resource)item;
      int size;
      // A null entry is charged one unit; for example, a 4096-byte resource costs 4096 units
      // against maxSize.
      if(resource == null) {
         size = 1;
      } else {
         size = resource.getSize();
      }

      return size;
   }

   @Override
   public final void onItemEvicted(@NonNull Object keyObject, @Nullable Object item) {
      CacheKey key = (CacheKey)keyObject;
      Resource resource = (Resource)item;
      // Read once into a local so the null check and the call use the same reference.
      MemoryCache.ResourceRemovedListener removedListener = this.listener;
      if(removedListener != null && resource != null) {
         // The listener is cast to the engine type, so any other listener implementation throws
         // ClassCastException here; the resource is passed on with the flag true.
         com.bumptech.glide.load.engine.e_2 engine = (com.bumptech.glide.load.engine.e_2)removedListener;
         engine.e.a(resource, true);
      }

   }

}
