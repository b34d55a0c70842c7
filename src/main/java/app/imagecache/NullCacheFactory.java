/*
 * Disk cache that stores nothing: clearing and writing do nothing, every lookup returns null, and
 * when used as an instance constructor it yields a new empty ArrayList.
 */
package app.imagecache;

import java.io.File;
import java.util.ArrayList;

import factory.InstanceConstructor;
import key.CacheKey;
import resource.CacheWriter;

public final class NullCacheFactory implements DiskCacheFactory, InstanceConstructor {

   @Override
   public Object construct() {
      return new ArrayList<>();
   }

   @Override
   public void clear() { }

   @Override
   public File getCacheFile(CacheKey key) {
      // Callers must handle null, since no file ever exists for any key.
      return null;
   }

   @Override
   public void writeToCache(CacheKey key, CacheWriter writer) { }
}
