/*
 * View ids of the dialog, sheet and list-item layouts, read by their bindings.
 */
package res;

import com.wellerex.bizhii.R;

public final class ViewIds {
  private ViewIds() {}

  public static final int favoriteButton = R.id.favoriteButton;
  public static final int firstLayout = R.id.firstLayout;
  public static final int firstText = R.id.firstText;
  public static final int image = R.id.image;
  public static final int list = R.id.list;
  public static final int secondLayout = R.id.secondLayout;
  public static final int secondText = R.id.secondText;
  public static final int sectionTitle = R.id.sectionTitle;
  public static final int subtitleText = R.id.subtitleText;
  public static final int thirdLayout = R.id.thirdLayout;
  public static final int thirdText = R.id.thirdText;
  public static final int titleText = R.id.titleText;
  public static final int titleView = R.id.titleView;
}
