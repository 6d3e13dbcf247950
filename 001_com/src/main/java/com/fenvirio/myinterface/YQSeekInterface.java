/*
 * Callback holding a single method with no arguments and no result.
 */
package com.fenvirio.myinterface;

public interface YQSeekInterface {
    void callBack();
}
