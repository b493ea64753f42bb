/*
 * Lets the user choose which invitation layout is active and create new custom ones from a photo.
 * The choice lives in the shared preference "invitation_type": -1 and -2 select the two built-in
 * templates, other values are the id of a saved MyInvitationBean, and ivTemplate1/ivTemplate2
 * serve as check marks for the built-ins. Saved invitations reach the list through a database
 * observer and can be selected by tap or deleted by swipe. Adding one runs camera or gallery, then
 * a system crop at 9:16, then a size check, and onActivityResult chains these steps by request
 * code before opening InvitationCustomActivity with the cropped file path.
 */
package com.fenrolio.zhundao.ui.find.invitation;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyRecyclerAdapters;
import com.fenrolio.zhundao.app.AppExecutors;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.bean.SignListBean;
import com.fenrolio.zhundao.bean.dao.AppDatabase;
import com.fenrolio.zhundao.bean.dao.MyInvitationBean;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.DensityUtil;
import com.fenrolio.zhundao.utils.FileUtil;
import com.fenrolio.zhundao.utils.ImageUtil;
import com.fenrolio.zhundao.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;

public class InvitationManageActivity extends BaseRxAppCompatActivity {

    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.llAddTemplate)
    LinearLayout llAddTemplate;
    @BindView(R.id.tvTemplate1)
    TextView tvTemplate1;
    @BindView(R.id.ivTemplate1)
    ImageView ivTemplate1;
    @BindView(R.id.tvTemplate2)
    TextView tvTemplate2;
    @BindView(R.id.ivTemplate2)
    ImageView ivTemplate2;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    /**
     * Holds the saved invitations; its contents are replaced only by the observer in initData.
     */
    private MyRecyclerAdapters.InvitationProRecyclerAdapter recyclerAdapter;


    //拍照相关变量
    private static final int REQUEST_CODE_CAMERA = 18;
    /**
     * The three request codes let onActivityResult tell which step of the photo chain has
     * returned.
     */
    private static final int REQUEST_CODE_GALLERY = 19;
    private static final int REQUEST_CODE_CROP = 20;
    /**
     * Set just before the camera is launched and read back when it returns, because the camera
     * writes to this URI instead of returning the image in the result intent.
     */
    private Uri cameraUri;
    /**
     * Target of the crop step; onActivityResult resolves it to a file path when the crop returns.
     */
    private Uri cropUri;
    /**
     * 10 * 1024 * 1000 = 10,240,000 bytes; a cropped file larger than this is rejected in
     * onActivityResult.
     */
    private static final int PICTURE_LOCAL_MAX_SIZE = 10 * 1024 * 1000;//图片文件大小上限
    private final String MSG_PIC_READ_ERROR = "图片解析异常，请重新上传";
    private final String MSG_PIC_TOO_BIG = "图片过大，请压缩到10M内";

    /**
     * Built lazily on the first tap of llAddTemplate and reused on later taps.
     */
    private NormalSelectionDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_manage);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("专属邀请函");
        ivBack.setOnClickListener(view -> finish());
        // Binding must happen before initView and initData, which both use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        llAddTemplate.setOnClickListener(v -> {
            if (dialog == null) {
                final ArrayList<String> data = new ArrayList<>();
                data.add("拍照");
                data.add("从相册选择");
                dialog = new NormalSelectionDialog.Builder(mContext)
                        .setItemHeight(40)
                        .setItemWidth(0.9f)
                        .setItemTextColor(R.color.colorPrimaryDark)
                        .setItemTextSize(14)
                        .setCancleButtonText("取消")
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                // Positions follow the order of the data list: 0 is the camera
                                // entry, 1 the gallery entry.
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
                        .setCanceledOnTouchOutside(true)
                        .build()
                        .setDatas(data);
            }
            dialog.show();
        });

        recyclerAdapter = new MyRecyclerAdapters.InvitationProRecyclerAdapter(this, new ArrayList<>());
        recyclerAdapter.setOnItemClickLitener(new BaseRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a saved invitation stores its id as the active choice and clears both
                // built-in check marks; the full refresh lets every row redraw its selected state.
                MyInvitationBean bean = recyclerAdapter.getData().get(position);
                SPUtils.put(mContext, "invitation_type", bean.getId());
                ivTemplate1.setVisibility(View.GONE);
                ivTemplate2.setVisibility(View.GONE);
                recyclerAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Each row gets a single right-side delete item, 70dp wide and as tall as the row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.swipe_menu_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(DensityUtil.dip2px(mContext, 70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The delete runs on a worker thread, and the adapter is not changed here; the row
                // disappears only when the observer set up in initData delivers a new list.
                menuBridge.closeMenu();
                MyInvitationBean bean = recyclerAdapter.getData().get(adapterPosition);
                AppExecutors.getInstance().workThread().execute(() -> {
                    AppDatabase.getInstance().myInvitationDao().delete(bean);
                });
                // If the deleted invitation was the active one, the choice falls back to -1 and
                // the first built-in template is shown as checked.
                int invitationType = (int) SPUtils.get(mContext, "invitation_type", -1);
                if (invitationType == bean.getId()) {
                    SPUtils.put(mContext, "invitation_type", -1);
                    ivTemplate1.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.setAdapter(recyclerAdapter);

    }

    private void initData(){
        // -1 checks the first template, -2 the second, and any other value (a saved invitation id)
        // leaves both unchecked.
        final int invitationType = (int) SPUtils.get(this, "invitation_type", -1);
        ivTemplate1.setVisibility(invitationType == -1 ? View.VISIBLE : View.GONE);
        ivTemplate2.setVisibility(invitationType == -2 ? View.VISIBLE : View.GONE);
        // The observer is tied to this activity's lifecycle and replaces the whole adapter list on
        // every emission.
        AppDatabase.getInstance().myInvitationDao().loadAll().observe(this, list -> {
            recyclerAdapter.setData(list);
            recyclerAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Opens the help page in BaseWebActivity, which reads its title and URL from these two extras.
     */
    private void questionDialog() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("common_web_title", "使用说明");
        intent.putExtra("common_web_url", "https://mp.weixin.qq.com/s/YPkMWblHBIWpAh8Q5_2lEw");
        startActivity(intent);
    }

    /**
     * Taps on either built-in template make it the active choice, then open
     * InvitationNormalActivity with fixed activity title, time and address values written to
     * preferences and a SignListBean passed in the bundle.
     */
    @OnClick({R.id.tv_question, R.id.tvTemplate1, R.id.tvTemplate2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_question:
                questionDialog();
                break;
            case R.id.tvTemplate1:
            case R.id.tvTemplate2:
                // Refreshes the list so that a saved invitation that was selected no longer shows
                // as selected.
                recyclerAdapter.notifyDataSetChanged();
                ivTemplate1.setVisibility(view.getId() == R.id.tvTemplate1 ? View.VISIBLE : View.GONE);
                ivTemplate2.setVisibility(view.getId() == R.id.tvTemplate2 ? View.VISIBLE : View.GONE);
                if (view.getId() == R.id.tvTemplate1) {
                    SPUtils.put(InvitationManageActivity.this, "invitation_type", -1);
                } else if (view.getId() == R.id.tvTemplate2) {
                    SPUtils.put(InvitationManageActivity.this, "invitation_type", -2);
                }
                SPUtils.put(InvitationManageActivity.this, "act_title", "阿里巴巴诸神之战全球创客大赛(变量)");
                SPUtils.put(InvitationManageActivity.this, "act_time", "时间：2017-11-10 09:00(变量)");
                SPUtils.put(InvitationManageActivity.this, "act_add", "杭州滨江区白马湖会展中心(变量)");

                SignListBean bean = new SignListBean();
                bean.setSign_list_name("周先生(变量)");
                bean.setAct_id("001");
                bean.setVCode("001");
                Intent intent = new Intent(InvitationManageActivity.this, InvitationNormalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 从相机获取
     */
    private void selectPicFromCamera() {
        // The camera is started only after the camera permission is granted; the photo file gets a
        // timestamped name in the external cache so successive shots do not overwrite each other.
        CommonUtil.requestPermissionWithDialog(mContext, () -> {
            if (FileUtil.checkSdCard()) {
                cameraUri = ImageUtil.getUriFromFile(FileUtil.getExternalCacheFile("photo_" + System.currentTimeMillis() + ".jpg"), false);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                toast("SD卡不存在，不能拍照");
            }
        }, "相机权限，用于拍照获得图片。", Manifest.permission.CAMERA);
    }

    /**
     * 从相册获取
     */
    private void selectPicFromGallery() {
        CommonUtil.requestPermissionWithDialog(mContext, () -> {
            Intent intent;
            // Before KitKat a generic image GET_CONTENT is used; later versions pick directly from
            // the media store's external images.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        }, "存储权限，用于访问相册获得图片。", Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Asks the system crop activity for a 9:16 crop written to a new timestamped file under
     * "Invitation": outputSize is 9 * 120 = 1080, so outputY is 1080 / 9 * 16 = 1920 and the
     * result is 1080x1920.
     */
    private void cropPhoto(Uri orgUri, boolean isCamera) {
        cropUri = ImageUtil.getUriFromFile(FileUtil.getExternalFile("Invitation","crop_" + System.currentTimeMillis() + ".jpg"), true);
        Intent intent = new Intent("com.android.camera.action.CROP");
        //改变当前关联的URI权限
        if (isCamera && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        int aspect = 9;
        intent.putExtra("aspectX", aspect);
        intent.putExtra("aspectY", 16);
        int outputSize = aspect * 120;
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize / 9 * 16);
        //通知系统将切割的文件保存在cropUri对应的本地地址，如果不传该Uri，则系统会自动将bitmap封装进data里面
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // With return-data false the crop activity saves to cropUri instead of putting a bitmap in
        // the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result at any step ends the chain silently.
        if (RESULT_OK != resultCode) {
            return;
        }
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
                // An empty path shows the read error and a file over PICTURE_LOCAL_MAX_SIZE shows
                // the size error; only a readable file within the limit goes on to
                // InvitationCustomActivity.
                String picLocalPath = FileUtil.getRealFilePath(mContext, cropUri);
                if (TextUtils.isEmpty(picLocalPath)) {
                    toast(MSG_PIC_READ_ERROR);
                } else if (new File(picLocalPath).length() > PICTURE_LOCAL_MAX_SIZE) {
                    toast(MSG_PIC_TOO_BIG);
                } else {
                    Intent intent = InvitationCustomActivity.getStartIntent(mContext, picLocalPath);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
