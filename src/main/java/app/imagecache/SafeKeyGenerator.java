/*
 * Turns cache keys into hex-string names by hashing each key with a pooled MessageDigest, and
 * keeps results in an LRU cache bounded by 1000. A lookup checks the cache under its lock; on a
 * miss it borrows a DigestHolder from a pool created with size 10, feeds the key into its digest,
 * and hex-encodes the hash through a shared character buffer. The name is then put back into the
 * cache before it is returned.
 */
package app.imagecache;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import key.CacheKey;
import pool.ObjectPools;
import pool.StateVerifier;
import util.HexUtil;
import util.Preconditions;
import util.SizedLruCache;

public final class SafeKeyGenerator {

   public final SizedLruCache<CacheKey, String> safeKeyCache = new SizedLruCache<>(1000L);
   public final ObjectPools.FactoryPool digestPool = ObjectPools.create(10, new DigestHolderFactory());

   public final String getSafeKey(CacheKey key) {
      String safeKey;
      // Reads and writes lock on the cache object, but hashing runs outside the lock, so two
      // threads missing the same key may both compute it; the later put simply overwrites with the
      // same string.
      synchronized (safeKeyCache) {
         safeKey = safeKeyCache.get(key);
      }
      if (safeKey == null) {
         // The holder goes back to the pool in the finally block even if digesting throws.
         Object pooled = digestPool.acquire();
         Preconditions.checkNotNull(pooled);
         DigestHolder holder = (DigestHolder) pooled;
         try {
            key.updateDigest(holder.digest);
            // digest() also resets the MessageDigest, so the next borrower of this holder starts
            // from an empty state.
            byte[] hash = holder.digest.digest();
            char[] buffer = HexUtil.HASH_CHARS;
            // The shared buffer is filled with two hex digits per hash byte
            synchronized (buffer) {
               for (int i = 0; i < hash.length; i++) {
                  // Masking turns a signed byte such as -89 into 167; then 167 >>> 4 is 10 and 167
                  // & 0xf is 7, so digits[10] and digits[7] are written.
                  int value = hash[i] & 0xff;
                  int index = i * 2;
                  char[] digits = HexUtil.HEX_DIGITS;
                  buffer[index] = digits[value >>> 4];
                  buffer[index + 1] = digits[value & 0xf];
               }
               safeKey = new String(buffer);
            }
         } finally {
            digestPool.release(holder);
         }
      }
      synchronized (safeKeyCache) {
         // This put also runs on a cache hit, re-storing the same value.
         safeKeyCache.put(key, safeKey);
         return safeKey;
      }
   }


   /**
    * Pool entry pairing a reusable MessageDigest with the state verifier required by the Poolable
    * interface.
    */
   public static final class DigestHolder implements ObjectPools.Poolable {

      public final StateVerifier.DefaultVerifier digestBuffer = new StateVerifier.DefaultVerifier();
      public final MessageDigest digest;


      public DigestHolder(MessageDigest digest) {
         this.digest = digest;
      }

      @Override
      @NonNull
      public final StateVerifier.DefaultVerifier getVerifier() {
         return this.digestBuffer;
      }
   }
}
