package com.selralix.service;

public class UrlMakerParameter {
}
