package app.ad.video.callback;

import android.app.Activity;

import com.ad3839.adunion.core.model.AdClassInfo;

/**
 * Presents an already loaded video ad in the given activity for the given platform model.
 */
public interface VideoAdDisplay {
    void show(Activity activity, AdClassInfo model);
}
