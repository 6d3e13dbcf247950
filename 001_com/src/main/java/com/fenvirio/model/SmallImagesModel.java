/*
 * Holds a list of image URL strings and can return a copy of that list in which every entry
 * carries a scheme.
 */
package com.fenvirio.model;

import java.util.ArrayList;
import java.util.List;

public class SmallImagesModel {
    private List<String> string;

    public List<String> getString() {
        return string;
    }

    public List<String> getFormatString() {
        List<String> list = new ArrayList<>();
        if (string != null) {
            for (String url : string) {
                if (!url.contains("https:") && !url.contains("http:")) {
                    list.add("https:" + url);
                } else {
                    list.add(url);
                }
            }
        }

        return list;
    }

    public void setString(List<String> string) {
        this.string = string;
    }
}
