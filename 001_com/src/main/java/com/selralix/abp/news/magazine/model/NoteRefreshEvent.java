/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.selralix.abp.news.magazine.model;

public class NoteRefreshEvent {
}
