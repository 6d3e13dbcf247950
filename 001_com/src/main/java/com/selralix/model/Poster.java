/*
 * Fans subtype that adds only a fixed serialization version id.
 */
package com.selralix.model;

import java.io.Serializable;

public class Poster extends Fans implements Serializable{

	private static final long serialVersionUID = 1L;

}
