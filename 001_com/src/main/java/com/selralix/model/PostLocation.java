/*
 * Declares an empty class with no fields or methods.
 */
package com.selralix.model;

public class PostLocation {

}
