// Stands in for JieCaoVideoPlayer 5.x (fm.jiecao) JCMediaManager: the shared media engine's flags, source and state.
// Plain stand-in: no decoding.
package fm.jiecao.jcvideoplayer_lib;

public class JCMediaManager {

    private static JCMediaManager sInstance;
    public boolean isWifiTipDialogShowed;
    public boolean isNoWifiAutoPlayVideo;
    public String currentUrl;
    public boolean playing;

    public static synchronized JCMediaManager instance() {
        if (sInstance == null) {
            sInstance = new JCMediaManager();
        }
        return sInstance;
    }

    public void prepare(String url) {
        currentUrl = url;
        playing = true;
    }

    public void releaseMediaPlayer() {
        currentUrl = null;
        playing = false;
    }
}
