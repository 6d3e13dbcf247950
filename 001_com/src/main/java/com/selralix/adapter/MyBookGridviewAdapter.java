package com.selralix.adapter;

/**
 * The book grid adapter that MyBookStandAdapter keeps a field of; nothing calls a member of it.
 */
public class MyBookGridviewAdapter {
}
