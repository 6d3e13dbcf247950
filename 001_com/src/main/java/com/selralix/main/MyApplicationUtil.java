package com.selralix.main;

public class MyApplicationUtil {
}
