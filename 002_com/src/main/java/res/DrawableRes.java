/*
 * Backgrounds of the category tabs.
 */
package res;

import com.wellerex.bizhii.R;

public final class DrawableRes {
  private DrawableRes() {}

  public static final int tabSelectedBackground = R.drawable.bg_tab_selected;
  public static final int tabUnselectedBackground = R.drawable.bg_tab_unselected;
}
