/*
 * Runs the registered SDK initializers for each platform entry whose key is in supportedSdkIds,
 * passing the application context from AdUtils.
 */
package app.init.sdk;

import app.init.sdk.api.SdkInitializer;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.PlatformData;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 对初始化sdk进行调度
 */
public class SdkInitializerRunner {

    /**
     * 支持的sdk类型
     */
    public static List<String> supportedSdkIds = Arrays.asList(
            "3",
            "2",
            "4"
    );

    /**
     * 初始化所有的第三方SDK
     */
    public static void initAll(Map<String, PlatformData> platformDatas) {
        for (String sdkId : platformDatas.keySet()) {
            if (supportedSdkIds.contains(sdkId)) {
                PlatformData dto = platformDatas.get(sdkId);
                // The map key only decides whether an entry runs. The initializer class is chosen
                // by dto.name, and a null dto or an unmapped name yields null and is skipped.
                SdkInitializer sdkInitializer = InitializeFactory.getInstance().createInitializer(dto);
                if (sdkInitializer != null) {
                    sdkInitializer.initialize(AdUtils.appContext, dto);
                }
            }
        }
    }
}
