/* Stand-in for the ad mediation SDK's multiple-ad load listener (com.anythink.core.api.ATAdMultipleLoadedListener, not served). */
package com.anythink.core.api;

import java.util.List;

public interface ATAdMultipleLoadedListener {
  void onAdMultipleLoaded(List<ATAdInfo> adInfos);
}
