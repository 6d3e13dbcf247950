package videoedit;

import java.io.Serializable;

/** One frame taken from a video: the saved picture's path and its time in the video (ms). */
public class VideoEditInfo implements Serializable {
    public String path;
    public long time;
}
