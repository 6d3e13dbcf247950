// Stand-in for the TopOn GroMore adapter (com.alex): plain, it serves no ad.
package com.alex;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class AlexGromoreInitManager {
    private static final AlexGromoreInitManager INSTANCE = new AlexGromoreInitManager();
    private TTCustomController ttCustomController;

    public static AlexGromoreInitManager getInstance() {
        return INSTANCE;
    }

    public void setTtCustomController(TTCustomController controller) {
        this.ttCustomController = controller;
    }
}
