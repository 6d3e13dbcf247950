/*
 * Adds nothing to DetailData, so it has the same fields, accessors and DetailData-prefixed
 * toString output.
 */
package com.selralix.model;

public class Fans extends DetailData {

}
