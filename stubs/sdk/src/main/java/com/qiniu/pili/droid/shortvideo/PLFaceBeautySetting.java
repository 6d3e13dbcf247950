// Stand-in for Qiniu PLDroidShortVideo (com.qiniu.pili.droid.shortvideo), a native recorder/editor: plain, no camera opens and nothing records, captures or saves.
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
    }
}
