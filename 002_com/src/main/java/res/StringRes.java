/*
 * Plural strings of the wallpaper and favourite counts, and the messages and descriptions
 * of the wallpaper screens.
 */
package res;

import com.wellerex.bizhii.R;

public final class StringRes {
  private StringRes() {}

  public static final int wallpaperCount = R.plurals.wallpaper_count;
  public static final int favoriteCountPlural = R.plurals.favorite_count;
  public static final int permissionDenied = R.string.permission_denied;
  public static final int loadFailed = R.string.load_failed;
  public static final int adNotReady = R.string.ad_not_ready;
  public static final int setHomeSuccess = R.string.set_home_success;
  public static final int setLockSuccess = R.string.set_lock_success;
  public static final int setBothSuccess = R.string.set_both_success;
  public static final int setWallpaperFailed = R.string.set_wallpaper_failed;
  public static final int saveSuccess = R.string.save_success;
  public static final int saveFailed = R.string.save_failed;
  public static final int settingWallpaper = R.string.setting_wallpaper;
  public static final int savingImage = R.string.saving_image;
  public static final int loading = R.string.loading;
  public static final int removeFavorite = R.string.remove_favorite;
  public static final int addFavorite = R.string.add_favorite;
}
