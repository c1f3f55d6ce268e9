/*
 * Steps through an AdModel's class entries, passing each to a subclass via loadStrategy. The
 * constructor captures the list and its size; next advances index and loads that entry.
 */
package app.strategy;

import android.util.Log;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.ad3839.adunion.core.model.AdModel;

import java.util.List;

public abstract class StrategyRotation {

    public AdModel config;

    public List<AdClassInfo> strategies;

    public int index = 0;

    public boolean active = false;

    public int count = 0;

    public boolean hasStrategies() {
        return strategies != null && !strategies.isEmpty();
    }

    /**
     * A null config leaves strategies null and count 0, so loadAt does nothing.
     */
    public StrategyRotation(AdModel config) {
        this.config = config;
        if (config != null) {
            this.strategies = config.classInfos;
            count = this.strategies.size();
        }
    }


    public void next() {
        index++;
        // With count 3, index 2 becomes 3, resets to 0, and nothing is loaded on that call.
        if (index >= count) {
            index = 0;
        } else {
            loadAt(index);
        }
    }


    public void loadAt(int i) {
        if (hasStrategies()) {
            AdClassInfo classInfo = strategies.get(i);
            Log.i("strategy", "index className =" + classInfo + ", index =" + i);
            loadStrategy(classInfo);
        }
    }

    public abstract void loadStrategy(AdClassInfo classInfo);

    public void deactivate() {
        active = false;
    }

    public void activate() {
        active = true;
    }
}
