// Stand-in for the rich-text editor library: the image button picks a picture and hands it to the
// editor's image strategy.
package com.chinalwb.are.styles.toolitems;

import android.app.Activity;
import android.content.Intent;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

public class ARE_ToolItem_Image extends IARE_ToolItem {

    public static final int REQUEST_CODE = 0x1357;

    @Override
    public String getLabel() {
        return "图片";
    }

    @Override
    public void onClick(AREditText editText) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) editText.getContext()).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(AREditText editText, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && editText.getImageStrategy() != null) {
            editText.getImageStrategy().uploadAndInsertImage(data.getData(), new ARE_Style_Image(editText));
        }
    }
}
