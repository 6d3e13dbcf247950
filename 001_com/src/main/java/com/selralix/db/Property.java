package com.selralix.db;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * A greenDAO property that also offers a prefix match.
 */
public class Property extends org.greenrobot.greendao.Property {

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    /** Rows whose column starts with the given text. */
    public WhereCondition likeStart(String value) {
        return like(value + "%");
    }
}
