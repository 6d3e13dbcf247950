/*
 * Plural strings of the wallpaper and favourite counts.
 */
package res;

import com.wellerex.bizhii.R;

public final class StringRes {
  private StringRes() {}

  public static final int wallpaperCount = R.plurals.wallpaper_count;
  public static final int favoriteCountPlural = R.plurals.favorite_count;
}
