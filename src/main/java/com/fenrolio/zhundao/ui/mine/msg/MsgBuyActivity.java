/*
 * Lets the user buy text-message packs with their coin balance: a radio group picks 100, 5000 or
 * 10000 messages or opens a number prompt for a custom count, and each choice recomputes the
 * tiered price shown on screen. The balance is fetched on every resume and kept in a field. The
 * confirm button compares the balance with the price and then either offers the wallet page or
 * asks for confirmation and posts the purchase. inputNum, totalAmount and balance are shared by
 * the listeners and the network callbacks, and a successful purchase fetches the balance again.
 */
package com.fenrolio.zhundao.ui.mine.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.bean.UserCoinBean;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.DialogUtil;

import java.util.HashMap;

/**
 *  短信充值
 */

public class MsgBuyActivity extends BaseRxAppCompatActivity {

    @BindView(R.id.rb_msg_type1)
    RadioButton rbMsgType1;
    @BindView(R.id.rb_msg_type2)
    RadioButton rbMsgType2;
    @BindView(R.id.rb_msg_type3)
    RadioButton rbMsgType3;
    @BindView(R.id.rb_msg_type4)
    RadioButton rbMsgType4;
    @BindView(R.id.rg_msg)
    RadioGroup rgMsg;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    @BindView(R.id.tvBalance)
    TextView tvBalance;

    @BindView(R.id.tvRecharge)
    TextView tvRecharge;

    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;




    /**
     * Coin balance from the last successful getUserCoin response; it stays 0 until one arrives, so
     * before then any non-zero price counts as unaffordable.
     */
    private float balance = 0;//准币余额
    /**
     * Chosen message count; 0 means nothing is chosen, which the confirm button refuses.
     */
    private int inputNum = 0;//短信条数

    /**
     * Price of inputNum as last computed by updateTotalAmount; the confirm button compares it
     * against balance.
     */
    private float totalAmount = 0;//总金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_buy);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("短信充值");

        ivBack.setOnClickListener(c -> finish());

        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("明细");
        tvRight.setVisibility(View.VISIBLE);
        // The "明细" header action opens the shared web page activity on the charge history, with an
        // @token placeholder in the URL rather than a value from this class.
        tvRight.setOnClickListener(c -> {
            Intent intent = new Intent(this, BaseWebActivity.class);
            intent.putExtra("common_web_title", "短信充值明细");
            intent.putExtra("common_web_url", "https://app.service.example/sms/m/charge_list.html?token=@token");
            startActivity(intent);
        });



        // Binding must come before initView and updateTotalAmount, since both use the annotated
        // view fields, which are null until bound.
        ButterKnife.bind(this);


        initView();

