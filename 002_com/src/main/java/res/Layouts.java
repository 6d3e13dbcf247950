/*
 * The dialog, sheet and list-item layouts, read by their bindings.
 */
package res;

import com.wellerex.bizhii.R;

public final class Layouts {
  private Layouts() {}

  public static final int bottom_sheet_set_wallpaper = R.layout.bottom_sheet_set_wallpaper;
  public static final int dialog_privacy = R.layout.dialog_privacy;
  public static final int item_featured_wallpaper = R.layout.item_featured_wallpaper;
  public static final int item_home_featured_section = R.layout.item_home_featured_section;
  public static final int item_home_section_header = R.layout.item_home_section_header;
  public static final int item_wallpaper = R.layout.item_wallpaper;
}
