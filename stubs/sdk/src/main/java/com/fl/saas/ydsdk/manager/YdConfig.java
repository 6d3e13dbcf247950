// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.ydsdk.manager;

public class YdConfig {
    private static final YdConfig INSTANCE = new YdConfig();
    private boolean personalizedState = true;

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    public void setPersonalizedState(boolean state) {
        this.personalizedState = state;
    }
}
