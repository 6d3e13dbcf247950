/*
 * Reads a Bitmap from the file Fresco's main disk cache holds under the given key, returning null
 * for an empty key or a cache miss.
 */
package com.selralix.library.imagesfresco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoUtil {



    public static Bitmap getCacheBitmap(String path){
        if(TextUtils.isEmpty(path))
            return null;
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory()
                .getMainFileCache()
                .getResource(new SimpleCacheKey(path.toString()));
        Bitmap bitmap=null;
        // A cache miss leaves resource null, so decoding is skipped.
        if(resource!=null){
            bitmap = BitmapFactory.decodeFile(resource.getFile().getPath());
        }
        return bitmap;
    }
}
