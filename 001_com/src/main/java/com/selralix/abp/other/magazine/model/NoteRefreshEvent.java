package com.selralix.abp.other.magazine.model;

/**
 * just let the new one know that something is changed
 */
public class NoteRefreshEvent {
}
