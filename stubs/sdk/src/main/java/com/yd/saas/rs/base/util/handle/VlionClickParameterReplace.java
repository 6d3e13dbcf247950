// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.base.util.handle;

import android.view.View;

import com.yd.saas.rs.ad.javabean.VlionCustomParseAdData;
import com.yd.saas.rs.base.DownUpPositionHelper;
import com.yd.saas.rs.base.javabean.VlionADClickType;

public class VlionClickParameterReplace {
    public VlionClickParameterReplace(VlionCustomParseAdData adData) {
    }

    public void handleBaseParameter(View view, String triggerType) {
    }

    public void handleClickParameter(DownUpPositionHelper helper, VlionADClickType clickType) {
    }
}
