/*
 * Base for fragments acting as ScrollableHelper scrollable containers; adds no members.
 */
package com.selralix.abp.find.areaquery.view;

import androidx.fragment.app.Fragment;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}
