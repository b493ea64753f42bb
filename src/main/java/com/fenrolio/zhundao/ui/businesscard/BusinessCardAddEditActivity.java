/*
 * Lets the user create or edit a business card with name, phone, company, duty and a picture that
 * must contain a QR code, then saves it to the server. A picture comes from the camera or the
 * gallery and goes through a square crop into cropUri. It is then size-checked and scanned for a
 * QR code off the main thread, and uploaded only when a code is found. The upload's returned URL
 * and the scanned code become picUrl and QrCodeStr. Save calls updateBusinessCard when id was
 * filled from a DETAIL extra and addBusinessCard otherwise, both checking the same required fields
 * first.
 */
package com.fenrolio.zhundao.ui.businesscard;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.king.zxing.util.CodeUtils;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.BusinessCardList;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.FileUtil;
import com.fenrolio.zhundao.utils.ImageUtil;
import com.fenrolio.zhundao.utils.NetworkUtils;
import com.fenrolio.zhundao.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BusinessCardAddEditActivity extends BaseRxAppCompatActivity {
    /**
     * Toast texts for the crop-result and upload-failure paths.
     */
    private final String MSG_PIC_READ_ERROR = "图片解析异常，请重新上传";
    private final String MSG_PIC_TOO_BIG = "图片过大，请压缩到10M内";
    private final String MSG_PIC_UPLOAD_ERROR = "图片上传失败，请重新上传";

    /**
     * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart;
     * each must stay distinct.
     */
    private static final int REQUEST_CODE_CAMERA = 18;
    private static final int REQUEST_CODE_GALLERY = 19;
    private static final int REQUEST_CODE_CROP = 20;
    /**
     * Built on the first tap of the picture and reused on later taps.
     */
    private NormalSelectionDialog dialog;
    /**
     * 10 * 1024 * 1000 = 10,240,000 bytes; a cropped file larger than this is rejected before
     * scanning.
     */
    private static final int PICTURE_LOCAL_MAX_SIZE = 10 * 1024 * 1000;  // 图片大小最大值

    /**
     * Set by selectPicFromCamera before the camera starts and read when its result returns, since
     * the camera writes the photo to this URI instead of returning it.
     */
    private Uri cameraUri;
    /**
     * Set by cropPhoto before the crop starts; the crop branch reads the file from here because
     * the crop is asked not to return data.
     */
    private Uri cropUri;

    private EditText edtName, edtPhone, edtCompany, edtDuty;
    private ImageView ivPic;

    /**
     * Empty means a new card; a value loaded from the DETAIL extra makes saving an update.
     */
    private String id = "";
    private String picUrl;
    private String QrCodeStr;
    /**
     * The code read from a picked picture; it becomes QrCodeStr once that picture is uploaded.
     */
    private String pickedQrCodeStr;
    /**
     * Local file URI of the last picture found to contain a code, shown in ivPic once its upload
     * succeeds.
     */
    private String picPath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_card_add);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("添加名单");
        ivBack.setOnClickListener(v -> {
            finish();
        });

        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        // Add versus update is decided from id at click time.
        tvRight.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(id)) {
                updateBusinessCard();
            } else {
                addBusinessCard();
            }
        });

        // initView must run before initData, which writes into the fields it looks up.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog is not left showing after the activity is gone, and the
        // reference is dropped.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving all picture state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (cameraUri != null) {
                        // The camera output goes through the crop step; true lets cropPhoto add
                        // URI grant flags on newer Android versions.
                        cropPhoto(cameraUri, true);
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    if (data != null && data.getData() != null) {
                        cropPhoto(data.getData(), false);
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // The cropped file is located from cropUri, not from data, because the crop
                    // was started with return-data false.
                    String filePath = FileUtil.getRealFilePath(mContext, cropUri);
                    if (TextUtils.isEmpty(filePath)) {
                        toast(MSG_PIC_READ_ERROR);
                        return;
                    }
                    File file = new File(filePath);
                    // For example, a 12 MB file stops here with MSG_PIC_TOO_BIG and nothing is
                    // scanned or uploaded.
                    if (file.length() > PICTURE_LOCAL_MAX_SIZE) {  // 图片大小不许超过10M
                        toast(MSG_PIC_TOO_BIG);
                        return;
                    }

                    // Decoding and scanning run on a new thread so the UI is not blocked; the
                    // outcome is handled back on the UI thread, where the toast is shown and the
                    // upload starts.
                    new Thread(() -> {
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        //开始解析
                        String qrCode = CodeUtils.parseCode(bitmap);
                        runOnUiThread(() -> {
                            // The picture is uploaded only if it contains a QR code. Otherwise, or
                            // while the upload has not succeeded, the previous picUrl and QrCodeStr
                            // stay as they were.
                            if (TextUtils.isEmpty(qrCode)) {
                                Toast.makeText(BusinessCardAddEditActivity.this, "图片中没有二维码，请重新选择", Toast.LENGTH_SHORT).show();
                            } else {
                                // Held aside until the upload succeeds, so a failed upload never
                                // pairs the old picture with the new code.
                                pickedQrCodeStr = qrCode;
                                picPath = "file://" + filePath;
                                uploadPicture(file);
                            }
                        });
                    }).start();
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        edtName = findViewById(R.id.edtName);
        edtPhone = findViewById(R.id.edtPhone);
        edtCompany = findViewById(R.id.edtCompany);
        edtDuty = findViewById(R.id.edtDuty);

        ivPic = findViewById(R.id.ivPic);
    }

    private void initListener() {
        ivPic.setOnClickListener(v -> {
            if (dialog == null) {
                ArrayList<String> list = new ArrayList<>();
                list.add("拍照");
                list.add("从相册选择");
                dialog = new NormalSelectionDialog.Builder(mContext)
                        .setItemHeight(40)
                        .setItemWidth(0.9f)
                        .setItemTextColor(R.color.colorPrimaryDark)
                        .setItemTextSize(14)
                        .setCancleButtonText("取消")
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                // Items are in list order: position 0 opens the camera and
                                // position 1 the gallery.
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
                        .setDatas(list);
            }
            dialog.show();
        });
    }

    private void initData() {
        // Without extras the screen stays in add mode with empty fields.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            String detail = bundle.getString("DETAIL");
            // A failure is only printed; fields already set stay set, and if it happens before id
            // is read, id stays empty and saving adds a new card.
            try {
                Gson gson = new Gson();
                BusinessCardList.ListDTO listDTO = gson.fromJson(detail, BusinessCardList.ListDTO.class);
                edtName.setText(listDTO.getName());
                edtPhone.setText(listDTO.getPhone());
                edtCompany.setText(listDTO.getCompany());
                edtDuty.setText(listDTO.getDuty());
                picUrl = listDTO.getWeChatUrl();
                QrCodeStr = listDTO.getQrCodeStr();
                id = listDTO.getId();
                // The stored picture is shown from its URL, while newly picked pictures are shown
                // from their local path.
                Glide.with(mContext)
                        .load(picUrl)
                        .into(ivPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void selectPicFromCamera() {
        CommonUtil.requestPermissionWithDialog(mContext, () -> {
            if (!FileUtil.checkSdCard()) {
                toast("SD卡不存在，不能拍照");
                return;
            }
            // Each photo gets a new timestamped cache file name so earlier captures are not
            // overwritten.
            cameraUri = ImageUtil.getUriFromFile(FileUtil.getExternalCacheFile("photo_" + System.currentTimeMillis() + ".jpg"), false);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }, "相机权限，用于拍照获得图片。", Manifest.permission.CAMERA);
    }

    /**
     * 从相册选择
     */
    private void selectPicFromGallery() {
        CommonUtil.requestPermissionWithDialog(mContext, () -> {
            Intent intent;
            // Below KitKat the generic content picker filtered to images is used; from KitKat on,
            // the media store's image picker is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");  // 查看类型
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        }, "存储权限，用于访问相册以进行图片上传。", Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void cropPhoto(Uri inputUri, boolean isFromCamera) {
        // A new timestamped crop file is made each time, and its URI is kept in cropUri for the
        // crop result.
        cropUri = ImageUtil.getUriFromFile(FileUtil.getExternalCacheFile("crop_" + System.currentTimeMillis() + ".jpg"), true);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // Only camera URIs get read and write grants, and only from Android N on, so the crop app
        // can open the camera's file.
        if (isFromCamera && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 request a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // return-data false asks for the result in EXTRA_OUTPUT rather than as a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void uploadPicture(File file) {
        // Without a network the upload is skipped with a toast, and picUrl, QrCodeStr and the
        // shown picture keep their old values.
        if (!NetworkUtils.checkNetState(mContext)) {
            toast("请检查你的网络连接");
            return;
        }

        // The stored token, or an empty string if none, goes with the upload; the file is sent as
        // the multipart part fileUpload under its own file name.
        String token = (String) SPUtils.get(mContext, "token", "");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileUpload", file.getName(), requestFile);

        new BaseApi<Object>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object result, int tag) {
                // The result is taken as the uploaded picture's URL; only now does the scanned
                // code replace QrCodeStr.
                picUrl = (String) result;
                QrCodeStr = pickedQrCodeStr;
                // A style query is appended only when the URL has none: a.jpg becomes
                // a.jpg?x-oss-process=style/contentH5, while a.jpg?v=1 stays as is.
                if (!picUrl.contains("?")) {
                    picUrl += "?x-oss-process=style/contentH5";
                }
                // ivPic shows the local file rather than the returned URL.
                Glide.with(mContext)
                        .load(picPath)
                        .into(ivPic);
            }

            @Override
            public void onError(String errorMsg, String errorCode, int tag) {
                toast(MSG_PIC_UPLOAD_ERROR);  // 图片上传失败，请重新上传
            }
        }, mContext, 0, true,
                RetrofitClient.getInstance().getApiService()
                        .uploadFile(token, "active", body)
        ).sendRequest();

    }

    /**
     * Duty is optional; name, phone, company and picUrl must be non-empty, and picUrl can come
     * from an upload or from the loaded card.
     */
    private void addBusinessCard() {
        String name = edtName.getText().toString();
        String phone = edtPhone.getText().toString();
        String company = edtCompany.getText().toString();
        String duty = edtDuty.getText().toString();

        if (TextUtils.isEmpty(name)) {
            toast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            toast("请输入单位");
            return;
        }
        if (TextUtils.isEmpty(picUrl)) {
            toast("请上传微信二维码");
            return;
        }

        // Constant.getBaseMap supplies the header map, and CreateRequestBodyUtil turns the body
        // fields into the RequestBody.
        Map<String, String> headMap = Constant.getBaseMap();

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("Name", name);
        bodyMap.put("Phone", phone);
        bodyMap.put("Company", company);
        bodyMap.put("Duty", duty);
        bodyMap.put("WeChatUrl", picUrl);
        // QrCodeStr is sent as currently held: the code of the last successfully uploaded picture,
        // or the one loaded with the card.
        bodyMap.put("QrCodeStr", QrCodeStr);
        RequestBody body = CreateRequestBodyUtil.createRequestBody(bodyMap);


        new BaseApi<Object>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                toast("添加成功");
                // On success the screen closes; on error the returned message is shown and the
                // form stays open for another try.
                finish();
            }

            @Override
            public void onError(String errorMsg, String errorCode, int tag) {
                toast(errorMsg);
            }
        }, mContext, 0, true,
                RetrofitClient.getInstance().getApiService()
                        .addBusinessCard(headMap, body)
        ).sendRequest();
    }

    /**
     * Same checks and body as addBusinessCard plus ID, sent through updateBusinessCard.
     */
    private void updateBusinessCard() {
        String name = edtName.getText().toString();
        String phone = edtPhone.getText().toString();
        String company = edtCompany.getText().toString();
        String duty = edtDuty.getText().toString();

        if (TextUtils.isEmpty(name)) {
            toast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            toast("请输入单位");
            return;
        }
        if (TextUtils.isEmpty(picUrl)) {
            toast("请上传微信二维码");
            return;
        }

        Map<String, String> headMap = Constant.getBaseMap();

        Map<String, String> bodyMap = new HashMap<>();
        // id is the one loaded from DETAIL, which is non-empty because the save button calls this
        // method only then.
        bodyMap.put("ID", id);
        bodyMap.put("Name", name);
        bodyMap.put("Phone", phone);
        bodyMap.put("Company", company);
        bodyMap.put("Duty", duty);
        bodyMap.put("WeChatUrl", picUrl);
        bodyMap.put("QrCodeStr", QrCodeStr);
        RequestBody body = CreateRequestBodyUtil.createRequestBody(bodyMap);


        new BaseApi<Object>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                toast("修改成功");
                finish();
            }

            @Override
            public void onError(String errorMsg, String errorCode, int tag) {
                toast(errorMsg);
            }
        }, mContext, 0, true,
                RetrofitClient.getInstance().getApiService()
                        .updateBusinessCard(headMap, body)
        ).sendRequest();
    }
}
