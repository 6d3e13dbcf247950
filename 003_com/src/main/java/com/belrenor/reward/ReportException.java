/*
 * Checked exception carrying a numeric failure code, which also serves as its message.
 */
package com.belrenor.reward;

public final class ReportException extends Exception {
    public final int code;
    public static final int DEFAULT_CODE = 0;

    public ReportException(int code) {
        super(String.valueOf(code));
        this.code = code;
    }
}
