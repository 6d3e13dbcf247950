package com.selralix.abp.other.fishwiki.model;

public class HotWordRes {
}
