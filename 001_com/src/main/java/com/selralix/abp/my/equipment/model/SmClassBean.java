package com.selralix.abp.my.equipment.model;

public class SmClassBean {
}
