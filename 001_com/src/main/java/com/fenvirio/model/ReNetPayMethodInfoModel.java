/*
 * Holds a list of strings under the key cny; the list is null until setCny is called.
 */
package com.fenvirio.model;

import java.util.List;

public class ReNetPayMethodInfoModel {

    private List<String> cny;

    public void setCny(List<String> cny) {
        this.cny = cny;
    }

    public List<String> getCny() {
        return cny;
    }
}
