// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps): plain, it serves no ad.
package xyz.adscope.amps.init;

/** The settings a channel's init adapter starts with. */
public class AMPSInitAdapterConfig {
}
