package com.selralix.model;

public class Add {
}
