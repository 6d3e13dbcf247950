/*
 * Colours of the category tabs.
 */
package res;

import com.wellerex.bizhii.R;

public final class ColorRes {
  private ColorRes() {}

  public static final int tabSelectedText = R.color.tab_selected_text;
  public static final int tabUnselectedText = R.color.tab_unselected_text;
}
