/*
 * Decodes one image file on the main thread when the screen is created and shows it in a single
 * ImageView.
 */
package com.fenrolio.zhundao.camera;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;

/**
 * Shows the picture at the "imgpath" extra; a tap closes it.
 */
public class PreviewImgActivity extends BaseRxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        ImageView ivPreview = findViewById(R.id.ivPreview);
        // decodeFile reads the image at full size and returns null for a missing or unreadable
        // file, which leaves the view empty.
        ivPreview.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgpath")));
        ivPreview.setOnClickListener(v -> finish());
    }
}
