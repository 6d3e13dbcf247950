package com.selralix.db.anglerDB.model;

public class Bait {
}
