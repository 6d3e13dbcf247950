/*
 * Holds two lists of DistanceInfo, cn and en. Each entry pairs int km and mi values with a float
 * use, and all of them are exposed through getters only.
 */
package com.selralix.model;

import java.util.List;

public class Distance {
	List<DistanceInfo> cn;
	List<DistanceInfo> en;


	public List<DistanceInfo> getCn() {
		return cn;
	}

	public List<DistanceInfo> getEn() {
		return en;
	}

	public class DistanceInfo {
		int km;
		int mi;
		float use;

		public int getKm() {
			return km;
		}

		public int getMi() {
			return mi;
		}

		public float getUse() {
			return use;
		}
	}
}
