/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the click listener of a splash view (SplashView$ClickListener).
 */
package app.mobile;

public interface SplashExtraView {
}
