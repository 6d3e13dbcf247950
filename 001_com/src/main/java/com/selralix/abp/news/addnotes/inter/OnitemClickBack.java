/*
 * Single callback that hands the listener an int position, named as a click.
 */
package com.selralix.abp.news.addnotes.inter;

public interface OnitemClickBack {
    void onClickBack(int pos);
}
