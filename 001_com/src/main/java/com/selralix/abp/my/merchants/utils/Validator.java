package com.selralix.abp.my.merchants.utils;

import java.util.regex.Pattern;

/**
 * Format checks for the shop form's e-mail and web address fields.
 */
public class Validator {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern URL = Pattern.compile("^((https?|ftp)://)?([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}(:\\d+)?(/\\S*)?$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isUrl(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }
}
