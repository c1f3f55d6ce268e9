/*
 * Creates SDK initializers by reflection. A PlatformData name picks a class name from
 * sdkClassNames, and loadInitializer builds that class through its no-argument constructor and
 * caches the instance per class name. Any reflection failure, including an unmapped name, is
 * logged and turned into a null result.
 */
package app.init.sdk;

import app.device.Logger;
import app.init.sdk.api.SdkInitializer;
import app.init.sdk.impl.BravonorSdkInitializer;
import app.init.sdk.impl.MintegralSdkInitializer;
import app.init.sdk.impl.ToutiaoSdkInitializer;
import app.text.TextBuilder;

import com.ad3839.adunion.core.model.PlatformData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class InitializeFactory {

    /**
     * The keys are weak, but entries made through createInitializer stay, because their key
     * strings are also held as values of sdkClassNames.
     */
    public static Map<String, SdkInitializer> instances = new WeakHashMap<>();
    public static Map<String, String> sdkClassNames = new HashMap<>();

    static {
        sdkClassNames.put("3", ToutiaoSdkInitializer.class.getName());
        sdkClassNames.put("2", MintegralSdkInitializer.class.getName());
        sdkClassNames.put("4", BravonorSdkInitializer.class.getName());
    }


    private InitializeFactory() {
    }

    private static class InitializeFactoryHolder {
        public static final InitializeFactory instance = new InitializeFactory();
    }

    public static InitializeFactory getInstance() {
        return InitializeFactoryHolder.instance;
    }

    public SdkInitializer createInitializer(PlatformData dto) {
        SdkInitializer initializer = null;
        if (dto == null) {
            return null;
        }
        try {
            // An unmapped name gives a null class name. Class.forName(null) then throws
            // NullPointerException, which the catch turns into a null result.
            initializer = loadInitializer(sdkClassNames.get(dto.name));
            Logger.info("InitializeFactory", "InitializeSDK instantiate success");
        } catch (Exception e) {
            Logger.error("InitializeFactory", TextBuilder.start("InitializeSDK instantiate failed,")
                    .append(e.getMessage()).toString());
        }
        return initializer;
    }

    // 按类名缓存已创建的初始化器实例
    public final SdkInitializer loadInitializer(String className)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {

        if (instances.get(className) == null) {
            Class<?> cls = Class.forName(className);
            // asSubclass throws ClassCastException for a class that does not implement
            // SdkInitializer. setAccessible below lets a private constructor be used.
            Class<? extends SdkInitializer> subCls = cls.asSubclass(SdkInitializer.class);
            Constructor<? extends SdkInitializer> cons = subCls.getDeclaredConstructor();
            cons.setAccessible(true);
            instances.put(className, cons.newInstance());
        }

        // The instance is read back from the map, so callers passing the same class name share one
        // object.
        return instances.get(className);
    }
}
