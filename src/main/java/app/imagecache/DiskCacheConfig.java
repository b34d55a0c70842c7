/*
 * Disk cache settings that pair a cache directory source with a fixed size limit of 262144000
 * bytes.
 */
package app.imagecache;

public class DiskCacheConfig implements DiskCacheFactory.Provider {

   public final DiskCacheConfig.CacheDirSource cacheFactory;
   public final long maxSize;


   /**
    * Takes the concrete AppCacheDirSource but stores it under the interface type.
    */
   public DiskCacheConfig(AppCacheDirSource cacheFactory) {
      // 250 MB
      this.maxSize = 262144000L;
      this.cacheFactory = cacheFactory;
   }



   /**
    * Marker type with no methods, implemented by AppCacheDirSource.
    */
   public interface CacheDirSource {

   }
}
