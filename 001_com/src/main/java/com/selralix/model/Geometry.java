/*
 * Holds a Viewport and a Location. Only the viewport has a setter; location has just a getter.
 */
package com.selralix.model;

public class Geometry {
	Viewport viewport;
	Location location;

	public Location getLocation() {
		return location;
	}

	public Viewport getViewport() {
		return viewport;
	}

	public void setViewport(Viewport viewport) {
		this.viewport = viewport;
	}

}
