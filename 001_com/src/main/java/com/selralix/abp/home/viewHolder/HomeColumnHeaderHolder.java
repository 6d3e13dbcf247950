package com.selralix.abp.home.viewHolder;

/**
 * Header of the column (magazine) tab. FragmentHomeColumn only declares it and shows no header.
 */
public class HomeColumnHeaderHolder {
}
