package com.selralix.network.okhttpprogress;

public class ProgressResponseBody {
}
