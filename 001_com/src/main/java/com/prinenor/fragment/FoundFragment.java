package com.prinenor.fragment;

import com.selralix.abp.find.mainv3.ui.FindMainV3Fragment;

/**
 * The "found" (discover) tab of the old home screen: the discover page of the current home.
 */
public class FoundFragment extends FindMainV3Fragment {
}