        //默认短信包数量
        updateTotalAmount();

    }

    @Override
    protected void onResume() {
        super.onResume();

       // Fetching here rather than in onCreate refreshes the balance when the user returns from
       // the wallet page or any other screen.
       getUserCoin();

    }

    private void initView(){
        //充值点击
        tvRecharge.setOnClickListener(c->{
              gotoZDWallet();

        });

        btnConfirm.setOnClickListener(v -> {
            // The checks run in order: an empty choice is refused first, then a price above the
            // balance leads to the wallet prompt, and only otherwise is the purchase confirmed and
            // sent.
            if (inputNum==0){
                toast("短信包数量不能为空");
            }else if (balance<totalAmount){ //准币余额不足

                DialogUtil dialogUtil = new DialogUtil(MsgBuyActivity.this);
                dialogUtil.setMessage("您的准币余额不足，是否去充值");
                dialogUtil.setTwoConfirmBtn("确定", chlild ->{
                    dialogUtil.dismiss();
                    //去充值
                    gotoZDWallet();
                } );
                dialogUtil.setTwoCancelBtn("取消",child -> {
                    dialogUtil.dismiss();
                } );
                dialogUtil.show();

            }else { //确认购买

                DialogUtil dialogUtil = new DialogUtil(MsgBuyActivity.this);
                dialogUtil.setMessage("您将购买"+inputNum+"条短信，总金额"+totalAmount+"准币，确认购买吗？");
                dialogUtil.setTwoConfirmBtn("确定", chlild ->{
                    dialogUtil.dismiss();
                    // The purchase request is sent only from the confirm dialog's positive button;
                    // cancelling leaves the count and balance untouched.
                    smsCharge();
                } );
                dialogUtil.setTwoCancelBtn("取消",child -> {
                    dialogUtil.dismiss();
                } );
                dialogUtil.show();

              
            }
        });



        // This listener fires only when the selection changes, so tapping an option that is
        // already checked does nothing; to enter another custom count the user must first pick a
        // different option.
        rgMsg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_msg_type1:
                        inputNum = 100;
                        updateTotalAmount();

                        break;
                    case R.id.rb_msg_type2:
                        inputNum = 5000;
                        updateTotalAmount();
                        break;
                    case R.id.rb_msg_type3:
                        inputNum = 10000;
                        updateTotalAmount();
                        break;
                    case R.id.rb_msg_type4:
                        // The custom option does not set inputNum itself; the prompt does, and
                        // cancelling the prompt keeps the previous count and price.
                        selectCount();

                        break;
                    default:
                        break;


                }
            }
        });

    }

    /**
     * Opens the wallet page in the shared web activity; both the recharge link and the
     * insufficient-balance dialog use it.
     */
    private void gotoZDWallet(){
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("common_web_title", "我的准币");
        intent.putExtra("common_web_url", "https://app.service.example/shop/index.html?f=app&token=@token#!/ZDWallet");
        startActivity(intent);
    }





    /**
     * Prices by tier: under 100 messages cost 0.1 each, 100 to 9999 cost 0.08 each, and 10000 and
     * up cost 0.07 each, so 100 costs 8, 5000 about 400 and 10000 about 700.
     */
    private void updateTotalAmount(){

        if (inputNum<=0){
            totalAmount = 0;
        }

        if(inputNum<100){
            totalAmount = (float) (inputNum * 0.1f);
        }else if (inputNum<10000){
            totalAmount = (float) (inputNum * 0.08f);
        }else{
            totalAmount = (float) (inputNum * 0.07f);
        }

        // Shows the float as Java prints it, for example "8.0" for 100 messages.
        tvTotalAmount.setText(totalAmount+"");

    }

    /**
     * Opens a digits-only prompt for a custom count; each invalid entry (empty, too large or zero)
     * shows a toast and opens a fresh prompt by calling this method again, until a positive count
     * is accepted or the user cancels.
     */
    private void selectCount() {
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);//设置EditText只能输入数字

        new AlertDialog.Builder(this).setTitle("输入自定义购买的短信包数量").setView(
                et).setCancelable(false).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        String s = et.getText().toString();
                        if (s.equals(""))
                        {
                            Toast.makeText(getApplicationContext(),
                                    "短信包数量不能为空！"+s,Toast.LENGTH_LONG).show();

                            selectCount();

                        }else {
                            // The number-only field takes more digits than an int holds; such a
                            // count is refused like an empty one.
                            try {
                                // inputNum is assigned before the zero check, so an entry of 0
                                // stays in inputNum while the prompt reopens; if the user then
                                // cancels, the confirm button's zero check catches it.
                                inputNum = Integer.parseInt(s);
                            } catch (NumberFormatException e) {
                                Toast.makeText(getApplicationContext(),
                                        "短信包数量过大！当前："+s,Toast.LENGTH_LONG).show();
                                selectCount();
                                // Returning here skips the price update, so the previous count and
                                // price stay in place.
                                return;
                            }
                            updateTotalAmount();
                            if (inputNum <= 0)
                            {
                                Toast.makeText(getApplicationContext(),
                                        "短信包数量必须大于0！当前："+s,Toast.LENGTH_LONG).show();

                                selectCount();

                            }
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }


    /**
     * Asks the server for the coin balance; on success the result is cast to UserCoinBean, stored
     * in balance and shown, and on failure only the error text is toasted while the old balance
     * stays.
     */
    private void getUserCoin(){

        HashMap<String, String> baseMap = Constant.getBaseMap();

        BaseApi baseApi = new BaseApi(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object result,int tag){

                UserCoinBean userCoinBean = (UserCoinBean) result;
                balance =  userCoinBean.getBalance();

                tvBalance.setText(balance+"");

            }

            @Override
            public void onError(String errorMsg, String code,int tag){
                toast(errorMsg);
            }


        }, this,0,true, RetrofitClient.getInstance().getApiService().getUserCoin(baseMap));
        baseApi.sendRequest();

    }


    /**
     * Sends the chosen count as a string field "count" in the request body and passes the common
     * parameters from Constant.getBaseMap separately; this call goes through getApiServiceNew,
     * while the balance query uses getApiService.
     */
    private void smsCharge(){

        HashMap<String, String> baseMap = Constant.getBaseMap();

        HashMap<String, String> map = new HashMap<>();
        map.put("count",inputNum+"");


        BaseApi baseApi = new BaseApi(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object result,int tag){

                toast("短信充值成功");

                //更新余额
                getUserCoin();

            }

            @Override
            public void onError(String errorMsg, String code,int tag){
                toast(errorMsg);
            }


        }, this,0,true, RetrofitClient.getInstance().getApiServiceNew().smsCharge(baseMap, CreateRequestBodyUtil.createRequestBody((Object) map)));
        baseApi.sendRequest();

    }

}
