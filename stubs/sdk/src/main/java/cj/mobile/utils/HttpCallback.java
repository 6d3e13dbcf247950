// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.utils;

import java.io.IOException;

public interface HttpCallback {
    void onError(IOException e);

    void onSuccess(String data);
}
