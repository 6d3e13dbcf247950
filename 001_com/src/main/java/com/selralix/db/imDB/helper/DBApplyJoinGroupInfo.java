package com.selralix.db.imDB.helper;

public class DBApplyJoinGroupInfo {
}
