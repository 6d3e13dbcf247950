/*
 * Uploads one StoriesModel off the main thread. doInBackground picks an uploader by story type,
 * and any result reaches the caller only through the CallBack, since the pre, progress and post
 * hooks are empty.
 */
package com.selralix.abp.news.addnotes.util;

import android.os.AsyncTask;

import com.selralix.abp.news.addnotes.inter.CallBack;
import com.selralix.abp.news.addnotes.model.StoriesModel;

public class NotesAscTask extends AsyncTask<Void, Integer, Integer> {

    StoriesModel storiesModel;
    CallBack videoCallBack;

    public NotesAscTask(StoriesModel storiesModel, CallBack videoCallBack) {
        this.storiesModel = storiesModel;
        this.videoCallBack = videoCallBack;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Types 1 and 4 go to PostVideoUtil.upLoadVideo, and types 2, 3, 5 and 6 go to
        // PostPicsUtil.upLoadPics. Any other type uploads nothing, and the task result is always
        // null.
        if (storiesModel.getType() == 1) {
            new PostVideoUtil(storiesModel, videoCallBack).upLoadVideo();
        } else if (storiesModel.getType() == 2 ||
                storiesModel.getType() == 3 ||
                storiesModel.getType() == 5 ||
                storiesModel.getType() == 6) {
            new PostPicsUtil(storiesModel, videoCallBack)
                    .upLoadPics();

        } else if (storiesModel.getType() == 4) {
            new PostVideoUtil(storiesModel, videoCallBack).upLoadVideo();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Integer integer) {

    }
}
