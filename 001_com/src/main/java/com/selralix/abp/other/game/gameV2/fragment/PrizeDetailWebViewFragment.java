package com.selralix.abp.other.game.gameV2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.selralix.db.publicDB.model.Name;

import java.util.Map;

/**
 * First page of a prize's detail: the prize description (HTML, given as text or as a text per language) in a web
 * view. The description may arrive before or after the view is made.
 */
public class PrizeDetailWebViewFragment extends Fragment {

    private WebView mWebView;
    private String mHtml;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(requireContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        show();
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    public void setWebView(Object description) {
        if (description == null) {
            mHtml = "";
        } else if (description instanceof Map) {
            Gson gson = new Gson();
            mHtml = Name.getLangKey(gson.fromJson(gson.toJson(description), Name.class));
        } else {
            mHtml = description.toString();
        }
        show();
    }

    private void show() {
        if (mWebView != null && mHtml != null) {
            mWebView.loadDataWithBaseURL(null, mHtml, "text/html", "utf-8", null);
        }
    }
}
