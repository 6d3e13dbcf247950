// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps): plain, it serves no ad.
package xyz.adscope.amps.model;

public class AMPSAdapterModel {
}
