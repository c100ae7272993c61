/*
 * Process-wide cache of Lottie compositions keyed by a string code, reached through one static
 * instance.
 */
package cache;

public class ResourceRegistry {

    private static final ResourceRegistry instance = new ResourceRegistry();
    /**
     * The default entry size is one, so at most 20 compositions stay cached and the least recently
     * used is evicted first.
     */
    private final androidx.collection.LruCache<String, com.airbnb.lottie.LottieComposition> cache = new androidx.collection.LruCache<>(20);

    ResourceRegistry() {}

    public static ResourceRegistry getInstance() {
        return instance;
    }

    public com.airbnb.lottie.LottieComposition get(String code) {
        if (code == null) return null;
        return cache.get(code);
    }

    public void put(String code, com.airbnb.lottie.LottieComposition entry) {
        if (code == null) return;
        cache.put(code, entry);
    }
}
