/*
 * Declares an annotation type with no members; without @Retention it gets CLASS retention.
 */
package com.selralix.abp.my.merchants.model;

public @interface FooAnnotation {

}
