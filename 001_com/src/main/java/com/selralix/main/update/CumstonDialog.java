package com.selralix.main.update;

public class CumstonDialog {
}
