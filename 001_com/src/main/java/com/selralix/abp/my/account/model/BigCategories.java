package com.selralix.abp.my.account.model;

import com.selralix.db.publicDB.model.Name;
import java.io.Serializable;

/**
 * A second-hand big category from the app config, named per language.
 */
public class BigCategories implements Serializable {
    private Name name;

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }
}
