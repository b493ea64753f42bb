/*
 * Edits the extra settings of an event record passed in through the intent, then hands the edited
 * record back to the caller. initData fills the widgets from the parcelable bean and its JSON
 * config string. It then loads the signup field options, first fetching label aliases when an
 * event id is given. initListener wires the visibility rules, the two draggable option lists and
 * the image picker. Picking an image goes camera or gallery, then crop, then size check, then
 * multipart upload through the presenter; the shared uploadImgType decides whether the returned
 * URL becomes the share image or the ad image. The 完成 button writes every widget back into the
 * bean, serialises the config to JSON and finishes with result code 1.
 */
package com.fenrolio.zhundao.ui.action;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.ActionMoreDragTouchAdapter;
import com.fenrolio.zhundao.base.BaseMvpActivity;
import com.fenrolio.zhundao.bean.ActivityDetailBean;
import com.fenrolio.zhundao.bean.ActivityDetailBeanConfig;
import com.fenrolio.zhundao.bean.ActivityDetailConfig;
import com.fenrolio.zhundao.bean.ActivityOptionBean;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.FileUtil;
import com.fenrolio.zhundao.utils.ImageUtil;
import com.fenrolio.zhundao.utils.NetworkUtils;
import com.fenrolio.zhundao.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 活动-更多选项
 */
public class ActionMoreEditActivity extends BaseMvpActivity<ActionEditPresenter> implements ActionEditContract.View {
    private ImageView ivShare, ivShareReplace, ivAdImg, ivAdReplace;
    private EditText edtShareTitle, edtAdUrl;
    private EditText edtFissionPosterShareBtnName, edtFissionPosterQueryBtnName;
    private LinearLayout llActivityGenre, llOption, llExamine;
    private View llFissionPosterShareBtnName, llFissionPosterQueryBtnName;
    private View vOptionMargin, llAdUrl, llAdImg, llVip2, llVip3;
    private SwipeRecyclerView rlvOption, rlvOption2;
    private Spinner spShareObject, spJoinModel;
    private Spinner spActivityGenre, spUpdateJoinType;
    private Spinner spSignupType, spAdType;
    private Switch swAlert, swExamine, swFissionPoster;
    private NormalSelectionDialog dialog;

    /**
     * Record received under "ACTIVITY_INFO"; it is changed in place and returned under the same
     * key when the user taps 完成.
     */
    private ActivityDetailBean activityDetailData;
    /**
     * Parsed from activityDetailData's config JSON in initData, whose finally block replaces a
     * null result with an empty config holding an empty AdDTO, so later getAd() calls have an
     * object to write to.
     */
    private ActivityDetailConfig activityDetailConfig;
    private ActionMoreDragTouchAdapter actionOptionAdapter, actionOptionAdapter2;
    //HideInfoValues 与spinner值对应
    private final int[] HideInfoValues = {3,0,1,2,4,5};
    /**
     * Spinner position to stored ad type: position 0 (none) and position 2 (image) both store 0
     * and only position 1 stores 1, so on load an image ad is told apart from no ad by whether
     * adimg is empty.
     */
    private final int[] AddTypeValues = {0,1,0};

    /**
     * Membership level read from SPUtils key "vip" with default 0; level 2 and up shows llVip2 and
     * level 3 and up also shows llVip3.
     */
    private int vip;
    /**
     * Event id from "ACTIVITY_ID"; 0 skips the detail request, so default option labels are used.
     */
    private int id;

    //相机拍照
    private static final int REQUEST_CODE_CAMERA = 18;
    //图库选取
    private static final int REQUEST_CODE_GALLERY = 19;
    //裁切图片
    private static final int REQUEST_CODE_CROP = 20;
    //图片
    private Uri cameraUri, cropUri;

    /**
     * Compared in bytes against File.length() of the cropped image; anything larger is rejected
     * before upload.
     */
    private static final int PICTURE_LOCAL_MAX_SIZE = 10240000;//本地图片最大10M

    //网络请求回调
    public static final int PICTURE_UPLOAD = 2;//上传图片

