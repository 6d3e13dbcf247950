// Stands in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh) RefreshKernel: handed to a header on start.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    RefreshKernel setState(RefreshState state);
}
