/*
 * Hosts a rich-text editor for an activity's detail text, loading the HTML passed in the starting
 * intent and returning the edited HTML when the finish button is tapped. A formatting toolbar is
 * built and bound to the editor, and the editor's image strategy resolves each picked image to a
 * file, checks it, and uploads it through the presenter. The presenter answers through onSuccess
 * or onError, and onSuccess inserts the returned URL using the image style saved at pick time. A
 * toolbar scroll listener and an arrow button let the user jump the toolbar between its two ends.
 */
package com.fenrolio.zhundao.ui.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentCenter;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentLeft;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentRight;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_At;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_BackgroundColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontSize;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Hr;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Italic;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Link;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListNumber;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Quote;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Strikethrough;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Subscript;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Superscript;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Underline;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseMvpActivity;
import com.fenrolio.zhundao.utils.FileUtil;
import com.fenrolio.zhundao.utils.NetworkUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ActionDetailEditActivity extends BaseMvpActivity<ActionEditPresenter> implements ActionEditContract.View {
    //1024 * 1000 * 10
    private static final int PICTURE_LOCAL_MAX_SIZE = 10240000;
    /**
     * Request code sent with each picture upload and matched in onSuccess and onError, to tell
     * upload replies from any other request.
     */
    public static final int PICTURE_UPLOAD = 2;

    /**
     * True once the toolbar is scrolled far enough that its content's right edge is visible; set
     * by the scroll listener and the arrow click, and read by the click to pick a direction.
     */
    private boolean scrollerAtEnd;
    private IARE_Toolbar mToolbar;
    private AREditText mEditText;
    /**
     * Style handed over by the latest image pick; onSuccess uses it to put the uploaded image into
     * the editor.
     */
    private ARE_Style_Image areStyleImage;

    /**
     * Toast texts for an unreadable image path, an oversized file and a failed upload.
     */
    private final String MSG_PIC_READ_ERROR = "图片解析异常，请重新上传";
    private final String MSG_PIC_TOO_BIG = "图片过大，请压缩到10M内";
    private final String MSG_PIC_UPLOAD_ERROR = "图片上传失败，请重新上传";

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_action_detail_edit);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("编辑活动详情");
        ivBack.setOnClickListener(v -> finish());


        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(v -> {
            // Hides the keyboard using the editor's window token before the screen closes.
            hideInputForce(mContext, mEditText);
            Intent intent = new Intent();
            // The edited content is serialized to HTML under the same key that initData reads.
            intent.putExtra("ACTIVITY_DETAIL", mEditText.getHtml());
            // Callers receive result code 1, which equals Activity.RESULT_FIRST_USER, not
            // RESULT_OK.
            mContext.setResult(1, intent);
            mContext.finish();
        });
        // initListener depends on mToolbar and mEditText being assigned here first.
        mToolbar = (IARE_Toolbar) findViewById(R.id.areToolbar);
        mEditText = findViewById(R.id.arEditText);
    }

    @Override
    public void initListener() {
        // One instance of each tool item; the order of the addToolbarItem calls below sets their
        // order on the toolbar.
        ARE_ToolItem_Bold mARE_ToolItem_Bold = new ARE_ToolItem_Bold();
        ARE_ToolItem_Italic mARE_ToolItem_Italic = new ARE_ToolItem_Italic();
        ARE_ToolItem_Underline mARE_ToolItem_Underline = new ARE_ToolItem_Underline();
        ARE_ToolItem_Strikethrough mARE_ToolItem_Strikethrough = new ARE_ToolItem_Strikethrough();
        ARE_ToolItem_FontSize mARE_ToolItem_FontSize = new ARE_ToolItem_FontSize();
        ARE_ToolItem_FontColor mARE_ToolItem_FontColor = new ARE_ToolItem_FontColor();
        ARE_ToolItem_BackgroundColor mARE_ToolItem_BackgroundColor = new ARE_ToolItem_BackgroundColor();
        ARE_ToolItem_Quote mARE_ToolItem_Quote = new ARE_ToolItem_Quote();
        ARE_ToolItem_ListNumber mARE_ToolItem_ListNumber = new ARE_ToolItem_ListNumber();
        ARE_ToolItem_ListBullet mARE_ToolItem_ListBullet = new ARE_ToolItem_ListBullet();
        ARE_ToolItem_Hr mARE_ToolItem_Hr = new ARE_ToolItem_Hr();
        ARE_ToolItem_Link mARE_ToolItem_Link = new ARE_ToolItem_Link();
        ARE_ToolItem_Subscript mARE_ToolItem_Subscript = new ARE_ToolItem_Subscript();
        ARE_ToolItem_Superscript mARE_ToolItem_Superscript = new ARE_ToolItem_Superscript();
        ARE_ToolItem_AlignmentLeft mARE_ToolItem_AlignmentLeft = new ARE_ToolItem_AlignmentLeft();
        ARE_ToolItem_AlignmentCenter mARE_ToolItem_AlignmentCenter = new ARE_ToolItem_AlignmentCenter();
        ARE_ToolItem_AlignmentRight mARE_ToolItem_AlignmentRight = new ARE_ToolItem_AlignmentRight();
        ARE_ToolItem_Image mARE_ToolItem_Image = new ARE_ToolItem_Image();
        ARE_ToolItem_At mARE_ToolItem_At = new ARE_ToolItem_At();

        mToolbar.addToolbarItem(mARE_ToolItem_Bold);
        mToolbar.addToolbarItem(mARE_ToolItem_Italic);
        mToolbar.addToolbarItem(mARE_ToolItem_Underline);
        mToolbar.addToolbarItem(mARE_ToolItem_Strikethrough);
        mToolbar.addToolbarItem(mARE_ToolItem_FontSize);
        mToolbar.addToolbarItem(mARE_ToolItem_FontColor);
        mToolbar.addToolbarItem(mARE_ToolItem_BackgroundColor);
        mToolbar.addToolbarItem(mARE_ToolItem_Quote);
        mToolbar.addToolbarItem(mARE_ToolItem_ListNumber);
        mToolbar.addToolbarItem(mARE_ToolItem_ListBullet);
        mToolbar.addToolbarItem(mARE_ToolItem_Hr);
        mToolbar.addToolbarItem(mARE_ToolItem_Link);
        mToolbar.addToolbarItem(mARE_ToolItem_Subscript);
        mToolbar.addToolbarItem(mARE_ToolItem_Superscript);
        mToolbar.addToolbarItem(mARE_ToolItem_AlignmentLeft);
        mToolbar.addToolbarItem(mARE_ToolItem_AlignmentCenter);
        mToolbar.addToolbarItem(mARE_ToolItem_AlignmentRight);
        mToolbar.addToolbarItem(mARE_ToolItem_Image);
        mToolbar.addToolbarItem(mARE_ToolItem_At);
        // Connects the toolbar to the editor so the added items act on the editor's text.
        mEditText.setToolbar(mToolbar);

        // The image item calls this with the picked image's Uri and the style that can insert it.
        mEditText.setImageStrategy(new ImageStrategy() {
            @Override
            public void uploadAndInsertImage(Uri imageUri, ARE_Style_Image areStyleImage) {
                //获取图片的路径：
                String path = FileUtil.getRealFilePath(mContext, imageUri);
                // An empty or null path means the Uri could not be turned into a file, so nothing
                // is uploaded.
                if (TextUtils.isEmpty(path)) {
                    toast(MSG_PIC_READ_ERROR);
                    return;
                }
                File uploadFile = new File(path);
                if (uploadFile.length() > PICTURE_LOCAL_MAX_SIZE) {
                    toast(MSG_PIC_TOO_BIG);
                    return;
                }
                // Saved so that the asynchronous upload reply can insert the image.
                ActionDetailEditActivity.this.areStyleImage = areStyleImage;
                uploadPicture(uploadFile);
            }
        });

        initToolbarArrow();
    }

    @Override
    public void initData() {
        // The starting intent must carry extras, since getExtras() would return null and this line
        // would throw.
        String activityDetail = getIntent().getExtras().getString("ACTIVITY_DETAIL");
        mEditText.fromHtml(activityDetail);
        // The presenter is created and attached here; uploadPicture calls it, and its replies come
        // back through onSuccess and onError.
        mPresenter = new ActionEditPresenter(this);
        mPresenter.attachView(this);
    }


    /**
     * Keeps the arrow icon in step with the toolbar's horizontal scroll position and makes tapping
     * the arrow jump to one end.
     */
    private void initToolbarArrow() {
        final ImageView imageView = findViewById(R.id.arrow);
        // The scroll listener is only attached when the toolbar is the default scrolling
        // implementation.
        if (mToolbar instanceof ARE_ToolbarDefault) {
            ((ARE_ToolbarDefault) mToolbar).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // With scrollX 0, width 400 and content width 1000, 0 + 400 < 1000 shows the
                    // right arrow; at scrollX 600, 600 + 400 is not less than 1000, so the left
                    // arrow shows and the toolbar counts as at its end.
                    if (((ARE_ToolbarDefault) mToolbar).getScrollX() + ((ARE_ToolbarDefault) mToolbar).getWidth() < ((ARE_ToolbarDefault) mToolbar).getChildAt(0).getWidth()) {
                        imageView.setImageResource(R.drawable.arrow_right);
                        scrollerAtEnd = false;
                    } else {
                        imageView.setImageResource(R.drawable.arrow_left);
                        scrollerAtEnd = true;
                    }
                }
            });
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollerAtEnd) {
                    ((ARE_ToolbarDefault) mToolbar).smoothScrollBy(-Integer.MAX_VALUE, 0);
                    // The flag is updated at once instead of waiting for the scroll listener.
                    scrollerAtEnd = false;
                } else {
                    // Scrolling by the whole content width gets clamped at the right end, so it
                    // always lands there.
                    final int width = ((ARE_ToolbarDefault) mToolbar).getChildAt(0).getWidth();
                    ((ARE_ToolbarDefault) mToolbar).smoothScrollBy(width, 0);
                    scrollerAtEnd = true;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so toolbar items that launched another screen, such as the image picker,
        // receive their result.
        mToolbar.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(Object o, int requestCode) {
        if (requestCode == PICTURE_UPLOAD) {
            // For uploads the result object is expected to be the image URL string.
            String imgUrl = (String) o;
            // The processing style is added only when the URL has no query yet: "a.jpg" becomes
            // "a.jpg?x-oss-process=style/contentH5", while "a.jpg?v=1" is left as is.
            if (!imgUrl.contains("?")) {
                imgUrl += "?x-oss-process=style/contentH5";
            }
            // Stays null until an image has been picked, in which case the URL is dropped.
            if (areStyleImage != null) {
                areStyleImage.insertImage(imgUrl, AreImageSpan.ImageType.URL);
            }
        }
    }

    @Override
    public void onError(String msg, String code, int requestCode) {
        // Upload failures show the fixed message, while other requests show the message they
        // returned.
        if (requestCode == PICTURE_UPLOAD) {
            toast(MSG_PIC_UPLOAD_ERROR);
        } else {
            toast(msg);
        }
    }

    /**
     * 上传图片
     *
     * @param picImg
     */
    private void uploadPicture(File picImg) {
        // Without a network the upload is skipped after a toast, and no image is inserted.
        if (!NetworkUtils.checkNetState(mContext)) {
            toast("请检查你的网络连接");
            return;
        }
        // The whole file becomes the body of the form field "fileUpload" under its own file name;
        // "active" and the request code go to the presenter with it.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), picImg);
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileUpload", picImg.getName(), requestFile);
        mPresenter.uploadFile(body, "active", PICTURE_UPLOAD);
    }


    /**
     * Static helper that returns quietly when either argument is null, and asks the input method
     * manager to hide the keyboard for the view's window.
     */
    public static void hideInputForce(Activity activity, View focusView) {
        if (activity == null || focusView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

}
