package com.selralix.model;

public class Gag {
}
