package com.selralix.pay;

public class PayUtils {
}
