package com.selralix.abp.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Placeholder page for a channel flag FragmentFactory does not know: shows the "TITLE" argument.
 */
public class FragmentText extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        if (getArguments() != null) {
            textView.setText(getArguments().getString("TITLE"));
        }
        return textView;
    }
}
