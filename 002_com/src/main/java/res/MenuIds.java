/*
 * Bottom-navigation item ids.
 */
package res;

import com.wellerex.bizhii.R;

public final class MenuIds {
  private MenuIds() {}

  public static final int navHome = R.id.nav_gallery;
}
