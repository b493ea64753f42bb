/*
 * Lets the user place placeholder stickers on an invitation picture and save the invitation under
 * a name. The picture path arrives as an intent extra built by getStartIntent. onCreate wires the
 * buttons in initView, then initData loads the bitmap into the PictureEditView and places a
 * default set of text and image stickers. The edit button opens a popup menu, built once; the
 * tapped item's position becomes the new sticker's srcType, and the editor's sticker list is
 * scanned by srcType so that each kind appears at most once. Saving asks for a name and stores
 * only that name, the original picture path and an empty label string as a MyInvitationBean on a
 * worker thread, then closes the screen.
 */
package com.fenrolio.zhundao.ui.find.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.vachel.editor.bean.StickerText;
import com.vachel.editor.sticker.StickerFingerTouchHelper;
import com.vachel.editor.ui.PictureEditView;
import com.vachel.editor.ui.sticker.ImageStickerView;
import com.vachel.editor.ui.sticker.StickerView;
import com.vachel.editor.ui.sticker.TextStickerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyRecyclerAdapters;
import com.fenrolio.zhundao.app.AppExecutors;
import com.fenrolio.zhundao.base.BaseActivity;
import com.fenrolio.zhundao.bean.InvitationEditItemBean;
import com.fenrolio.zhundao.bean.dao.AppDatabase;
import com.fenrolio.zhundao.bean.dao.MyInvitationBean;
import com.fenrolio.zhundao.dialog.EditTextDialog;
import com.fenrolio.zhundao.utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in the views and three fields, and nothing here restores it from
 * savedInstanceState, so a recreated activity rebuilds the default layout from the intent extra.
 */
public class InvitationCustomActivity extends BaseActivity {

    /**
     * Holds the base bitmap and every sticker; its getStickerViewList is what each menu case scans
     * for duplicates.
     */
    private PictureEditView pictureEditView;
    private TextView tvCancel;
    private TextView tvEdit;
    private TextView tvSave;
    /**
     * Stays null until the first tap on the edit button, then is built once and reused, so its
     * adapter and item list persist for the activity's lifetime.
     */
    private PopupWindow popWindow;
    /**
     * Set from the intent in initData and read only when saving, so the stored path is the same
     * string the caller passed in.
     */
    private String mPicturePath;

