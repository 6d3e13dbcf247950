package com.selralix.db.anglerDB.dao;

public class DaoMaster {
}
