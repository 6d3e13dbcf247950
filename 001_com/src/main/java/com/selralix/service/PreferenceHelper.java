package com.selralix.service;

public class PreferenceHelper {
}
