package com.selralix.abp.other.qr.model;

public class MerRuleGetCode {
}
