// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.fw.activity;

import android.app.Activity;

public class PtgInteractionPortraitActivity extends Activity {
    public interface ActivityListener {
    }
}
