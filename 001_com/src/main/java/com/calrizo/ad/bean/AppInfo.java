/* Stand-in for the com.calrizo ad SDK's advertised-app details of an ad (not served). */
package com.calrizo.ad.bean;

public interface AppInfo {

    String getIconUrl();
}
