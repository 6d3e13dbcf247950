package com.calrizo.toponadaptertianmu;

/**
 * App-side settings of the Calrizo adapters, read on every splash and reward load.
 */
public class CalrizoATInitManager {

    private static final CalrizoATInitManager INSTANCE = new CalrizoATInitManager();

    private boolean sensorDisable;

    public static CalrizoATInitManager getInstance() {
        return INSTANCE;
    }

    public boolean getSensorDisable() {
        return sensorDisable;
    }
}
