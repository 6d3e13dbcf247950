/*
 * A one-method contract; each implementer decides what scrollToTop does.
 */
package com.selralix.abp.news.main.interfaces;

public interface ScrollToTop {

    void scrollToTop();
}
