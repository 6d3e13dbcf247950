/*
 * Serializable holder for one ByteArrayInputStream, which is stored and returned by the setter and
 * getter with no copying.
 */
package com.selralix.model;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class CameraInpuStream implements Serializable {

	private static final long serialVersionUID = 1L;

	ByteArrayInputStream isBm;

	public ByteArrayInputStream getIsBm() {
		return isBm;
	}

	public void setIsBm(ByteArrayInputStream isBm) {
		this.isBm = isBm;
	}

}
