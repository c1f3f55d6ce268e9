/*
 * Display contract that each platform reward video class implements for showing a loaded ad.
 */
package app.ads.reward.api;

import android.app.Activity;

import com.ad3839.adunion.core.model.AdClassInfo;

public interface RewardAdShower {

    void show(Activity activity, AdClassInfo adModel);

}
