/* Stand-in for the ad mediation SDK's extended native view registration (com.anythink.nativead.api.ATNativePrepareExInfo, not served). */
package com.anythink.nativead.api;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
  private List<View> creativeClickViewList = new ArrayList<>();

  public List<View> getCreativeClickViewList() { return creativeClickViewList; }
  public void setCreativeClickViewList(List<View> list) { creativeClickViewList = list; }
}
