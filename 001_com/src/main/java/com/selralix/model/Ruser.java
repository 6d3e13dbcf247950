/*
 * Declares no members of its own, so each instance behaves exactly as a Fans does.
 */
package com.selralix.model;

public class Ruser extends Fans {

}
