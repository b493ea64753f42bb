/*
 * Shows an event invitation card built from the SignListBean passed in the intent, plus the event
 * title, time and address read from SPUtils, and optionally a QR code chosen by a stored
 * invitation type. A long press on the card, or a tap on the save icon, opens a two-item selection
 * dialog. Item 0 snapshots the card layout's drawing cache and saves it to the gallery behind a
 * storage permission request. Item 1 opens a bottom sheet of share targets, each of which
 * snapshots the same card and hands it to an Umeng ShareAction. initIntent must run before
 * initView because the view setup reads the bean.
 */
package com.fenrolio.zhundao.ui.find.invitation;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.SignListBean;
import com.fenrolio.zhundao.camera.PreviewImgActivity;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;
import com.fenrolio.zhundao.utils.ZXingUtil;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class InvitationNormalActivity extends BaseRxAppCompatActivity implements View.OnLongClickListener {


    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.iv_vcode_invitation)
    ImageView ivVcodeInvitation;
    @BindView(R.id.rl_invitation_person)
    RelativeLayout rlInvitationPerson;




    /**
     * Request code that onActivityResult compares against before it reads an image selection
     * result.
     */
    private static final int REQUEST_IMAGE = 2000;
    /**
     * Latest snapshot of the card, taken from rlInvitationPerson's drawing cache. It is
     * overwritten by each save or share.
     */
    private Bitmap bitmap;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_suggust)
    TextView tvSuggust;


    /**
     * Created once in initView and attached to every ShareAction. Only onResult does any work.
     */
    private UMShareListener mShareListener;
    /**
     * Invitation row read from the "bean" extra. initView, setPhoto and the save and share labels
     * all read its name, act id or VCode.
     */
    SignListBean bean;
    /**
     * Built once in initView. Index 0 ("保存") saves and index 1 ("分享") shares, matching the order
     * of the list passed to setDatas.
     */
    NormalSelectionDialog saveShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_person);
        // Lets the card layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must run before initView, because it fills the @BindView fields that initView uses.
        ButterKnife.bind(this);

        initIntent();

        initView();

    }



    private void initView() {
        String name = bean.getSign_list_name();
        // A name containing the "(变量)" marker hides the save icon, but a long press on the card
        // still opens the same dialog.
        if(name.contains("(变量)")){
            ivSave.setVisibility(View.GONE);
        }
        tvName.setText(name);

        // SPUtils.get defaults to "", so a missing key shows empty text. The replace shortens a
        // "活动时间" label to "时间" wherever it appears in the stored value.
        String time = (String) SPUtils.get(this, "act_time", "");
        time=time.replace("活动时间","时间");
        tvTime.setText(time);
        tvDialogTitle.setText((String) SPUtils.get(this, "act_title", ""));
        tvAdd.setText("地址：" + SPUtils.get(this, "act_add", ""));



        // The default of 1 falls through setPhoto's default branch, so the image view keeps
        // whatever the layout gives it.
        int invitation_type = (int) SPUtils.get(this, "invitation_type", 1);
        setPhoto(invitation_type, ivVcodeInvitation);


        // A long press anywhere on the card reaches onLongClick, which shows saveShareDialog.
        rlInvitationPerson.setOnLongClickListener(this);


        mShareListener = new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {

                // UmengShare leaves the drawing cache enabled. It is destroyed here only when a
                // result arrives, not on error or cancel.
                rlInvitationPerson.destroyDrawingCache();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };

        saveShareDialog = new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setTitleHeight(65)
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.colorPrimary)
                .setItemHeight(40)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.colorPrimaryDark)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        if (position == 0) {
                            // The save work is passed as a lambda, together with a rationale text
                            // and WRITE_EXTERNAL_STORAGE, to
                            // CommonUtil.requestPermissionWithDialog. The selection dialog is
                            // dismissed right after this call, without waiting for the lambda.
                            CommonUtil.requestPermissionWithDialog(InvitationNormalActivity.this, () -> {


                                // Enabling and building the cache renders the card as currently
                                // shown into a bitmap. The cache is destroyed once the image has
                                // been saved.
                                rlInvitationPerson.setDrawingCacheEnabled(true);
                                rlInvitationPerson.buildDrawingCache();
                                InvitationNormalActivity.this.bitmap = rlInvitationPerson.getDrawingCache();
                                // The gallery entry is labelled with the sign list name followed
                                // by "邀请函".
                                ZXingUtil.saveImageToGallery(getApplicationContext(), bitmap, bean.getSign_list_name()+"邀请函");
                                ToastUtil.makeText(getApplicationContext(), "保存成功！");
                                rlInvitationPerson.destroyDrawingCache();

                            }, "存储权限，用于保存图片到相册。", Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            saveShareDialog.dismiss();
                        } else if (position == 1) {
                            showDialog();
                            saveShareDialog.dismiss();
                        }
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build();
        // The insertion order fixes the positions that the item listener checks: 0 saves, 1
        // shares.
        ArrayList<String> list = new ArrayList<>();
        list.add("保存");
        list.add("分享");


        saveShareDialog.setDatas(list);

    }

    /**
     * Type -1 encodes an event page address ending in the bean's act id. Type -2 encodes the
     * bean's VCode and changes the suggestion text to an entry-credential label. Both QR codes are
     * 100 dp square, converted to pixels. Any other value leaves the image view untouched.
     */
    private void setPhoto(int invitation_type, ImageView ivVcodeInvitation) {
        switch (invitation_type) {
            case -1:
                ivVcodeInvitation.setImageBitmap(ZXingUtil.createQrBitmap("https://m.invite-host.example/event/"
                                + bean.getAct_id(), CommonUtil.dp2px(100), CommonUtil.dp2px(100)));
                break;
            case -2:
                ivVcodeInvitation.setImageBitmap(ZXingUtil.createQrBitmap(bean.getVCode(), CommonUtil.dp2px(100), CommonUtil.dp2px(100)));
                tvSuggust.setText("专属二维码入场凭证");
                break;
            default:
                break;
        }
    }

    private void initIntent() {
        // Deserializes the "bean" extra. Everything in initView depends on it.
        bean = (SignListBean) getIntent().getSerializableExtra("bean");
    }

    /**
     * Shows a bottom sheet with dialog_layout and a dim amount of 0.2. bindView wires five share
     * icons to one shared click listener.
     */
    private void showDialog() {
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        //绑定控件
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each icon id maps to one SHARE_MEDIA platform. Ids not listed
                                // here do nothing.
                                switch (v.getId()) {
                                    case R.id.iv_share_wechat_solid:
                                        UmengShare(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case R.id.iv_share_weixin_friends_solid:
                                        UmengShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case R.id.iv_share_weibo_solid:
                                        UmengShare(SHARE_MEDIA.SINA);
                                        break;
                                    case R.id.iv_share_qq_solid:
                                        UmengShare(SHARE_MEDIA.QQ);
                                        break;
                                    case R.id.iv_share_qqzone_solid:
                                        UmengShare(SHARE_MEDIA.QZONE);
                                        break;
                                }
                            }
                        };
                        ImageView ivShareWechatSolid = v.findViewById(R.id.iv_share_wechat_solid);
                        ImageView ivShareWeixinFriendsSolid = v.findViewById(R.id.iv_share_weixin_friends_solid);
                        ImageView ivShareWeiboSolid = v.findViewById(R.id.iv_share_weibo_solid);
                        ImageView ivShareQqSolid = v.findViewById(R.id.iv_share_qq_solid);
                        ImageView ivShareQqzoneSolid = v.findViewById(R.id.iv_share_qqzone_solid);
                        ivShareWeixinFriendsSolid.setOnClickListener(clickListener);
                        ivShareWechatSolid.setOnClickListener(clickListener);
                        ivShareWeiboSolid.setOnClickListener(clickListener);
                        ivShareQqSolid.setOnClickListener(clickListener);
                        ivShareQqzoneSolid.setOnClickListener(clickListener);


                    }
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.2f)
                .setTag("BottomDialog")
                .show();

    }

    /**
     * Snapshots the card and uses the same bitmap for both the image and its thumbnail. The share
     * text is the sign list name plus "邀请函", and mShareListener is the callback.
     */
    private void UmengShare(SHARE_MEDIA shareMedia) {
        rlInvitationPerson.setDrawingCacheEnabled(true);
        rlInvitationPerson.buildDrawingCache();
        bitmap = rlInvitationPerson.getDrawingCache();
        UMImage image = new UMImage(this, bitmap);
        image.setThumb(new UMImage(this, bitmap));
        new ShareAction(this)
                .setPlatform(shareMedia)
                .withText(bean.getSign_list_name() + "邀请函")
                .withMedia(image)
                .setCallback(mShareListener)
                .share();
    }

    /**
     * Returning false leaves the long press unconsumed after the dialog is shown.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.rl_invitation_person:
                saveShareDialog.show();
                break;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on REQUEST_IMAGE with RESULT_OK. The first path in the "select_result" list is
        // passed to PreviewImgActivity as "imgpath". An empty list does nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> mSelectList = data.getStringArrayListExtra("select_result");
            if (mSelectList.size() != 0) {
                ToastUtil.print("图片地址" + mSelectList.get(0));
                Intent i = new Intent();
                i.putExtra("imgpath", mSelectList.get(0));
                i.setClass(this, PreviewImgActivity.class);
                startActivity(i);
            }
        }
    }

    /**
     * The save icon opens the same save/share dialog as a long press, and the exit icon closes the
     * screen.
     */
    @OnClick({R.id.iv_save, R.id.iv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_save:
                saveShareDialog.show();
                break;
            case R.id.iv_exit:
                finish();
                break;
        }
    }
}
