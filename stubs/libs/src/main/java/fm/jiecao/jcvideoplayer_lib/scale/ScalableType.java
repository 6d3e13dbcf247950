// Stands in for JieCaoVideoPlayer 5.x (fm.jiecao) scale.ScalableType as the app's modified copy had it.
package fm.jiecao.jcvideoplayer_lib.scale;

public enum ScalableType {
    NONE, FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER_CROP
}
