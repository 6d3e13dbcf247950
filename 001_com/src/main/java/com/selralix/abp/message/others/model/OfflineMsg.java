/*
 * Wraps a list of OfflineMod records in one field. The list stays null until setOfflineMod is
 * called.
 */
package com.selralix.abp.message.others.model;

import com.selralix.db.imDB.model.OfflineMod;

import java.util.List;

public class OfflineMsg {

    List<OfflineMod> offlineMod;

    public List<OfflineMod> getOfflineMod() {
        return offlineMod;
    }

    public void setOfflineMod(List<OfflineMod> offlineMod) {
        this.offlineMod = offlineMod;
    }
}
