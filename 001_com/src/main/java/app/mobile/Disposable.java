/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * something that can be closed, with callbacks run when it is.
 */
package app.mobile;

public interface Disposable {

    void close();

    interface Callback {
        void dispose();
    }
}
