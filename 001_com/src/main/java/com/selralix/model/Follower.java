package com.selralix.model;

/**
 * Adds nothing to Fans, so it shares every DetailData field.
 */
public class Follower extends Fans {

}
