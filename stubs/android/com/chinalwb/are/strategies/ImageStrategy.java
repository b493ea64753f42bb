// Stand-in for the rich-text editor library (not served): how a picked image gets its URL.
package com.chinalwb.are.strategies;

import android.net.Uri;

import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

public interface ImageStrategy {
    void uploadAndInsertImage(Uri imageUri, ARE_Style_Image areStyleImage);
}
