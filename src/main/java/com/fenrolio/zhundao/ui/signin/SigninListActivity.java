/*
 * Shows the sign-up list for one check-in, parsed from a JSON string stored in SPUtils, with a
 * count of who has checked in. The scanner returns either a phone number, under its own result
 * code, or a scanned code. checkIn finds the row whose Mobile or VCode matches and marks it
 * checked in with the current time. It then writes a record through MySignupListDao and saves the
 * changed array back to the preferences. The adapter, the counter and checkIn all read and change
 * the same rows array.
 */
package com.fenrolio.zhundao.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.king.zxing.CameraScan;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.holder.SignListHolder;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.dao.MySignListupBean;
import com.fenrolio.zhundao.dao.MySignupListDao;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.zxing.ZxingCaptureSignUpActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Who is on one check-in ("title", "act_id", "sign_id"), from the list kept under
 * "signup_" + sign_id. A scanned code or a phone number checks a person in here and now; the
 * check-in is kept locally until SignOnFragment uploads it.
 */
public class SigninListActivity extends BaseRxAppCompatActivity {

    private static final int REQUEST_SCAN = 1;

    private String signId;
    /**
     * Starts empty so the adapter and refresh work when nothing is stored; onCreate replaces it
     * with the stored "data" array.
     */
    private JSONArray rows = new JSONArray();
    private TextView tvCount;
    private MySignupListDao dao;

    /**
     * Reads the rows field on every call, so replacing or changing rows shows after
     * notifyDataSetChanged.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SignListHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_signin_list, parent, false);
                holder = new SignListHolder();
                holder.tv_signlist_id = convertView.findViewById(R.id.tv_signlist_id);
                holder.tv_signlist_name = convertView.findViewById(R.id.tv_signlist_name);
                holder.tv_signlist_phone = convertView.findViewById(R.id.tv_signlist_phone);
                holder.tv_signlist_time = convertView.findViewById(R.id.tv_signlist_time);
                holder.tv_signlist_status = convertView.findViewById(R.id.tv_signlist_status);
                convertView.setTag(holder);
            } else {
                holder = (SignListHolder) convertView.getTag();
            }
            JSONObject row = rows.getJSONObject(position);
            // The number shown is the row's position plus one, not a value from the data.
            holder.tv_signlist_id.setText(String.valueOf(position + 1));
            holder.tv_signlist_name.setText(row.getString("TrueName"));
            holder.tv_signlist_phone.setText(row.getString("Mobile"));
            holder.tv_signlist_time.setText(row.getString("SignTime"));
            // getBooleanValue gives false when Status is absent, so such a row shows "未签到".
            holder.tv_signlist_status.setText(row.getBooleanValue("Status") ? "已签到" : "未签到");
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivRight).setOnClickListener(v ->
                startActivityForResult(new Intent(this, ZxingCaptureSignUpActivity.class), REQUEST_SCAN));
        tvCount = findViewById(R.id.tvCount);
        ((ListView) findViewById(R.id.lvSignin)).setAdapter(adapter);
        dao = new MySignupListDao(this);
        signId = getIntent().getStringExtra("sign_id");
        JSONObject json = JSON.parseObject((String) SPUtils.get(this, "signup_" + signId, ""));
        // When nothing usable is stored, rows stays empty and the counter reads "已签到 0 / 0".
        if (json != null && json.getJSONArray("data") != null) {
            rows = json.getJSONArray("data");
        }
        refresh();
    }

    /**
     * Counts rows whose Status is true, e.g. 3 of 10 gives "已签到 3 / 10", then redraws the list.
     */
    private void refresh() {
        int signed = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getBooleanValue("Status")) {
                signed++;
            }
        }
        tvCount.setText("已签到 " + signed + " / " + rows.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a scan that returned no data.
        if (requestCode != REQUEST_SCAN || data == null) {
            return;
        }
        // A phone entry is matched against Mobile and a scanned code against VCode; any other
        // result code does nothing.
        if (resultCode == ZxingCaptureSignUpActivity.RESULT_PHONE) {
            checkIn("Mobile", data.getStringExtra("Phone"));
        } else if (resultCode == RESULT_OK) {
            checkIn("VCode", CameraScan.parseScanResult(data));
        }
    }

    /**
     * Checks in the person whose field holds the value.
     */
    private void checkIn(String field, String value) {
        // A linear scan where the first match wins; a null value never matches.
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (value != null && value.equals(row.getString(field))) {
                // Someone already checked in only gets a toast, and nothing is changed or saved.
                if (row.getBooleanValue("Status")) {
                    toast(row.getString("TrueName") + " 已签到");
                    return;
                }
                // Locale.CHINA fixes the digits and format, so the time reads the same on any
                // device locale.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                // The row is changed in place inside rows, so the list and the JSON saved below
                // both see the new state.
                row.put("Status", true);
                row.put("SignTime", time);
                // The record is keyed by the row's VCode even when the match was by phone, and it
                // carries the check-in id, the time and "true" for both Status and UpdateStatus.
                MySignListupBean bean = new MySignListupBean();
                bean.setVCode(row.getString("VCode"));
                bean.setCheckInID(signId);
                bean.setStatus("true");
                bean.setUpdateStatus("true");
                bean.setCheckInTime(time);
                dao.update(bean);
                // The stored JSON is read again and only its "data" is replaced, so its other
                // top-level fields are kept.
                JSONObject json = JSON.parseObject((String) SPUtils.get(this, "signup_" + signId, ""));
                json.put("data", rows);
                SPUtils.put(this, "signup_" + signId, json.toJSONString());
                refresh();
                toast(row.getString("TrueName") + " 签到成功");
                return;
            }
        }
        // Reached when no row matches, including when the value is null.
        toast("未找到此人，请确认是否报名");
    }
}