    /**
     * optionList holds the fourteen built-in signup fields with ids 100 to 113, and optionList2
     * holds the server-provided extra fields that are not hidden; both back their adapters
     * directly, so list order and selection are what the 完成 handler reads.
     */
    private ArrayList<ActivityOptionBean> optionList = new ArrayList<>(), optionList2 = new ArrayList<>();
    /**
     * Lists start collapsed; tapping llOption flips this flag.
     */
    private boolean optionListVisible = false;

    private final String MSG_PIC_READ_ERROR = "图片解析异常，请重新上传";
    private final String MSG_PIC_TOO_BIG = "图片过大，请压缩到10M内";
    private final String MSG_PIC_UPLOAD_ERROR = "图片上传失败，请重新上传";

    private String picPath = "";//选择图片的本地path

    /**
     * Per-field label overrides taken from the event detail's config; stays null when there is no
     * id or the detail request or parse fails, and then the default labels are kept.
     */
    private List<ActivityDetailBeanConfig.UserInfoDTO> optionAlias = null;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_action_more_edit);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("更多选项");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        // Collects the screen state into activityDetailData; nothing is sent to the server here,
        // the caller gets the edited bean back.
        tvRight.setOnClickListener(v -> {
            //收集用户信息选项
            String userInfo = "";
            // Builds a comma list of selected ids in current display order with a leading comma
            // that is then stripped, e.g. selected 101 then 100 gives ",101,100" and then
            // "101,100"; with none selected the result is "".
            for (ActivityOptionBean bean : optionList) {
                if (bean.isSelect()) {
                    userInfo += "," + bean.getId();
                }
            }
            if (userInfo.startsWith(",")) {
                userInfo = userInfo.substring(1);
            }
            // Same joining for the extra fields list, stored separately as extraUserInfo.
            String userInfo2 = "";
            for (ActivityOptionBean bean : optionList2) {
                if (bean.isSelect()) {
                    userInfo2 += "," + bean.getId();
                }
            }
            if (userInfo2.startsWith(",")) {
                userInfo2 = userInfo2.substring(1);
            }
            activityDetailData.setUserInfo(userInfo);
            activityDetailData.setExtraUserInfo(userInfo2);
            activityDetailData.setAlert(swAlert.isChecked());

            // Maps the spinner position through HideInfoValues, so the spinner must not offer more
            // than six entries.
            activityDetailData.setHideInfo(HideInfoValues[spSignupType.getSelectedItemPosition()]);

            // Activity genre is stored as the raw spinner position, matching how initData restores
            // it.
            activityDetailData.setActivityGenre(spActivityGenre.getSelectedItemPosition());

            // initData's finally block sets a config when parsing fails, so this block runs once
            // initData has completed.
            if (activityDetailConfig != null) {
                activityDetailConfig.setShareTitle(edtShareTitle.getText().toString().trim());
                activityDetailConfig.setShareObject(spShareObject.getSelectedItemPosition());
                activityDetailConfig.setJoinModel(spJoinModel.getSelectedItemPosition());
                activityDetailConfig.setExamine(swExamine.isChecked());
                activityDetailConfig.setUpdateType(spUpdateJoinType.getSelectedItemPosition());
                activityDetailConfig.setShare(swFissionPoster.isChecked());
                activityDetailConfig.setShareBtnName(edtFissionPosterShareBtnName.getText().toString().trim());
                activityDetailConfig.setQueryBtnName(edtFissionPosterQueryBtnName.getText().toString().trim());
                // Ad type 0 clears both image and link; type 1 saves the typed link; type 2 keeps
                // the adimg written by the upload and leaves adurl as it was loaded.
                int adType=spAdType.getSelectedItemPosition();
                activityDetailConfig.getAd().setAdtype(AddTypeValues[adType]);
                if (adType==0){
                    activityDetailConfig.getAd().setAdimg("");//直接设置空
                    activityDetailConfig.getAd().setAdurl("");//直接设置空
                }else {
                    activityDetailConfig.getAd().setAdurl(edtAdUrl.getText().toString());
                }

                // The config travels inside the bean as a JSON string, so it is re-serialised
                // after every edit above.
                Gson g = new Gson();
                activityDetailData.setConfig(g.toJson(activityDetailConfig));
            }

            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_INFO", activityDetailData);
            // Result code is 1, not Activity.RESULT_OK, so the caller has to test for 1.
            mContext.setResult(1, intent);
            mContext.finish();
        });

        ivShare = findViewById(R.id.iv_share);
        ivShareReplace = findViewById(R.id.iv_share_replace);
        edtShareTitle = findViewById(R.id.edtShareTitle);
        spShareObject = findViewById(R.id.spShareObject);
        llOption = findViewById(R.id.ll_option);
        rlvOption = findViewById(R.id.rlv_option);
        rlvOption2 = findViewById(R.id.rlv_option2);
        vOptionMargin = findViewById(R.id.option_margin);
        swAlert = findViewById(R.id.sw_alert);
        spSignupType = findViewById(R.id.sp_sign_up_type);
        spJoinModel = findViewById(R.id.spJoinModel);
        spUpdateJoinType = findViewById(R.id.spUpdateJoinType);
        spActivityGenre = findViewById(R.id.spActivityGenre);
        llActivityGenre = findViewById(R.id.llActivityGenre);
        swExamine = findViewById(R.id.swExamine);
        llExamine = findViewById(R.id.llExamine);
        swFissionPoster = findViewById(R.id.swFissionPoster);
        llFissionPosterShareBtnName = findViewById(R.id.llFissionPosterShareBtnName);
        llFissionPosterQueryBtnName = findViewById(R.id.llFissionPosterQueryBtnName);
        edtFissionPosterShareBtnName = findViewById(R.id.edtFissionPosterShareBtnName);
        edtFissionPosterQueryBtnName = findViewById(R.id.edtFissionPosterQueryBtnName);
        spAdType= findViewById(R.id.spAdType);
        llVip2= findViewById(R.id.llVip2);
        llVip3= findViewById(R.id.llVip3);
        llAdUrl = findViewById(R.id.llAdUrl);
        llAdImg = findViewById(R.id.llAdImg);
        ivAdImg = findViewById(R.id.ivAdImg);
        ivAdReplace = findViewById(R.id.ivAdReplace);
        edtAdUrl = findViewById(R.id.edtAdUrl);


        vip = (int) SPUtils.get(ActionMoreEditActivity.this, "vip", 0);

        // Rows for higher membership levels are shown or hidden once here, from the stored level.
        llVip2.setVisibility(vip>=2?View.VISIBLE:View.GONE);
        llVip3.setVisibility(vip>=3?View.VISIBLE:View.GONE);
    }

    @Override
    public void initListener() {
        // One listener serves both replace buttons; it records the target (0 for share image, 1
        // for ad image) in uploadImgType, which cropPhoto and onSuccess read later.
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImgType = v == ivShareReplace ? 0 : 1;
                // The picker dialog is built on first use and reused afterwards.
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
                                public void onItemClick(NormalSelectionDialog dialog, View buttonView, int position) {
                                    // Position 0 is the camera and position 1 is the gallery; each
                                    // closes the dialog after starting its request.
                                    switch (position) {
                                        case 0:
                                            selectPicFromCamera();
                                            dialog.dismiss();
                                            break;
                                        case 1:
                                            selectPicFromGallery();
                                            dialog.dismiss();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                            .setCanceledOnTouchOutside(true).build().setDatas(list);
                }
                dialog.show();
            }
        };
        ivShareReplace.setOnClickListener(onclick);
        ivAdReplace.setOnClickListener(onclick);
        // Shows or hides both option lists and their spacer together.
        llOption.setOnClickListener(v -> {
            optionListVisible = !optionListVisible;
            rlvOption.setVisibility(optionListVisible ? View.VISIBLE : View.GONE);
            rlvOption2.setVisibility(optionListVisible ? View.VISIBLE : View.GONE);
            vOptionMargin.setVisibility(optionListVisible ? View.VISIBLE : View.GONE);
        });

        // Adapter shares optionList itself, so every change to the list below is followed by a
        // matching notify call.
        actionOptionAdapter = new ActionMoreDragTouchAdapter(mContext, optionList, R.layout.list_item_acton_option, rlvOption);
        rlvOption.setAdapter(actionOptionAdapter);
        rlvOption.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                //此方法在Item拖拽交换位置时被调用
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    // Refuses a drop onto a row of a different view type.
                    return false;
                }
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // Swapping in the backing list keeps the order that the 完成 handler joins the same
                // as the order on screen.
                Collections.swap(optionList, fromPosition, toPosition);
                actionOptionAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                //此方法在Item在侧滑时被调用
                int adapterPosition = srcHolder.getAdapterPosition();
                // A swiped row is removed from the list, so its id is not sent even if it was
                // selected.
                optionList.remove(adapterPosition);
                actionOptionAdapter.notifyItemRemoved(adapterPosition);
            }
        });

        actionOptionAdapter2 = new ActionMoreDragTouchAdapter(mContext, optionList2, R.layout.list_item_acton_option, rlvOption2);
        rlvOption2.setAdapter(actionOptionAdapter2);
        // Same drag and swipe handling as the first list, applied to optionList2.
        rlvOption2.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                //此方法在Item拖拽交换位置时被调用
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    return false;
                }
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                Collections.swap(optionList2, fromPosition, toPosition);
                actionOptionAdapter2.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                //此方法在Item在侧滑时被调用
                int adapterPosition = srcHolder.getAdapterPosition();
                optionList2.remove(adapterPosition);
                actionOptionAdapter2.notifyItemRemoved(adapterPosition);
            }
        });

        spJoinModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Genre row appears only for join model 2.
                llActivityGenre.setVisibility(position==2?View.VISIBLE:View.GONE);
                // Approval row is shown only when join model is 2 and genre is 1 or 2; the genre
                // listener below applies the same rule, so a change on either spinner re-evaluates
                // it.
                if (spJoinModel.getSelectedItemPosition()==2 && (
                        spActivityGenre.getSelectedItemPosition()==1||
                                spActivityGenre.getSelectedItemPosition()==2)){
                    llExamine.setVisibility(View.VISIBLE);
                }else {
                    llExamine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spActivityGenre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spJoinModel.getSelectedItemPosition()==2 && (
                        spActivityGenre.getSelectedItemPosition()==1||
                                spActivityGenre.getSelectedItemPosition()==2)){
                    llExamine.setVisibility(View.VISIBLE);
                }else {
                    llExamine.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Button name rows for the poster are shown only while the switch is on.
        swFissionPoster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llFissionPosterShareBtnName.setVisibility(View.VISIBLE);
                    llFissionPosterQueryBtnName.setVisibility(View.VISIBLE);
                } else {
                    llFissionPosterShareBtnName.setVisibility(View.GONE);
                    llFissionPosterQueryBtnName.setVisibility(View.GONE);
                }
            }
        });
        spAdType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 shows the link row, position 2 the image row, position 0 neither.
                llAdUrl.setVisibility(position==1?View.VISIBLE:View.GONE);
                llAdImg.setVisibility(position==2?View.VISIBLE:View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void initData() {
        // Presenter must be attached here before any upload calls mPresenter.uploadFile.
        mPresenter = new ActionEditPresenter(this);
        mPresenter.attachView(this);
        Bundle bundle = getIntent().getExtras();
        // The bundle is expected to carry this bean; the lines below read it directly.
        activityDetailData = bundle.getParcelable("ACTIVITY_INFO");
        id = bundle.getInt("ACTIVITY_ID", 0);

        // With an id, the detail request runs first and its callbacks then start
        // getActivityOptionList, so aliases are known before labels are built; without one the
        // options are built at once with default labels.
        if (id != 0) {
            getActivityDetail();
        } else {
            getActivityOptionList();
        }

        Glide.with(this).load(activityDetailData.getShareImgurl()).into(ivShare);
        swAlert.setChecked(activityDetailData.isAlert());

        // Reverse of the completion mapping, e.g. stored hideInfo 2 selects position 3; a value
        // not in the table leaves the spinner where it is.
        int hideInfo=activityDetailData.getHideInfo();
        for (int i = 0; i < HideInfoValues.length; i++) {
            if (HideInfoValues[i] == hideInfo) {
                spSignupType.setSelection(i);
                break;
            }
        }

        // Skips a stored genre that is past the end of the spinner's entries.
        if (activityDetailData.getActivityGenre()<spActivityGenre.getCount()){
            spActivityGenre.setSelection(activityDetailData.getActivityGenre());
        }

        try {
            Gson g = new Gson();
            // Gson returns null for a null config string, which leaves the widgets at their
            // defaults and lets the finally block create an empty config.
            activityDetailConfig = g.fromJson(activityDetailData.getConfig(), ActivityDetailConfig.class);
            if (activityDetailConfig != null) {
                edtShareTitle.setText(activityDetailConfig.getShareTitle());
                // Stored integers are used directly as spinner positions, matching the completion
                // handler.
                spShareObject.setSelection(activityDetailConfig.getShareObject());
                spJoinModel.setSelection(activityDetailConfig.getJoinModel());
                swExamine.setChecked(activityDetailConfig.isExamine());
                spUpdateJoinType.setSelection(activityDetailConfig.getUpdateType());
                swFissionPoster.setChecked(activityDetailConfig.isShare());
                edtFissionPosterShareBtnName.setText(activityDetailConfig.getShareBtnName());
                edtFissionPosterQueryBtnName.setText(activityDetailConfig.getQueryBtnName());
                int adtype=activityDetailConfig.getAd().getAdtype();
                String adimg=activityDetailConfig.getAd().getAdimg();
                String adurl=activityDetailConfig.getAd().getAdurl();
                // Ad type 0 with a non-empty image selects position 2 and previews it, with an
                // empty image it selects position 0; type 1 selects position 1 and restores the
                // link.
                if (adtype==0){
                    if (!TextUtils.isEmpty(adimg)){
                        spAdType.setSelection(2);
                        ivAdImg.setVisibility(View.VISIBLE);
                        Glide.with(this).load(adimg).into(ivAdImg);
                    }else {
                        spAdType.setSelection(0);
                    }
                }else if (adtype==1){
                    spAdType.setSelection(1);
                    edtAdUrl.setText(adurl);
                }

            }
        } catch (Exception e) {
            // Parse or read failures are only logged; widgets filled before the failure keep their
            // values.
            e.printStackTrace();
        }finally {
            // 如果config为空，则默认生成ad 为空的对象
            if (activityDetailConfig==null){
                activityDetailConfig=new ActivityDetailConfig();
                activityDetailConfig.setAd(new ActivityDetailConfig.AdDTO());
            }
        }
    }

    @Override
    public void onSuccess(Object object, int tag) {
        if (tag == PICTURE_UPLOAD) {
            String imgPath = (String) object;
            // Adds the image style query only when the returned URL has no query string yet.
            if (!imgPath.contains("?")) {
                imgPath += "?x-oss-process=style/wechat";
            }
            toast("上传成功");
            // uploadImgType, set when the replace button was tapped, picks the field to update;
            // the preview loads the local file while the record stores the remote URL.
            if (uploadImgType == 0) {
                Glide.with(this).load(picPath).into(ivShare);
                activityDetailData.setShareImgurl(imgPath);
            } else if (uploadImgType == 1) {
                ivAdImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(picPath).into(ivAdImg);
                if (activityDetailConfig!=null){
                    activityDetailConfig.getAd().setAdimg(imgPath);
                }
            }
        }
    }

    @Override
    public void onError(String msg, String code, int tag) {
        if (tag == PICTURE_UPLOAD) {
            toast("图片上传失败，请重新上传");
        } else {
            toast(msg);
        }
    }

    private void selectPicFromCamera() {
        // Runs the body only after CommonUtil grants the camera permission.
        CommonUtil.requestPermissionWithDialog(mContext, () -> {
                    if (!FileUtil.checkSdCard()) {
                        toast("SD卡不存在，不能拍照");
                        return;
                    }
                    // Photo goes to a timestamped file in the external cache, and cameraUri is
                    // kept so onActivityResult can pass it on to cropping.
                    cameraUri = ImageUtil.getUriFromFile(FileUtil.getExternalCacheFile("photo_" + System.currentTimeMillis() + ".jpg"), false);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }, "相机权限，用于拍照获得图片。",
                Manifest.permission.CAMERA);
    }

    private void selectPicFromGallery() {
        // Opens the gallery once read storage permission is granted.
        CommonUtil.requestPermissionWithDialog(mContext, () -> {
                    Intent intent;
                    // Below KitKat a generic content picker is used; otherwise the media store
                    // image picker.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//判断手机系统版本是否为4.4以下
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    } else {
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                }, "存储权限，用于访问相册以进行图片上传。",
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // Camera results carry no data; the photo is read from cameraUri saved before
                    // launch.
                    if (cameraUri != null) {
                        cropPhoto(cameraUri, true);
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    cropPhoto(data.getData(), false);
                    break;
                case REQUEST_CODE_CROP:
                    // Cropped output is read back from cropUri; this local picPath shadows the
                    // field, which is set only after the checks pass.
                    String picPath = FileUtil.getRealFilePath(mContext, cropUri);
                    if (TextUtils.isEmpty(picPath)) {
                        toast(MSG_PIC_READ_ERROR);
                        return;
                    }
                    File imgFile = new File(picPath);
                    if (imgFile.length() > PICTURE_LOCAL_MAX_SIZE) {
                        toast(MSG_PIC_TOO_BIG);
                        return;
                    }
                    this.picPath = "file://"+picPath;
                    uploadPicture(new File(picPath));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 1 means the ad image; set by the replace button listener and read by cropPhoto and
     * onSuccess.
     */
    private int uploadImgType = 0;//0=share

    private void cropPhoto(Uri sourceUri, boolean isCamera) {
        // Crop output goes to a new timestamped cache file, and cropUri is read back when the crop
        // result arrives.
        cropUri = ImageUtil.getUriFromFile(FileUtil.getExternalCacheFile("crop_" + System.currentTimeMillis() + ".jpg"), true);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // URI read and write grants are added only for camera sources on Android N and later.
        if (isCamera && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // Share images are cropped square at 100 by 100; ad images are left free.
        if (uploadImgType == 0) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // With return-data false the crop result is taken from the EXTRA_OUTPUT file, not from the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void uploadPicture(File file) {
        // Stops with a toast when there is no network, so no request is made.
        if (!NetworkUtils.checkNetState(mContext)) {
            toast("请检查你的网络连接");
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // File is sent as multipart field "fileUpload"; tag PICTURE_UPLOAD routes the reply to
        // onSuccess or onError above.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileUpload", file.getName(), body);
        mPresenter.uploadFile(part, "active", PICTURE_UPLOAD);
    }

    /**
     * 获取活动所有可选用户信息
     */
    private void getActivityOptionList() {
        // Builds both option lists once the server returns the extra fields.
        HttpOnNextListener<Object> listener = new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                String str_userNo = "姓名";
                String str_mobile = "手机";
                String str_gender = "性别";
                String str_department = "单位";
                String str_depart = "部门";
                String str_duty = "职务";
                String str_industry = "行业";
                String str_email = "邮箱";
                String str_num = "参与人数";
                String str_description = "备注";
                String str_userIdCard = "身份证";
                String str_address = "地址";
                String str_headimg = "人脸照片";
                String str_isLunch = "是否用餐";

                // Aliases override default labels by field value 100 to 113; an empty alias falls
                // back to cn and a null cn to "", e.g. value 101 with an empty alias and cn
                // "Phone" labels the mobile field "Phone". Values outside that range are ignored.
                if (optionAlias != null) {
                    for (ActivityDetailBeanConfig.UserInfoDTO dto : optionAlias) {
                        String alias = dto.getAlias();
                        String cn = dto.getCn();
                        if (cn == null) {
                            cn = "";
                        }
                        if (TextUtils.isEmpty(alias)) {
                            alias = cn;
                        }
                        switch (dto.getValue()) {
                            case 100:
                                str_userNo = alias;
                                break;
                            case 101:
                                str_mobile = alias;
                                break;
                            case 102:
                                str_gender = alias;
                                break;
                            case 103:
                                str_department = alias;
                                break;
                            case 104:
                                str_depart = alias;
                                break;
                            case 105:
                                str_duty = alias;
                                break;
                            case 106:
                                str_industry = alias;
                                break;
                            case 107:
                                str_email = alias;
                                break;
                            case 108:
                                str_num = alias;
                                break;
                            case 109:
                                str_description = alias;
                                break;
                            case 110:
                                str_userIdCard = alias;
                                break;
                            case 111:
                                str_address = alias;
                                break;
                            case 112:
                                str_headimg = alias;
                                break;
                            case 113:
                                str_isLunch = alias;
                                break;
                        }
                    }
                }

                //可选项
                optionList.clear();
                // Ids are strings so they can be compared with the tokens split from userInfo
                // below.
                optionList.add(new ActivityOptionBean("100", str_userNo, false));
                optionList.add(new ActivityOptionBean("101", str_mobile, false));
                optionList.add(new ActivityOptionBean("102", str_gender, false));
                optionList.add(new ActivityOptionBean("103", str_department, false));
                optionList.add(new ActivityOptionBean("104", str_depart, false));
                optionList.add(new ActivityOptionBean("105", str_duty, false));
                optionList.add(new ActivityOptionBean("106", str_industry, false));
                optionList.add(new ActivityOptionBean("107", str_email, false));
                optionList.add(new ActivityOptionBean("108", str_num, false));
                optionList.add(new ActivityOptionBean("109", str_description, false));
                optionList.add(new ActivityOptionBean("110", str_userIdCard, false));
                optionList.add(new ActivityOptionBean("111", str_address, false));
                optionList.add(new ActivityOptionBean("112", str_headimg, false));
                optionList.add(new ActivityOptionBean("113", str_isLunch, false));

                //已选项
                String userInfo = activityDetailData.getUserInfo();
                // Walks the saved ids from last to first and moves each match to the front, so
                // selected fields end up first in saved order, e.g. "103,101" moves 101 and then
                // 103 ahead, giving 103, 101, then the rest; unknown ids are skipped.
                if (!TextUtils.isEmpty(userInfo)) {
                    String[] infoIds = userInfo.split(",");
                    for (int i = infoIds.length - 1; i >= 0; i--) {
                        for (ActivityOptionBean bean : optionList) {
                            if (infoIds[i].equals(bean.getId() + "")) {
                                bean.setSelect(true);
                                // Breaking right after changing the list ends the iteration before
                                // the iterator is used again.
                                optionList.remove(bean);
                                optionList.add(0, bean);
                                break;
                            }
                        }
                    }
                }
                actionOptionAdapter.notifyDataSetChanged();

                optionList2.clear();
                // The response is cast to a list of option beans, and only the non-hidden ones are
                // offered.
                List<ActivityOptionBean> list = (List<ActivityOptionBean>) object;
                for (ActivityOptionBean bean : list) {
                    if (!bean.isHidden()) {
                        optionList2.add(bean);
                    }
                }
                // Restores the extra field selection and order with the same front-moving walk.
                userInfo = activityDetailData.getExtraUserInfo();
                if (!TextUtils.isEmpty(userInfo)) {
                    String[] infoIds = userInfo.split(",");
                    for (int i = infoIds.length - 1; i >= 0; i--) {
                        for (ActivityOptionBean bean : optionList2) {
                            if (infoIds[i].equals(bean.getId() + "")) {
                                bean.setSelect(true);
                                optionList2.remove(bean);
                                optionList2.add(0, bean);
                                break;
                            }
                        }
                    }
                }
                // Tells the adapter whether anyone has already joined the event.
                actionOptionAdapter2.setHasJoinNum(activityDetailData.getHasJoinNum() > 0);
                actionOptionAdapter2.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg,String errCode,  int tag) {
                // A failed option request leaves both lists empty and shows the message.
                toast(msg);
            }
        };
        // Request for every selectable user field, sent with the shared base parameters.
        BaseApi<Object> observable = new BaseApi<>(listener, mContext, 0, false, RetrofitClient.getInstance().getApiService().getActivityOptionList(Constant.getBaseMap()));
        observable.sendRequest();
    }

    /**
     * 获取可选项别名
     */
    private void getActivityDetail() {
        // Detail request is used here only to read the label aliases from the event's config.
        Map<String, String> map = Constant.getBaseMap();
        map.put("activityId", id + "");
        HttpOnNextListener<Object> listener = new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                // A missing or malformed config leaves optionAlias null, so default labels are
                // used.
                ActivityDetailBean bean = (ActivityDetailBean) object;
                try {
                    Gson g = new Gson();
                    ActivityDetailBeanConfig cfg = g.fromJson(bean.getConfig(), ActivityDetailBeanConfig.class);
                    optionAlias = cfg.getUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The option list is loaded after success and after error alike, so a failed
                // detail request still fills the lists.
                getActivityOptionList();
            }

            @Override
            public void onError(String msg, String errCode, int tag) {
                getActivityOptionList();
            }
        };
        BaseApi<Object> observable = new BaseApi<>(listener, mContext, 0, false, RetrofitClient.getInstance().getApiService().getActivityDetail(map));
        observable.sendRequest();
    }
}
