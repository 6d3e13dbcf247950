/*
 * Runs ArticlesHttpUtils.updateThreadSync on an AsyncTask background thread. The result is always
 * null and the other hooks are empty, so no result or progress reaches the UI thread.
 */
package com.selralix.abp.news.addarticle.util;

import android.os.AsyncTask;

public class ArticlesAscTask extends AsyncTask<Void, Integer, Integer> {
    ArticlesHttpUtils mArticlesHttpUtils;
    public ArticlesAscTask(ArticlesHttpUtils mArticlesHttpUtils) {
        this.mArticlesHttpUtils=mArticlesHttpUtils;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        mArticlesHttpUtils.updateThreadSync();
        return null;
    }

    @Override
    protected void onPostExecute(Integer integer) {
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }
}
