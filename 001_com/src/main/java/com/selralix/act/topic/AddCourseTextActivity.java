/*
 * Lets the user write or edit the text of a course entry, prefilled from the "edittext" extra.
 * Once the field passes validate, it returns the trimmed text to the caller under "coursetext"
 * with RESULT_OK. A counter beside the field shows how many of the 1000 allowed characters remain.
 */
package com.selralix.act.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.course_add_text)
public class AddCourseTextActivity extends Activity {

    @ViewById
    ImageView back, previewIv, finishIv;
    @ViewById
    TextView title, addCourseTextlimitTv;
    @ViewById
    LinearLayout titleRightGrp;
    @ViewById
    EditText addCourseTextEt;
    @Extra("edittext")
    String txt;
    @Extra("date")
    String date;
    private String tag = "AddCourseTextActivity";

    @AfterViews
    void init() {
        title.setText(StringUtil.getString(R.string.write_course));
        titleRightGrp.setVisibility(View.VISIBLE);
        previewIv.setImageResource(R.drawable.icon_date_blue_small_selector);
        if (!StringUtil.isStringNull(txt)) {
            addCourseTextEt.setText(txt);
        }
    }

    @Click({R.id.previewIv, R.id.finishIv, R.id.back})
    void onclick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.previewIv:
                break;
            case R.id.finishIv:
                // The keyboard closes first, whether or not validation then passes.
                SystemTool.keyboardClose(this);
                String text = addCourseTextEt.getText().toString().trim();
                // On failure the activity stays open with focus in the field and nothing is
                // returned. Back instead finishes without setting a result, so the caller gets
                // RESULT_CANCELED.
                if (validate()) {
                    i.putExtra("coursetext", text);
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
        }

    }

    /**
     * When StringUtil.isNull reports the field empty, this shows the write_course_tip toast, moves
     * focus to the field and returns false.
     */
    public boolean validate() {
        boolean valid = true;
        if (StringUtil.isNull(addCourseTextEt)) {
            ToastUtli.getInstance().showToast(R.string.write_course_tip);
            addCourseTextEt.requestFocus();
            valid = false;
        }
        return valid;
    }


    @AfterTextChange
    public void addCourseTextEtAfterTextChanged(TextView v) {
        // Utility.setEditLimitMax gets the 1000 maximum and returns the count shown as remaining;
        // a positive count shows in limit_color, and zero or less shows in red.
        int limit = Utility.setEditLimitMax(v, 1000, addCourseTextEt);
        addCourseTextlimitTv.setText(limit + "");
        if (limit > 0) {
            addCourseTextlimitTv.setTextColor(getResources()
                    .getColor(R.color.limit_color));
            addCourseTextlimitTv.setFocusable(true);
        } else {
            addCourseTextlimitTv.setTextColor(getResources().getColor(
                    R.color.red));
            addCourseTextlimitTv.setFocusable(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
