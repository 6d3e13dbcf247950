package com.selralix.network.model;

public class HostBean {
}
