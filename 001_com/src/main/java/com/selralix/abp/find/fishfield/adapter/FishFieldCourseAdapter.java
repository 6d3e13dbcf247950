/*
 * Declares an empty class that has no members or behaviour.
 */
package com.selralix.abp.find.fishfield.adapter;

public class FishFieldCourseAdapter {
}
