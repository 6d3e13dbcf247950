// Stands in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar.runtime), which
// desugared code calls in place of Throwable's own methods.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
