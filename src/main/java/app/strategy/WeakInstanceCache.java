package app.strategy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one instance per key through weak references, so an instance can be reclaimed once
 * nothing else holds it.
 */
public abstract class WeakInstanceCache<T> {
    public ConcurrentHashMap<String, WeakReference<T>> cache
            = new ConcurrentHashMap<String, WeakReference<T>>();

    /**
     * 加载实例
     *
     * @param key       缓存的key
     * @param className 类名
     * @param type      父类型Class对象
     * @return 实例
     * @see Class#forName(String)
     * @see Class#getDeclaredConstructor(Class[])
     * @see java.lang.reflect.Constructor#setAccessible(boolean)
     * @see java.lang.reflect.Constructor#newInstance(Object[])
     */
    public T loadInstance(String key, String className, Class<T> type)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {

        WeakReference<T> weakReference = cache.get(key);
        T instance = null;
        // A cleared reference counts as a miss, so a reclaimed instance is rebuilt and cached
        // again under the same key; the reference is read once, so a collection in between
        // cannot hand back null.
        if (weakReference == null || (instance = weakReference.get()) == null) {
            // Throws ClassCastException if the named class does not extend type.
            Class<? extends T> cls = Class.forName(className).asSubclass(type);
            Constructor<? extends T> constructor = cls.getDeclaredConstructor();
            // Lets a private no-argument constructor be used.
            constructor.setAccessible(true);
            instance = constructor.newInstance();
            cache.put(key, new WeakReference<T>(instance));
        }
        return instance;
    }
}
