// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps): plain, it serves no ad.
package xyz.adscope.amps.common;

public class AMPSError {
    private final String code;
    private final String message;

    public AMPSError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
