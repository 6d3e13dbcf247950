package com.selralix.main.manager;

public class ProgressDialogManager {
}
