/* Stand-in for the ad mediation SDK's constants (com.anythink.core.api.ATAdConst, not served). */
package com.anythink.core.api;

public final class ATAdConst {
  private ATAdConst() {}

  public enum CURRENCY { USD, RMB, RMB_CENT }
}
