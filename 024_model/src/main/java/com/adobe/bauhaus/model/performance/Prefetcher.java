/*
 * Holds the single IPrefetcher that loads data for a whole array of assets in one call, where the
 * integer constants choose which kind of data comes back. The implementation is not built here. On
 * first use getInstance asks the component manager for the extension registered under the
 * IPrefetcher interface, caches it in a static field and returns that same object afterwards. A
 * failed lookup surfaces as an unchecked runtime exception, and a missing interface class as
 * NoClassDefFoundError.
 */
package com.adobe.bauhaus.model.performance;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.model.asset.IAsset;

public final class Prefetcher {

    /**
     * Request codes for prefetchAssets; the chosen code decides the element type of the returned
     * array.
     */
    public static final int HEAD_LOCK_PROPERTIES = 1;

    public static final int ASSET_DETAIL = 2;

    public static final int ASSET_DETAIL_2 = 3;

    private static IPrefetcher instance = null;

    public interface IPrefetcher {
        /**
         * @param requestedData one of the constants
         *     <ul>
         *       <li>{@link Prefetcher#ASSET_DETAIL}
         *       <li>{@link Prefetcher#ASSET_DETAIL_2}
         *       <li>{@link Prefetcher#HEAD_LOCK_PROPERTIES}
         *     </ul>
         * @return Depending on {@code requestedData} an array of type
         *     <ul>
         *       <li>{@code IAssetDetail[]}
         *       <li>{@code IAssetDetail2[]}
         *       <li>{@code Reader[]} of the properties of the head locks
         *     </ul>
         */
        Object[] prefetchAssets(IAsset[] assets, int requestedData);
    }

    private Prefetcher() {}

    public static synchronized IPrefetcher getInstance() {
        // The method is synchronized, so concurrent first calls perform only one lookup and every
        // caller gets the same cached object.
        if (instance == null) {
            try {
                // The interface Class is loaded once and kept in iPrefetcherClass by the
                // assignment nested inside the conditional, so later lookups reuse it.
                instance =
                        (IPrefetcher)
                                ComponentMgrFactory.getInstance()
                                        .getExtension(
                                                iPrefetcherClass == null
                                                        ?
                                                        // $NON-NLS-1$
                                                        iPrefetcherClass =
                                                                loadClass(
                                                                        "com.adobe.bauhaus.model.performance.Prefetcher$IPrefetcher")
                                                        :
                                                        iPrefetcherClass);
            } catch (ComponentException e) {
                throw new BauhausRuntimeException(e);
            }
        }
        return instance;
    }

    static Class iPrefetcherClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked lookup failure into an Error, so callers of getInstance need no
            // throws clause.
            NoClassDefFoundError error =
                    new NoClassDefFoundError(e.getMessage());
            throw error;
        }
    }
}