    /**
     * Callers should start this screen through here, because the "PicturePath" key must match what
     * initData reads, and initData passes the value straight to new File, so it must not be null.
     */
    public static Intent getStartIntent(Context mContext,String path){
        Intent intent = new Intent(mContext,InvitationCustomActivity.class);
        intent.putExtra("PicturePath",path);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_pro_edit);
        // Added after setContentView; lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        // initView must run first because initData adds stickers to pictureEditView, which is only
        // assigned in initView.
        initView();
        initData();

    }

    private void initView(){
        pictureEditView = findViewById(R.id.pictureEditView);
        tvCancel = findViewById(R.id.tvCancel);
        tvEdit = findViewById(R.id.tvEdit);
        tvSave = findViewById(R.id.tvSave);
        // Cancel closes the screen without writing anything; only the save path touches the
        // database.
        tvCancel.setOnClickListener(v -> finish());

        tvEdit.setOnClickListener(v -> {
            // The menu items, adapter, and popup are created only on the first tap; later taps
            // skip straight to showing the existing popup.
            if(popWindow == null){
                List<InvitationEditItemBean>itemBeans = new ArrayList<>();
                itemBeans.add(new InvitationEditItemBean("签到二维码",R.drawable.ic_qrcode));
                itemBeans.add(new InvitationEditItemBean("报名二维码",R.drawable.ic_qrcode));
                itemBeans.add(new InvitationEditItemBean("活动地址",R.drawable.ic_address));
                itemBeans.add(new InvitationEditItemBean("活动时间",R.drawable.ic_time));
                itemBeans.add(new InvitationEditItemBean("活动名称",R.drawable.ic_activity));
                itemBeans.add(new InvitationEditItemBean("嘉宾姓名",R.drawable.ic_user));
                itemBeans.add(new InvitationEditItemBean("嘉宾类型",R.drawable.ic_user_type));
                itemBeans.add(new InvitationEditItemBean("单位",R.drawable.ic_company));
                itemBeans.add(new InvitationEditItemBean("职务",R.drawable.ic_duty));
                itemBeans.add(new InvitationEditItemBean("房号",R.drawable.ic_room));
                itemBeans.add(new InvitationEditItemBean("座位",R.drawable.ic_seat));
                itemBeans.add(new InvitationEditItemBean("管理员备注",R.drawable.ic_remark));
                itemBeans.add(new InvitationEditItemBean("自定义文本",R.drawable.ic_txt));

                MyRecyclerAdapters.InvitationProEditItemRecyclerAdapter adapter
                        = new MyRecyclerAdapters.InvitationProEditItemRecyclerAdapter(this,itemBeans);
                // The tapped position selects the switch case and is also stored as the new
                // sticker's srcType, so menu order and srcType values must stay in step.
                adapter.setOnItemClickLitener((view, position) -> {
                    switch (position){
                        case 0: {
                            // Returns from the listener on the first sticker with the same
                            // srcType, after showing a toast. For example, initData already adds a
                            // srcType 4 sticker, so tapping the activity-name item right after
                            // opening only shows the toast.
                            List<StickerView>list = pictureEditView.getStickerViewList();
                            for (StickerView stickerView : list) {
                                if(stickerView.getSrcType() == position){
                                    toast("只能存在一个签到二维码");
                                    return;
                                }
                            }
                            ImageStickerView imageStickerView
                                    = new ImageStickerView(InvitationCustomActivity.this);
                            imageStickerView.setSrcType(position);
                            imageStickerView.setImage(R.drawable.ic_qrcode_test);
                            // Scale is set on the touch helper before addStickerView, so the
                            // sticker first appears at half size. Its translation is left
                            // untouched, so it starts at the gravity position.
                            imageStickerView.getTouchHelper().scale = 0.5f;
                            pictureEditView.addStickerView(imageStickerView, Gravity.CENTER);
                            break;
                        }
                        // Same as case 0 with srcType 1. Both use the same test drawable, so only
                        // srcType tells the two QR stickers apart. Because initData adds a srcType
                        // 1 sticker at startup, this case toasts until that sticker is gone, while
                        // case 0 can still add one.
                        case 1: {
                            List<StickerView>list = pictureEditView.getStickerViewList();
                            for (StickerView stickerView : list) {
                                if(stickerView.getSrcType() == position){
                                    toast("只能存在一个报名二维码");
                                    return;
                                }
                            }
                            ImageStickerView imageStickerView
                                    = new ImageStickerView(InvitationCustomActivity.this);
                            imageStickerView.setSrcType(position);
                            imageStickerView.setImage(R.drawable.ic_qrcode_test);
                            imageStickerView.getTouchHelper().scale = 0.5f;
                            pictureEditView.addStickerView(imageStickerView, Gravity.CENTER);
                            break;
                        }
                        case 2: {
                            List<StickerView>list = pictureEditView.getStickerViewList();
                            for (StickerView stickerView : list) {
                                if(stickerView.getSrcType() == position){
                                    toast("只能存在一个活动地址");
                                    return;
                                }
                            }
                            TextStickerView textStickerView
                                    = new TextStickerView(InvitationCustomActivity.this);
                            // srcType is set before the text and before adding, so the sticker is
                            // already tagged when it enters the list that later duplicate checks
                            // scan.
                            textStickerView.setSrcType(position);
                            StickerText stickerText = new StickerText("活动地址：示例市示例区示例大楼101(变量)",
                                    Color.WHITE,false
                            );
                            textStickerView.onText(stickerText,false);
                            textStickerView.getTouchHelper().scale = 0.8f;
                            // Address and time use CENTER_VERTICAL here, matching the gravity
                            // initData gives them; the other stickers use CENTER.
                            pictureEditView.addStickerView(textStickerView, Gravity.CENTER_VERTICAL);
                            break;
                        }
                        case 3: {
                            List<StickerView>list = pictureEditView.getStickerViewList();
                            for (StickerView stickerView : list) {
                                if(stickerView.getSrcType() == position){
                                    toast("只能存在一个活动时间");
                                    return;
                                }
                            }
                            TextStickerView textStickerView
                                    = new TextStickerView(InvitationCustomActivity.this);
                            textStickerView.setSrcType(position);
                            StickerText stickerText = new StickerText("活动时间：2023-01-01(变量)",
                                    Color.WHITE,false
                            );
                            textStickerView.onText(stickerText,false);
                            textStickerView.getTouchHelper().scale = 0.8f;
                            pictureEditView.addStickerView(textStickerView, Gravity.CENTER_VERTICAL);
                            break;
                        }
                        case 4: {
                            List<StickerView>list = pictureEditView.getStickerViewList();
                            for (StickerView stickerView : list) {
                                if(stickerView.getSrcType() == position){
                                    toast("只能存在一个活动名称");
                                    return;
                                }
                            }
                            TextStickerView textStickerView
                                    = new TextStickerView(InvitationCustomActivity.this);
                            textStickerView.setSrcType(position);
                            StickerText stickerText = new StickerText("阿里巴巴诸神之战全球(变量)",
                                    Color.WHITE,false
                            );
                            textStickerView.onText(stickerText,false);
                            // Uses the same 1.5 scale as the activity-name sticker placed by
                            // initData, so a re-added one starts at the same size.
                            textStickerView.getTouchHelper().scale = 1.5f;
                            pictureEditView.addStickerView(textStickerView, Gravity.CENTER);
                            break;
                        }
                        case 5: {
                            List<StickerView>list = pictureEditView.getStickerViewList();
                            for (StickerView stickerView : list) {
                                if(stickerView.getSrcType() == position){
                                    toast("只能存在一个嘉宾姓名");
                                    return;
                                }
                            }
                            TextStickerView textStickerView
                                    = new TextStickerView(InvitationCustomActivity.this);
                            textStickerView.setSrcType(position);
                            StickerText stickerText = new StickerText("周先生(变量)",
                                    Color.WHITE,false
                            );
                            textStickerView.onText(stickerText,false);
                            textStickerView.getTouchHelper().scale = 1.0f;
                            pictureEditView.addStickerView(textStickerView, Gravity.CENTER);
                            break;
                        }
                        case 6: {
                            List<StickerView>list = pictureEditView.getStickerViewList();
                            for (StickerView stickerView : list) {
                                if(stickerView.getSrcType() == position){
                                    toast("只能存在一个嘉宾类型");
                                    return;
                                }
                            }
                            TextStickerView textStickerView
                                    = new TextStickerView(InvitationCustomActivity.this);
                            textStickerView.setSrcType(position);
                            StickerText stickerText = new StickerText("嘉宾类型(变量)",
                                    Color.WHITE,false
                            );
                            textStickerView.onText(stickerText,false);
                            textStickerView.getTouchHelper().scale = 0.8f;
                            pictureEditView.addStickerView(textStickerView, Gravity.CENTER);
                            break;
                        }
                    }
                });
                // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values
                // passed to the PopupWindow constructor.
                View view  = LayoutInflater.from(this).inflate(R.layout.popup_invitation_edit,null,false);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setAdapter(adapter);
                // Passing true makes the popup focusable. Together with outside touchability and a
                // non-null background, a tap outside the popup dismisses it.
                popWindow  = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
                popWindow.setOutsideTouchable(true);
                popWindow.setFocusable(true);
                popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Shown on every tap, anchored below the edit button and shifted left by the value
            // DensityUtil.dip2px returns for -50.
            popWindow.showAsDropDown(v, DensityUtil.dip2px(this,-50),0);


        });

        tvSave.setOnClickListener(view -> {
            EditTextDialog editTextDialog = new EditTextDialog(InvitationCustomActivity.this);
            editTextDialog.setTitle("请给邀请函取名");
            editTextDialog.setOneConfirmBtn("保存", new EditTextDialog.OnClickListener() {
                @Override
                public void onSave(String text) {
                    // TextUtils.isEmpty rejects only null or zero-length text, so a name made of
                    // spaces is accepted and saved as is.
                    if(!TextUtils.isEmpty(text)){
                        editTextDialog.dismiss();
                        // The insert runs on the worker executor from AppExecutors, not on the UI
                        // thread, and the dialog is already dismissed at this point.
                        AppExecutors.getInstance().workThread().execute(()->{
                            MyInvitationBean bean = new MyInvitationBean();
                            bean.setName(text);
                            bean.setPicturePath(mPicturePath);
                            // Labels get an empty string, not null, and no sticker positions or
                            // texts are written to the record.
                            bean.setLabels("");
                            AppDatabase.getInstance().myInvitationDao().insert(bean);
                            // finish is posted through the save button's view so it runs on the UI
                            // thread, and only after insert returns; if insert throws, the screen
                            // stays open.
                            view.post(InvitationCustomActivity.this::finish);
                        });
                    }else {
                        toast("请输入名称");
                    }

                }
            });
            editTextDialog.show();
        });

    }

    private void initData(){
        // Reads the extra put by getStartIntent; decodeFile loads the whole file at full size into
        // one bitmap.
        mPicturePath = getIntent().getStringExtra("PicturePath");
        Bitmap bitmap = BitmapFactory.decodeFile(new File(mPicturePath).getAbsolutePath());
        pictureEditView.setImageBitmap(bitmap);


        //活动名称
        TextStickerView activityName
                = new TextStickerView(this);
        // srcType 4 matches menu position 4, so the menu refuses to add a second activity-name
        // sticker while this one exists.
        activityName.setSrcType(4);
        StickerText stickerText = new StickerText("阿里巴巴诸神之战全球(变量)",
                Color.WHITE,false
        );
        // The first two default stickers pass true to onText, while the menu cases and the time
        // and address stickers pass false.
        activityName.onText(stickerText,true);

        StickerFingerTouchHelper activityTouchHelper = activityName.getTouchHelper();
        activityTouchHelper.translationX = 0;
        // Translation is set on the touch helper before addStickerView, so the sticker is placed
        // relative to its gravity. The negative Y offset from DensityUtil.dip2px puts it above the
        // center-placed name sticker.
        activityTouchHelper.translationY = DensityUtil.dip2px(this,-120);
        activityTouchHelper.scale = 1.5f;
        pictureEditView.addStickerView(activityName, Gravity.CENTER);

        //邀请嘉宾姓名
        TextStickerView customerName
                = new TextStickerView(this);
        customerName.setSrcType(5);
        StickerText customerNameText = new StickerText("周先生(变量)",
                Color.WHITE,false
        );
        customerName.onText(customerNameText,true);

        StickerFingerTouchHelper nameTouchHelper = customerName.getTouchHelper();
        nameTouchHelper.translationX = 0;
        // Zero offsets with Gravity.CENTER leave the name sticker exactly at the editor's center,
        // the reference point for the stickers above and below it.
        nameTouchHelper.translationY = 0;
        nameTouchHelper.scale = 1.0f;
        pictureEditView.addStickerView(customerName, Gravity.CENTER);

        //报名二维码
        ImageStickerView signIn
                = new ImageStickerView(this);
        // srcType 1 matches menu position 1, so after startup that item only toasts, while
        // position 0 can still add a QR sticker.
        signIn.setSrcType(1);
        signIn.setImage(R.drawable.ic_qrcode_test);

        StickerFingerTouchHelper signTouchHelper = signIn.getTouchHelper();
        signTouchHelper.translationX = 0;
        signTouchHelper.translationY = DensityUtil.dip2px(this,100);
        // A positive Y offset places the QR sticker below the centered name, at the same 0.5 scale
        // the menu cases use.
        signTouchHelper.scale = 0.5f;
        pictureEditView.addStickerView(signIn, Gravity.CENTER);

        //活动时间
        TextStickerView activityTime
                = new TextStickerView(this);
        activityTime.setSrcType(3);
        StickerText stickerTimeText = new StickerText("活动时间：2023-01-01(变量)",
                Color.WHITE,false
        );
        activityTime.onText(stickerTimeText,false);

        StickerFingerTouchHelper timeTouchHelper = activityTime.getTouchHelper();
        // Time and address share the same X offset and CENTER_VERTICAL gravity. Their Y offsets,
        // 220 and 250 before conversion, stack the address 30 units below the time.
        timeTouchHelper.translationX = DensityUtil.dip2px(this,20);
        timeTouchHelper.translationY = DensityUtil.dip2px(this,220);
        timeTouchHelper.scale = 0.8f;
        pictureEditView.addStickerView(activityTime, Gravity.CENTER_VERTICAL);

        //活动地址
        TextStickerView activityAddress
                = new TextStickerView(this);
        activityAddress.setSrcType(2);
        StickerText stickerAddressText = new StickerText("活动地址：示例市示例区示例大楼101(变量)",
                Color.WHITE,false
        );
        activityAddress.onText(stickerAddressText,false);

        StickerFingerTouchHelper addressTouchHelper = activityAddress.getTouchHelper();
        addressTouchHelper.translationX = DensityUtil.dip2px(this,20);
        addressTouchHelper.translationY = DensityUtil.dip2px(this,250);
        addressTouchHelper.scale = 0.8f;
        // This is the last default sticker. After startup, the duplicate checks leave only menu
        // positions 0 and 6 able to add a sticker.
        pictureEditView.addStickerView(activityAddress, Gravity.CENTER_VERTICAL);


    }


    /**
     * Shows a short toast through the application context. It carries the duplicate-sticker and
     * empty-name messages.
     */
    protected  void toast(String text){
        Toast.makeText(getApplicationContext(),text,Toast.LENGTH_SHORT).show();
    }
}
