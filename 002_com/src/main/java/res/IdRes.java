/*
 * View ids of the activity layouts, read by the activity bindings, and the favourites tab id.
 */
package res;

import com.wellerex.bizhii.R;

public final class IdRes {
  private IdRes() {}

  public static final int allWallpapersLayout = R.id.allWallpapersLayout;
  public static final int allWallpapersList = R.id.allWallpapersList;
  public static final int allWallpapersScroll = R.id.allWallpapersScroll;
  public static final int allWallpapersText1 = R.id.allWallpapersText1;
  public static final int allWallpapersText2 = R.id.allWallpapersText2;
  public static final int allWallpapersText3 = R.id.allWallpapersText3;
  public static final int allWallpapersText4 = R.id.allWallpapersText4;
  public static final int bottomNavigation = R.id.bottomNavigation;
  public static final int detailButton1 = R.id.detailButton1;
  public static final int detailButton2 = R.id.detailButton2;
  public static final int detailButton3 = R.id.detailButton3;
  public static final int detailImage1 = R.id.detailImage1;
  public static final int detailImage2 = R.id.detailImage2;
  public static final int detailLayout = R.id.detailLayout;
  public static final int detailProgress = R.id.detailProgress;
  public static final int detailText1 = R.id.detailText1;
  public static final int detailText2 = R.id.detailText2;
  public static final int favoritesList = R.id.favoritesList;
  public static final int favoritesText = R.id.favoritesText;
  public static final int homeFrame = R.id.homeFrame;
  public static final int homeList = R.id.homeList;
  public static final int imageView = R.id.imageView;
  public static final int linearLayout = R.id.linearLayout;
  public static final int onboardingButton = R.id.onboardingButton;
  public static final int onboardingText = R.id.onboardingText;
  public static final int progressBar = R.id.progressBar;
  public static final int settingsLayout1 = R.id.settingsLayout1;
  public static final int settingsLayout2 = R.id.settingsLayout2;
  public static final int settingsLayout3 = R.id.settingsLayout3;
  public static final int settingsLayout4 = R.id.settingsLayout4;
  public static final int settingsScroll = R.id.settingsScroll;
  public static final int settingsText = R.id.settingsText;
  public static final int splashFrame = R.id.splashFrame;
  public static final int splashImage = R.id.splashImage;
  public static final int splashText1 = R.id.splashText1;
  public static final int splashText2 = R.id.splashText2;
  public static final int textView = R.id.textView;
  public static final int webView = R.id.webView;
  public static final int webviewButton = R.id.webviewButton;
  public static final int webviewLayout = R.id.webviewLayout;
  public static final int webviewText = R.id.webviewText;
  public static final int favorites = R.id.nav_favorites;
}
