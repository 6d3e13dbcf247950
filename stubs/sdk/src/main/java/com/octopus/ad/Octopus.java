// Stand-in for the Octopus ad SDK (com.octopus.ad): plain, it serves no ad.
package com.octopus.ad;

public class Octopus {
    private static boolean limitPersonalAds;

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
