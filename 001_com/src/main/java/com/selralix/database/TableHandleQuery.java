package com.selralix.database;

public class TableHandleQuery {
}
