/*
 * Supplies the image disk cache location: it keeps the Android context and the fixed folder name
 * image_manager_disk_cache.
 */
package app.imagecache;

import android.content.Context;

public final class AppCacheDirSource implements DiskCacheConfig.CacheDirSource {

   public final Context context;
   public final String cacheName;


   public AppCacheDirSource(Context context) {
      this.context = context;
      this.cacheName = "image_manager_disk_cache";
   }

}
