/*
 * The activity layouts, read by the activity bindings.
 */
package res;

import com.wellerex.bizhii.R;

public final class LayoutRes {
  private LayoutRes() {}

  public static final int activity_all_wallpapers = R.layout.activity_all_wallpapers;
  public static final int activity_favorites = R.layout.activity_favorites;
  public static final int activity_home = R.layout.activity_home;
  public static final int activity_onboarding = R.layout.activity_onboarding;
  public static final int activity_settings = R.layout.activity_settings;
  public static final int activity_splash = R.layout.activity_splash;
  public static final int activity_wallpaper_detail = R.layout.activity_wallpaper_detail;
  public static final int activity_webview = R.layout.activity_webview;
}
