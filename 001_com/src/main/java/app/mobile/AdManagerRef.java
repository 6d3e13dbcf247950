/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the ad manager an express ad listener belongs to.
 */
package app.mobile;

public class AdManagerRef {
}
