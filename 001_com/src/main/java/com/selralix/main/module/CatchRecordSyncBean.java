package com.selralix.main.module;

import com.selralix.db.anglerDB.model.CatchRecordSync;
import java.util.List;

public class CatchRecordSyncBean {
    private int code;
    private List<CatchRecordSync> data;

    public int getCode() {
        return code;
    }

    public List<CatchRecordSync> getData() {
        return data;
    }
}
