/*
 * A Serializable bean with no fields; GoShipMainFrag creates one per row.
 */
package com.selralix.abp.other.goship.model;

import java.io.Serializable;

public class MainItemBean implements Serializable{
}
