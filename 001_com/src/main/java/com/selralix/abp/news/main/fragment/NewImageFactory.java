/*
 * Declares an empty public class with no fields or methods.
 */
package com.selralix.abp.news.main.fragment;

public class NewImageFactory {
}
