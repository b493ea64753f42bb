/*
 * Offers a menu of actions for a sign item and forwards the chosen one to a
 * SignOperationInterface. The constructor inflates the layout, fixes the window width, then wires
 * every option view to the shared onClick. The admin option appears only when the stored vip level
 * is 3 or more. Each choice dismisses the dialog before calling back, and cancel only dismisses.
 */
package com.fenrolio.zhundao.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.utils.DensityUtil;
import com.fenrolio.zhundao.utils.SPUtils;

public class SignOperationDialog extends Dialog implements View.OnClickListener {

    private View mView;
    private View mEdit;
    private View mDelete;
    private View mQCode;
    private View mQCodePhone;
    private View mEmail;
    private View mAdmin;
    private View mCancel;
    private SignOperationInterface mSignOperationInterface;
    private Activity mContext;
    private View tvSignQrcodeDynamic;

    public SignOperationDialog(Activity context, SignOperationInterface signOperationInterface) {
        super(context, R.style.dialog_common);
        this.mContext = context;
        this.mSignOperationInterface = signOperationInterface;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_item, null);
        setContentView(mView);
        // 240dp is converted to pixels so the dialog keeps the same physical width across screen
        // densities.
        setAlertDialogWidth(DensityUtil.dip2px(context, 240));
        setCancelable(true);
        // initView looks up children of mView and reads preferences through mContext, so it must
        // follow the assignments above.
        initView();
    }

    private void setAlertDialogWidth(int widthPx) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width changes; the height already in the window attributes is passed back
        // unchanged.
        getWindow().setLayout(widthPx, params.height);
    }

    private void initView() {
        mEdit = mView.findViewById(R.id.tv_sign_edit);
        mDelete = mView.findViewById(R.id.tv_sign_delete);
        mQCode = mView.findViewById(R.id.tv_sign_qcode);
        mQCodePhone = mView.findViewById(R.id.tv_sign_qcode_phone);
        tvSignQrcodeDynamic = mView.findViewById(R.id.tvSignQrcodeDynamic);
        mEmail = mView.findViewById(R.id.tv_sign_email);
        mAdmin = mView.findViewById(R.id.tv_sign_admin);
        mCancel = mView.findViewById(R.id.tv_cancel);
        mEdit.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mQCode.setOnClickListener(this);
        mQCodePhone.setOnClickListener(this);
        tvSignQrcodeDynamic.setOnClickListener(this);
        mEmail.setOnClickListener(this);
        mAdmin.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // The stored vip value defaults to 0 when absent, which hides the admin option; levels 3
        // and up show it, e.g. 2 gives GONE, 3 gives VISIBLE.
        int vip = (int) SPUtils.get(mContext,"vip",0);
        mAdmin.setVisibility(vip<3?View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initView; a click on any other
        // view does nothing.
        if (v == mEdit) {
            // dismiss runs before each callback, so the menu is already closing when the listener
            // acts.
            dismiss();
            mSignOperationInterface.edit();
        } else if (v == mDelete) {
            dismiss();
            mSignOperationInterface.delete();
        }else if (v == mQCode) {
            dismiss();
            mSignOperationInterface.wxQRCode();
        } else if (v == mQCodePhone) {
            dismiss();
            mSignOperationInterface.phoneQRCode();
        } else if (v == tvSignQrcodeDynamic) {
            dismiss();
            mSignOperationInterface.dynamicQRCode();
        }  else if (v == mEmail) {
            dismiss();
            mSignOperationInterface.email();
        } else if (v == mAdmin) {
            dismiss();
            mSignOperationInterface.admin();
        } else if (v == mCancel) {
            dismiss();
        }
    }

    /**
     * Implemented by the caller, with one method per menu option except cancel, which has no
     * callback.
     */
    public interface SignOperationInterface {
        void edit();
        void delete();
        void wxQRCode();
        void phoneQRCode();
        void dynamicQRCode();
        void email();
        void admin();
    }
}
