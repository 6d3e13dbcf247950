/*
 * Response model that adds a MinorStatData payload to the fields inherited from BaseRes.
 */
package com.fenvirio.impl.model;

import com.fenvirio.base.BaseRes;

public class MinorStatRes extends BaseRes {

    private MinorStatData data;

    public MinorStatData getData() {
        return data;
    }

    public void setData(MinorStatData data) {
        this.data = data;
    }
}
