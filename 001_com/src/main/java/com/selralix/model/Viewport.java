package com.selralix.model;

public class Viewport {
}
