/*
 * Serializable record of a user's spot allowance, with an expiry value and a nested Services
 * object for the port allowance; every method just stores or returns a field. Services is an
 * inner, non-static class, so it can only be created from an existing ServicesAll (outer.new
 * Services()). It also carries a hidden reference to that outer object, which serialization
 * follows as well.
 */
package com.selralix.model;

import java.io.Serializable;

public class ServicesAll implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private int spotlimit;
	
	private long tideexpire;
	private Services services;


	private int usedspot;
	
	private String userno;
	

	
	public String getUserno() {
		return userno;
	}

	public void setUserno(String userno) {
		this.userno = userno;
	}

	public Services getServices() {
		return services;
	}

	public void setServices(Services services) {
		this.services = services;
	}

	public int getSpotlimit() {
		return spotlimit;
	}

	public void setSpotlimit(int spotlimit) {
		this.spotlimit = spotlimit;
	}

	public long getTideexpire() {
		return tideexpire;
	}

	public void setTideexpire(long tideexpire) {
		this.tideexpire = tideexpire;
	}

	public int getUsedspot() {
		return usedspot;
	}

	public void setUsedspot(int usedspot) {
		this.usedspot = usedspot;
	}

	public class Services implements Serializable{
		private static final long serialVersionUID = 1L;
		private int portlimit;
		private int usedport;
		private long tide;
		public int getPortlimit() {
			return portlimit;
		}
		public void setPortlimit(int portlimit) {
			this.portlimit = portlimit;
		}
		public int getUsedport() {
			return usedport;
		}
		public void setUsedport(int usedport) {
			this.usedport = usedport;
		}
		public long getTide() {
			return tide;
		}
		/**
		 * Named setTideTime while the getter is getTide, so bean tools that match accessors by
		 * name treat them as two different properties.
		 */
		public void setTideTime(long tide) {
			this.tide = tide;
		}
	}
	
	
	

}
