/*
 * Writes a byte array under a file name to a CacheStore. That store is the one passed in, or the
 * static store field, falling back to CacheStore.getInstance() when the field is null.
 */
package com.dalrevex.sdk.utils;

public final class ByteStoreHelper {

    private static CacheStore store;

    public static void save(String fileName, byte[] data){
        save(fileName,data,getDefaultStore());
    }

    public static void save(String fileName, byte[] data, CacheStore store){
        store.save(fileName, data);
    }

    private static CacheStore getDefaultStore(){
        CacheStore s = store;
        if(null == s) {
            s = CacheStore.getInstance();
        }
        return s;
    }

}
