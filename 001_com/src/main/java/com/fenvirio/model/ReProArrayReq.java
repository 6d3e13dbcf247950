/*
 * Groups ReProIdReq entries, each pairing a proid with a counts value, in one list named proarray.
 */
package com.fenvirio.model;

import java.util.List;

public class ReProArrayReq {

    private List<ReProIdReq> proarray;

    public void setProarray(List<ReProIdReq> proarray) {
        this.proarray = proarray;
    }

    public List<ReProIdReq> getProarray() {
        return proarray;
    }
}
