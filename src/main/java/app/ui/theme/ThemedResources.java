/*
 * Resolves color state lists and drawables for a Context. On API 23 and above, color state lists
 * come straight from the framework. Below that, they are looked up in a cache keyed by Context and
 * resource id; on a miss they are inflated from XML when the resource is not a plain color, then
 * cached with the Configuration current at that time. A cached entry is returned only while that
 * Configuration still matches, and all cache access is serialized on a single lock.
 */
package app.ui.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ThemedResources {

    /**
     * Holds one TypedValue per thread, reused by isColorResource so each lookup does not allocate
     * a new one.
     */
    private static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();
    /**
     * Weak keys let a Context be garbage-collected together with its cached entries; every access
     * goes through cacheLock.
     */
    private static final WeakHashMap<Context, SparseArray<CachedColorStateList>> colorStateListCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    private static class CachedColorStateList {
        final ColorStateList colorStateList;
        final Configuration configuration;

        CachedColorStateList(ColorStateList colorStateList,
                             Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

    private static void addToCache(Context context,
                                   int resId, ColorStateList value) {
        synchronized (cacheLock) {
            SparseArray<CachedColorStateList> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // SparseArray.append handles keys in any order, and an existing entry for resId is
            // replaced rather than duplicated.
            entries.append(resId, new CachedColorStateList(value,
                    context.getResources().getConfiguration()));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context,
                                                          int resId) {
        synchronized (cacheLock) {
            final SparseArray<CachedColorStateList> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                final CachedColorStateList entry = entries.get(resId);
                if (entry != null) {
                    // Whole Configurations are compared, so any configuration change, such as
                    // rotation or a locale switch, invalidates the entry.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        // If the Configuration has changed, remove the stale entry
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    public static ColorStateList getColorStateList(Context context,
                                                   int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            // On these versions the local cache and inflater are bypassed entirely.
            return context.getColorStateList(resId);
        }

        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }

        // Reached on a cache miss or after a stale entry was dropped; null means the id is a plain
        // color or inflation failed.
        csl = inflateColorStateList(context, resId);
        if (csl != null) {
            addToCache(context, resId, csl);
            return csl;
        }

        // return core's method
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // Drawable loading is delegated wholly to AppCompat's ResourceManagerInternal singleton on
        // all API levels.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    private static TypedValue obtainTypedValue() {
        TypedValue tv = tempTypedValue.get();
        if (tv == null) {
            tv = new TypedValue();
            tempTypedValue.set(tv);
        }
        return tv;
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain color value has no XML to parse, so inflation is skipped and the caller falls
        // back to ContextCompat.
        if (isColorResource(context, resId)) {
            return null;
        }

        final Resources r = context.getResources();
        XmlResourceParser xml = r.getXml(resId);
        try {
            // Inflating with the context's theme lets theme attributes in the XML resolve.
            return ColorStateListInflaterCompat.createFromXml(r, xml, context.getTheme());
        } catch (Exception e) {
            // Any inflation error is logged and turned into null so that the caller can fall back.
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    private static boolean isColorResource(Context context, int resId) {
        final Resources r = context.getResources();

        final TypedValue value = obtainTypedValue();
        // resolveRefs is true, so a chain of references is followed to its final value before the
        // type is checked.
        r.getValue(resId, value, true);

        // Check to see if the 'value' is in the color type
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }
}
