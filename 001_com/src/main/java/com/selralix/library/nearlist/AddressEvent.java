package com.selralix.library.nearlist;

import com.selralix.db.publicDB.model.Region;

/**
 * EventBus event of the region chosen on the address screen, tagged with the caller's request
 * code.
 */
public class AddressEvent {

    private Region mRegion;
    private int requestCode;

    public AddressEvent(Region region) {
        mRegion = region;
    }

    public Region getmRegion() {
        return mRegion;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
