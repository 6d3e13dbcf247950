// Stands in for Android-PullToRefresh 2.1.1 (com.handmark.pulltorefresh) ILoadingLayout: the header/footer labels.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
