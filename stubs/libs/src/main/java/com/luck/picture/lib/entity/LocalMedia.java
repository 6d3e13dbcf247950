// Stands in for PictureSelector 2.x (com.luck.picture) LocalMedia as the app's modified copy had it: one picked
// media item, plus the fork's upload fields (listeners held as Object and cast by the callers, a Qiniu parameter map,
// returned URLs, md5, the original path). Serializable, as the picker hands lists back under "extra_result_media";
// the listeners are transient.
package com.luck.picture.lib.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LocalMedia implements Serializable {

    private int id;
    private String name;
    private String path;
    private String oldPath;
    private String compressPath;
    private String cutPath;
    private long duration;
    private long size;
    private long dateModified;
    private boolean isChecked;
    private boolean isCut;
    private boolean compressed;
    private boolean selected;
    private int position;
    private int num;
    private int mimeType;
    private String pictureType;
    private int width;
    private int height;
    private int rotation;
    private String album;
    private String description;
    private String latin;
    private String key;
    private String url;
    private String tag;
    private String md5;
    private String retimageUrl;
    private String retVideoThumbnail;
    private boolean local;
    private boolean vedio;
    private boolean longVedio;
    private HashMap<String, String> qiNiuMap = new HashMap<>();
    private transient Object upLoadVideoQINiuListen;
    private transient Object upLoadVideoQINiuListen2;
    private transient Object uploadImageListen;
    private transient Object upLoadVideoListen;
    private transient Object progressRequestListener;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public LocalMedia(String name, String path, long duration, int mimeType, String pictureType) {
        this(path, duration, mimeType, pictureType);
        this.name = name;
    }

    public LocalMedia(String path, long duration, boolean isChecked, int position, int num, int mimeType) {
        this.path = path;
        this.duration = duration;
        this.isChecked = isChecked;
        this.position = position;
        this.num = num;
        this.mimeType = mimeType;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getOldPath() { return oldPath; }
    public void setOldPath(String oldPath) { this.oldPath = oldPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDateModified() { return dateModified; }
    public void setDateModified(long dateModified) { this.dateModified = dateModified; }
    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean checked) { isChecked = checked; }
    public boolean isCut() { return isCut; }
    public void setCut(boolean cut) { isCut = cut; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getMimeType() { return mimeType; }
    public void setMimeType(int mimeType) { this.mimeType = mimeType; }
    public String getPictureType() { return pictureType; }
    public void setPictureType(String pictureType) { this.pictureType = pictureType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getRotation() { return rotation; }
    public void setRotation(int rotation) { this.rotation = rotation; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getLatin() { return latin; }
    public void setLatin(String latin) { this.latin = latin; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getRetimageUrl() { return retimageUrl; }
    public void setRetimageUrl(String retimageUrl) { this.retimageUrl = retimageUrl; }
    public String getRetVideoThumbnail() { return retVideoThumbnail; }
    public void setRetVideoThumbnail(String retVideoThumbnail) { this.retVideoThumbnail = retVideoThumbnail; }
    public boolean isLocal() { return local; }
    public void setLocal(boolean local) { this.local = local; }
    public boolean isVedio() { return vedio; }
    public void setVedio(boolean vedio) { this.vedio = vedio; }
    public boolean isLongVedio() { return longVedio; }
    public void setLongVedio(boolean longVedio) { this.longVedio = longVedio; }
    public Map<String, String> getQiNiuMap() { return qiNiuMap; }
    public void setQiNiuMap(Map<String, String> qiNiuMap) { this.qiNiuMap = qiNiuMap == null ? null : new HashMap<>(qiNiuMap); }
    public Object getUpLoadVideoQINiuListen() { return upLoadVideoQINiuListen; }
    public void setUpLoadVideoQINiuListen(Object listen) { this.upLoadVideoQINiuListen = listen; }
    public Object getUpLoadVideoQINiuListen2() { return upLoadVideoQINiuListen2; }
    public void setUpLoadVideoQINiuListen2(Object listen) { this.upLoadVideoQINiuListen2 = listen; }
    public Object getUploadImageListen() { return uploadImageListen; }
    public void setUploadImageListen(Object listen) { this.uploadImageListen = listen; }
    public Object getUpLoadVideoListen() { return upLoadVideoListen; }
    public void setUpLoadVideoListen(Object listen) { this.upLoadVideoListen = listen; }
    public Object getProgressRequestListener() { return progressRequestListener; }
    public void setProgressRequestListener(Object listener) { this.progressRequestListener = listener; }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "', compressPath='" + compressPath + "', cutPath='" + cutPath
                + "', duration=" + duration + ", mimeType=" + mimeType + ", pictureType='" + pictureType
                + "', width=" + width + ", height=" + height + ", retimageUrl='" + retimageUrl + "'}";
    }
}
