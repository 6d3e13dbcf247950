// Stands in for PictureSelector 2.x (com.luck.picture) PictureSelector: the entry point. Picking goes through
// PickerActivity and the system's content picker; results come back as LocalMedia lists, either the library's own
// "extra_result_media" extra or the picked Uris, copied to files when the provider gives no file path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static Context sAppContext;
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return mActivity;
    }

    /** @param mimeType 0 all, 1 image, 2 video, 3 audio (PictureMimeType.ofXxx) */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** Shows the media at position with the system viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        LocalMedia media = medias.get(position);
        String type = media.getPictureType() != null ? media.getPictureType() : "image/*";
        view(media.getPath(), type);
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        if (path == null) {
            return;
        }
        Uri uri = PictureMimeType.isHttp(path) || path.startsWith("content:") ? Uri.parse(path)
                : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The picked media from a result Intent; an empty list when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Object selection = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (selection instanceof List) {
            return (List<LocalMedia>) selection;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPicked(result, clip.getItemAt(i).getUri(), data.getType());
            }
        } else if (data.getData() != null) {
            addPicked(result, data.getData(), data.getType());
        }
        return result;
    }

    private static void addPicked(List<LocalMedia> result, Uri uri, String intentType) {
        if (uri == null) {
            return;
        }
        String type = intentType;
        String name = uri.getLastPathSegment();
        String path = null;
        long size = 0;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
            size = new File(path).length();
        } else if (sAppContext != null) {
            ContentResolver resolver = sAppContext.getContentResolver();
            if (resolver.getType(uri) != null) {
                type = resolver.getType(uri);
            }
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (nameIndex >= 0 && cursor.getString(nameIndex) != null) {
                        name = cursor.getString(nameIndex);
                    }
                    if (sizeIndex >= 0) {
                        size = cursor.getLong(sizeIndex);
                    }
                    if (dataIndex >= 0 && cursor.getString(dataIndex) != null
                            && new File(cursor.getString(dataIndex)).canRead()) {
                        path = cursor.getString(dataIndex);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (path == null) {
                path = copyToCache(resolver, uri, name);
            }
        }
        if (path == null) {
            path = uri.toString();
        }
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        }
        if (type == null) {
            type = "image/jpeg";
        }
        LocalMedia media = new LocalMedia(name, path, 0, PictureMimeType.isPictureType(type), type);
        media.setSize(size);
        media.setOldPath(uri.toString());
        media.setVedio(PictureMimeType.isPictureType(type) == PictureConfig.TYPE_VIDEO);
        result.add(media);
    }

    private static String copyToCache(ContentResolver resolver, Uri uri, String name) {
        File dir = new File(sAppContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "media" : new File(name).getName()));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
