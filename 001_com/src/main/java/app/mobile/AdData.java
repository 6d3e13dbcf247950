/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the material of one ad (links, click type, images, show settings). The stand-in SDK
 * loads no ad, so none is ever filled.
 */
package app.mobile;

import java.util.ArrayList;
import java.util.List;

public class AdData {

    public String title;
    public String landingUrl;
    public String deepLink;
    public int clickType;
    public boolean proxied;
    public boolean video;
    public AppInfo appInfo;
    public Material material;
    public ClickPoint clickPoint;
    public AdShowConfig showConfig;
    public List<Image> images = new ArrayList<>();
    public Image videoCover;
    public LinkInfo linkInfo;
    public String webTitle;
    public String webExtra;

    public Image getImage() {
        return images.isEmpty() ? null : images.get(0);
    }

    public int getImageWidth() {
        Image image = getImage();
        return image != null ? image.width : 0;
    }

    public int getImageHeight() {
        Image image = getImage();
        return image != null ? image.height : 0;
    }

    public boolean isVideo() {
        return video;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getWebExtra() {
        return webExtra;
    }

    public static class AppInfo {
        public String packageName;

        public String getPackage_name() {
            return packageName;
        }
    }

    public static class Material {
        public String imageUrl;
    }

    public static class Image {
        public String url;
        public int width;
        public int height;
    }

    public static class LinkInfo {
        public String url;
    }
}
