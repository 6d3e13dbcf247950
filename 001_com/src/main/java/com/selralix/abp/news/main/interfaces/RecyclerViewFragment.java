/*
 * Lets code that holds only this interface reach a fragment's RecyclerView.
 */
package com.selralix.abp.news.main.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * fragment 实现
 */

public interface RecyclerViewFragment {

    RecyclerView getRecyclerView();
}
