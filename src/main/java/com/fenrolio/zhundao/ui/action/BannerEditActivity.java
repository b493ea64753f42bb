/*
 * Lets the user pick a banner picture for an event, either from a server-supplied list or from a
 * photo taken or chosen on the device, and returns the choice to the caller. initData starts
 * AsyncActionBannerConfig, and its reply reaches MyHandler as a JSON string, which is flattened
 * into category header rows and picture rows for a three-column grid. Tapping a picture stores its
 * link. The upload button opens a camera/gallery dialog, and the chosen image goes through the
 * system cropper at 3:2. A cropped file within the size limit is uploaded through the presenter.
 * The 完成 button and a successful upload both finish with result code 1, carrying PICTURE_URL and
 * PICTURE_PATH.
 */
package com.fenrolio.zhundao.ui.action;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.BannerEditAdapter;
import com.fenrolio.zhundao.asynctask.action.AsyncActionBannerConfig;
import com.fenrolio.zhundao.base.BaseMvpActivity;
import com.fenrolio.zhundao.bean.ActionBannerBean;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.FileUtil;
import com.fenrolio.zhundao.utils.ImageUtil;
import com.fenrolio.zhundao.utils.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BannerEditActivity extends BaseMvpActivity<ActionEditPresenter> implements ActionEditContract.View {
    /**
     * GET_BANNER is the Message.what that MyHandler matches for the banner list reply.
     * PICTURE_UPLOAD is the tag passed with the presenter upload, so onSuccess and onError can
     * tell that callback apart.
     */
    public static final int GET_BANNER = 1;
    public static final int PICTURE_UPLOAD = 2;

    private final String MSG_PIC_READ_ERROR = "图片解析异常，请重新上传";
    private final String MSG_PIC_TOO_BIG = "图片过大，请压缩到10M内";
    private final String MSG_PIC_UPLOAD_ERROR = "图片上传失败，请重新上传";
    /**
     * 10 * 1024 * 1000 = 10,240,000 bytes; a cropped file larger than this is rejected before any
     * upload.
     */
    private static final int PICTURE_LOCAL_MAX_SIZE = 10 * 1024 * 1000;

    /**
     * These three request codes let onActivityResult route each startActivityForResult reply:
     * camera, then gallery, then cropper.
     */
    private static final int REQUEST_CODE_CAMERA = 18;
    private static final int REQUEST_CODE_GALLERY = 19;
    private static final int REQUEST_CODE_CROP = 20;

    private LinearLayout llUpload;
    private RecyclerView rlvBanner;
    public BannerEditAdapter bannerEditAdapter;
    /**
     * This flat row list is shared with the adapter and mutated in place, so notifyDataSetChanged
     * is enough to refresh the grid.
     */
    private List<ActionBannerBean.ActionBannerData> items = new ArrayList<>();
    /**
     * cameraUri is where the camera writes its photo, kept so onActivityResult can crop it.
     * cropUri is where the cropper writes, and it is read back at REQUEST_CODE_CROP.
     */
    private Uri cameraUri;
    private Uri cropUri;
    /**
     * Built on the first tap of the upload area and reused afterwards.
     */
    private NormalSelectionDialog dialog;
    /**
     * picUrl is the address handed back to the caller, and picPath pairs with it. Both start
     * empty, so pressing 完成 with nothing chosen returns empty strings.
     */
    private String picUrl = "";
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_banner_edit);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("编辑封面");
        ivBack.setOnClickListener(v -> finish());
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        // Returns whatever is currently chosen without uploading anything.
        tvRight.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("PICTURE_URL", picUrl);
            intent.putExtra("PICTURE_PATH", picPath);
            mContext.setResult(1, intent);
            mContext.finish();
        });

        rlvBanner = findViewById(R.id.rlv_banner);
        llUpload = findViewById(R.id.ll_upload);
    }

    @Override
    public void initListener() {
        llUpload.setOnClickListener(view -> {
            if (dialog == null) {
                ArrayList<String> menus = new ArrayList<>();
                menus.add("拍照");
                menus.add("从相册选择");
                dialog = new NormalSelectionDialog.Builder(mContext)
                        .setItemHeight(40)
                        .setItemWidth(0.9f)
                        .setItemTextColor(R.color.colorPrimaryDark)
                        .setItemTextSize(14)
                        .setCancleButtonText("取消")
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                // Position 0 is 拍照 and 1 is 从相册选择, matching the order of menus;
                                // cancel does not come through here.
                                switch (position) {
                                    case 0:
                                        selectPicFromCamera();
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        selectPicFromGallery();
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .build()
                        .setDatas(menus);
            }
            dialog.show();
        });

        // The adapter is bound to items here, and MyHandler relies on bannerEditAdapter being set
        // before it calls notifyDataSetChanged.
        rlvBanner.setLayoutManager(new GridLayoutManager(mContext, 3));
        bannerEditAdapter = new BannerEditAdapter(R.layout.list_item_banner_edit, R.layout.list_item_banner_edit_head, items);
        rlvBanner.setAdapter(bannerEditAdapter);
        bannerEditAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // Header rows are category labels and cannot be selected.
            if (items.get(position).isHeader) return;
            // Single selection: every row is cleared first, then only the tapped one is marked.
            for (ActionBannerBean.ActionBannerData data : items) {
                data.setSelect(false);
            }
            items.get(position).setSelect(true);
            bannerEditAdapter.notifyDataSetChanged();
            // Both fields get the same remote link, so for a list picture the caller sees it as
            // both URL and path.
            picPath = picUrl = items.get(position).t.getLink();
        });

    }

    @Override
    public void initData() {
        // The presenter is attached here so uploadPicture can use it later.
        mPresenter = new ActionEditPresenter(this);
        mPresenter.attachView(this);
        // The handler holds only a weak reference, so a reply arriving after the screen is gone is
        // dropped instead of touching a dead activity.
        MyHandler myHandler = new MyHandler(this);
        AsyncActionBannerConfig asyncTask = new AsyncActionBannerConfig(this, myHandler, GET_BANNER);
        asyncTask.execute();
    }

    @Override
    public void onSuccess(Object object, int tag) {
        // Only the upload tag is handled; object is the uploaded picture's address as a String.
        if (tag == PICTURE_UPLOAD) {
            //上传图片成功
            picUrl = (String) object;
            // Example: a.jpg becomes a.jpg?x-oss-process=style/bannerH5. An address that already
            // has a query string is left as it is.
            if (!picUrl.contains("?")) {
                picUrl += "?x-oss-process=style/bannerH5";
            }
            toast("上传成功");
            Intent intent = new Intent();
            intent.putExtra("PICTURE_URL", picUrl);
            intent.putExtra("PICTURE_PATH", picPath);
            mContext.setResult(1, intent);
            mContext.finish();
        }
    }

    @Override
    public void onError(String errorMsg, String code, int tag) {
        // Upload failures show a fixed message instead of the server text; any other tag shows
        // errorMsg.
        if (tag == PICTURE_UPLOAD) {
            toast(MSG_PIC_UPLOAD_ERROR);
        } else {
            toast(errorMsg);
        }
    }

    private void selectPicFromCamera() {
        // The lambda runs only once CAMERA has been granted through CommonUtil's dialog.
        CommonUtil.requestPermissionWithDialog(mContext, ()->{
            if (!FileUtil.checkSdCard()) {
                toast("SD卡不存在，不能拍照");
                return;
            }
            // The timestamped name gives each shot its own cache file.
            cameraUri = ImageUtil.getUriFromFile(FileUtil.getExternalCacheFile("photo_" + System.currentTimeMillis() + ".jpg"), false);

            // 跳转到调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT, the camera writes the full photo to cameraUri, which is why the
            // camera case reads cameraUri and not the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);

        }, "相机权限，用于拍照获得图片。", Manifest.permission.CAMERA);
    }

    private void selectPicFromGallery() {
        CommonUtil.requestPermissionWithDialog(mContext, ()->{
            Intent intent;
            // Below KitKat a generic image picker is used; from KitKat on, the pick goes straight
            // to MediaStore images. Either way, the returned URI goes to cropPhoto.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, REQUEST_CODE_GALLERY);

        }, "存储权限，用于访问相册以进行图片上传。", Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private String picPath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and the screen stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (cameraUri != null) {
                        cropPhoto(cameraUri, true);
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    if (data != null && data.getData() != null) {
                        cropPhoto(data.getData(), false);
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // The cropper wrote to cropUri, which is turned back into a file path so its
                    // size can be checked and the file uploaded.
                    String realPath = FileUtil.getRealFilePath(mContext, cropUri);
                    if (TextUtils.isEmpty(realPath)) {
                        toast(MSG_PIC_READ_ERROR);
                        return;
                    }
                    File newFile = new File(realPath);
                    long size = newFile.length();
                    if (size > PICTURE_LOCAL_MAX_SIZE) {
                         toast(MSG_PIC_TOO_BIG);
                        return;
                    }
                    // picPath is set before the upload starts, so onSuccess sends back the local
                    // path of this cropped file.
                    picPath = "file://" + realPath;
                    uploadPicture(newFile);
                    break;
            }
        }
    }

    private void cropPhoto(Uri uri, boolean isFromCamera) {
        // Each crop writes to a fresh timestamped cache file.
        cropUri = ImageUtil.getUriFromFile(FileUtil.getExternalCacheFile("crop_" + System.currentTimeMillis() + ".jpg"), true);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 调用系统裁剪
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isFromCamera) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // intent provides data, type
        intent.setDataAndType(uri, "image/*");
        // crop：true  true will do crop, false no do
        intent.putExtra("crop", "true");
        // aspectX ,aspectY  : width-height ratio
        intent.putExtra("aspectX", 3);
        // A 3:2 ratio with a 750x500 output gives every cropped banner the same shape.
        intent.putExtra("aspectY", 2);
        // outputX ,outputY set the picture size of our cropping
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 500);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // if return-data=true the cropping picture by Bitmap，this may return to failure in processing of the more big picture
        // so we can set this to false and set the outputUri this can solve the problem
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // face recognition for people
        intent.putExtra("noFaceDetection", true);
        // The result comes back to onActivityResult under REQUEST_CODE_CROP.
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void uploadPicture(File file) {
        // Without a network nothing is sent and no presenter callback fires, so the user sees only
        // this toast.
        if (!NetworkUtils.checkNetState(mContext)) {
            toast("请检查你的网络连接");
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file travels in the fileUpload part under its own name, with saveType active passed
        // alongside.
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileUpload", file.getName(), requestFile);
        String saveType = "active";
        mPresenter.uploadFile(body, saveType, PICTURE_UPLOAD);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<BannerEditActivity> mWkActivity;

        public MyHandler(BannerEditActivity activity) {
            mWkActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BannerEditActivity activity = mWkActivity.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                    case GET_BANNER:
                        // msg.obj is the raw JSON reply. A parse exception or a null result ends
                        // in the failure toast and leaves the current list untouched.
                        String result = (String) msg.obj;
                        List<ActionBannerBean> actionBannerBeans = null;
                        try {
                            actionBannerBeans = new Gson().fromJson(result, new TypeToken<List<ActionBannerBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (actionBannerBeans == null) {
                            Toast.makeText(activity, "获取封面列表失败", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Example: two categories holding 2 and 3 pictures give 7 rows: header, 2
                        // pictures, header, 3 pictures.
                        activity.items.clear();
                        for (int i = 0; i < actionBannerBeans.size(); i++) {
                            activity.items.add(new ActionBannerBean.ActionBannerData(true, actionBannerBeans.get(i).getCategory()));
                            for (int j = 0; j < actionBannerBeans.get(i).getList().size(); j++) {
                                activity.items.add(new ActionBannerBean.ActionBannerData(actionBannerBeans.get(i).getList().get(j)));
                            }
                        }
                        activity.bannerEditAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
