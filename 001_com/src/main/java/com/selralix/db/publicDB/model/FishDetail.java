package com.selralix.db.publicDB.model;

public class FishDetail {
}
