/*
 * Extends Result with a list of PortInfo entries that the setter stores and the getter returns as
 * the same reference.
 */
package com.selralix.model;

import java.util.List;

import com.selralix.util.Result;

public class VersionInfo extends Result {
	private List<PortInfo> PortsForAdd;

	public List<PortInfo> getPortsForAdd() {
		return PortsForAdd;
	}

	public void setPortsForAdd(List<PortInfo> portsForAdd) {
		PortsForAdd = portsForAdd;
	}
	
	

}
