// Stands in for JiaoZiVideoPlayer 6.2.x (cn.jzvd) JZMediaInterface as the app's modified copy had it: the media
// engine's state plus setEvent, a callback run when a source is prepared. Plain stand-in: no decoding.
package cn.jzvd;

public class JZMediaInterface {

    /** Callback run when a source has been prepared. */
    public interface Event {
        void onEvent();
    }

    public Object currentDataSource;
    public Object[] dataSourceObjects;
    long position;
    boolean playing;
    private Event event;

    public void setEvent(Event event) {
        this.event = event;
    }

    void prepared() {
        if (event != null) {
            event.onEvent();
        }
    }
}
