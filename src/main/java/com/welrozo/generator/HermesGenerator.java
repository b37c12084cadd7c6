/*
 * Lazily created singleton that holds a Context and a cache of module instances keyed by class.
 * Construction parses the Hermes XML configuration when BaseUtility reports that it exists.
 * install and unInstall fetch the module through getModule, which creates it on first use, then
 * call its lifecycle method and return this for chaining.
 */
package com.welrozo.generator;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.utils.BaseUtility;
import com.welrozo.generator.utils.HermesParser;

import java.util.HashMap;
import java.util.Map;

public class HermesGenerator {
    private Context context;
    private Map<Class, Object> mCacheModules = new HashMap<>();
    private static volatile HermesGenerator mInstance;

    private HermesGenerator(Context context) {
        this.context = context;
        loadHermesXmlConfiguration(context);
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call is kept and
     * later contexts are ignored.
     */
    public static HermesGenerator getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HermesGenerator.class) {
                if (mInstance == null) {
                    mInstance = new HermesGenerator(context);
                }
            }
        }
        return mInstance;
    }

    public final HermesGenerator install(Class<? extends Install> cl) {
        getModule(cl).install(context);
        return this;
    }

    public final HermesGenerator unInstall(Class<? extends Install> cl) {
        getModule(cl).unInstall();
        return this;
    }

    /**
     * Returns the cached instance for cl, or creates one reflectively with newInstance, so the
     * class needs an accessible no-argument constructor; any creation failure becomes an
     * IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public <T> T getModule(Class<T> cl) {
        Object o = mCacheModules.get(cl);
        if (o != null) {
            if (cl.isInstance(o)) {
                return (T) o;
            } else {
                throw new IllegalStateException(cl.getName() + " must be instance of " + o);
            }
        }

        try {
            mCacheModules.put(cl, cl.newInstance());
            return (T) mCacheModules.get(cl);
        } catch (Throwable e) {
            throw new IllegalStateException("Can not create instance of " + cl.getName() + ", " + e);
        }
    }

    public Map<Class, Object> getModules() {
        return mCacheModules;
    }

    private void loadHermesXmlConfiguration(Context context) {
        if (BaseUtility.isHermesXMLExists(context)) {
            HermesParser.parseHermesConfiguration(context);
        }
    }
}
