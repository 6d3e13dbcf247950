// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.base.javabean;

import com.yd.saas.rs.base.util.handle.VlionClickParameterReplace;

public class VlionADClickType {
    private final String triggerType;
    private VlionClickParameterReplace parameterReplace;

    public VlionADClickType(String area, String downUpXY, String scene, String triggerType, String extra) {
        this.triggerType = triggerType;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setVlionBaseParameterReplace(VlionClickParameterReplace replace) {
        this.parameterReplace = replace;
    }
}
