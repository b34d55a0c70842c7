/*
 * Disk cache configuration that builds its directory source from the given context.
 */
package app.imagecache;

import android.content.Context;

public final class AppDiskCacheConfig extends DiskCacheConfig {

   public AppDiskCacheConfig(Context context) {
      super(new AppCacheDirSource(context));
   }
}
