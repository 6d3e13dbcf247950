package com.selralix.abp.my.personal.act;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.selralix.R;

/**
 * Shows one picture (extra "Avatar": its URL) over the whole screen; a tap closes it.
 */
public class BigImageAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        Glide.with(imageView)
                .load(getIntent().getStringExtra("Avatar"))
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(imageView);
    }
}
