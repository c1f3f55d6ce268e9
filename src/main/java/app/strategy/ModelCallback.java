/*
 * Receives a chosen AdClassInfo; the default handler does nothing.
 */
package app.strategy;

import com.ad3839.adunion.core.model.AdClassInfo;

public class ModelCallback {

    public void onClassSelected(AdClassInfo adClassInfo) {

    }
}
