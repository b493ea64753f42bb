/*
 * Shows an activity's sign-up list and runs the actions on its rows. The server reply is kept as
 * raw JSON in SPUtils under "listup_" + actId. onCreate shows that saved copy when there is one
 * and fetches only when it is empty. show parses a reply into all, then copies the rows that match
 * statusFilter into shown, which the list displays. Review and delete requests lead back to load,
 * and so does a return from the add, edit or remark screens, so the list and its saved copy are
 * refetched after each change.
 */
package com.fenrolio.zhundao.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.asynctask.AsyncSignList;
import com.fenrolio.zhundao.asynctask.action.AsyncSignListPeopleDelete;
import com.fenrolio.zhundao.asynctask.action.AsyncSignListPeopleUpdateExamine;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.ActivityStatusBean;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Who signed up for an activity ("act_id"), kept under "listup_" + act_id: filter by review state,
 * review, delete, edit, remark, and add a person.
 */
public class SignListActivity extends BaseRxAppCompatActivity {

    /**
     * Message codes for the shared handler. EDIT is also the request code of every child screen
     * started here, and onActivityResult checks for it.
     */
    private static final int GET_LIST = 1;
    private static final int EXAMINE = 2;
    private static final int DELETE = 3;
    private static final int EDIT = 4;

    /** Review states of a sign-up: 0 waiting, 1 passed, 2 refused. */
    private static final String[] STATUS_NAMES = {"待审核", "已通过", "未通过"};

    /**
     * Id of the activity, from the "act_id" extra; it goes into the cache key, the list request
     * and every child screen.
     */
    private String actId;
    /**
     * Every row of the last reply shown, in server order; the filter dialog counts statuses from
     * it.
     */
    private final List<JSONObject> all = new ArrayList<>();
    /**
     * Rows of all that pass statusFilter. The click listener indexes this list by the clicked
     * position, so it must stay in step with what the adapter was last notified of.
     */
    private final List<JSONObject> shown = new ArrayList<>();
    /**
     * -1 shows every row; 0 to 2 shows only rows whose Status equals it, matching the indices of
     * STATUS_NAMES.
     */
    private int statusFilter = -1;
    private TextView tvCount;
    private TextView tvStatusFilter;
    private BaseRecyclerAdapter<JSONObject> adapter;

    /**
     * Runs on the main thread so it can touch views. A reply that does not parse gives the network
     * error toast, and one with res false gives its errmsg. A successful list is saved and then
     * shown; any other successful action only triggers a refetch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JSONObject json = JSON.parseObject((String) msg.obj);
            if (json == null) {
                toast(getString(R.string.net_error));
            } else if (!json.getBooleanValue("res")) {
                toast(json.getString("errmsg"));
            } else if (msg.what == GET_LIST) {
                // Saved before show so that the filter dialog, which re-reads this copy, sees the
                // newest list.
                SPUtils.put(mContext, "listup_" + actId, (String) msg.obj);
                show((String) msg.obj);
            } else {
                load();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list);
        actId = getIntent().getStringExtra("act_id");
        ((TextView) findViewById(R.id.tvTitle)).setText("报名名单");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivRight).setOnClickListener(v -> {
            Intent intent = new Intent(this, SignListUserAddActivity.class);
            intent.putExtra("act_id", actId);
            startActivityForResult(intent, EDIT);
        });
        tvCount = findViewById(R.id.tvCount);
        tvStatusFilter = findViewById(R.id.tvStatusFilter);
        tvStatusFilter.setOnClickListener(v -> chooseStatus());
        adapter = new BaseRecyclerAdapter<JSONObject>(this, shown, R.layout.list_item_sign_list) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, int position) {
                JSONObject row = mData.get(position);
                holder.setText(R.id.tvName, row.getString("TrueName"));
                holder.setText(R.id.tvPhone, row.getString("Mobile"));
                holder.setText(R.id.tvFee, row.getString("FeeName"));
                holder.setText(R.id.tvStatus, STATUS_NAMES[row.getIntValue("Status")]);
            }
        };
        // Hands onRow the row object rather than its index, so the dialog it opens keeps that row
        // even if shown is rebuilt meanwhile.
        adapter.setOnItemClickLitener((view, position) -> onRow(shown.get(position)));
        RecyclerView rvSignList = findViewById(R.id.rvSignList);
        rvSignList.setLayoutManager(new LinearLayoutManager(this));
        rvSignList.setAdapter(adapter);
        // When a cached reply exists, no request is made here; the copy is replaced only after
        // load runs, for example after an action or a return from a child screen.
        String cached = (String) SPUtils.get(this, "listup_" + actId, "");
        if (cached.isEmpty()) {
            load();
        } else {
            show(cached);
        }
    }

    /**
     * Asks for up to 200000 rows in one page, so the whole list arrives in a single reply, which
     * comes back to the handler as GET_LIST.
     */
    private void load() {
        new AsyncSignList(this, handler, null, GET_LIST, "activityId=" + actId + "&pageSize=" + 200000).execute();
    }

    /**
     * Rebuilds both lists from a raw reply. A reply without "data" leaves them empty and shows a
     * count of zero. The current statusFilter is applied, so a refetch keeps the chosen filter.
     */
    private void show(String result) {
        all.clear();
        JSONArray data = JSON.parseObject(result).getJSONArray("data");
        for (int i = 0; data != null && i < data.size(); i++) {
            all.add(data.getJSONObject(i));
        }
        shown.clear();
        for (JSONObject row : all) {
            if (statusFilter < 0 || row.getIntValue("Status") == statusFilter) {
                shown.add(row);
            }
        }
        tvCount.setText("共 " + shown.size() + " 人");
        adapter.notifyDataSetChanged();
    }

    /**
     * Offers All first, then one entry per status with its count taken from all. beans holds the
     * statuses one place behind names, so dialog position p maps to beans[p - 1]: choosing
     * position 2 picks value "1", and only passed rows are shown.
     */
    private void chooseStatus() {
        List<ActivityStatusBean> beans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        names.add("全部(" + all.size() + ")");
        for (int s = 0; s < STATUS_NAMES.length; s++) {
            int count = 0;
            for (JSONObject row : all) {
                count += row.getIntValue("Status") == s ? 1 : 0;
            }
            beans.add(new ActivityStatusBean(STATUS_NAMES[s], s + ""));
            names.add(STATUS_NAMES[s] + "(" + count + ")");
        }
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(true)
                .setTitleText("按审核状态查看")
                .setCancleButtonText("取消")
                .setOnItemListener((dialog, button, position) -> {
                    dialog.dismiss();
                    statusFilter = position == 0 ? -1 : Integer.parseInt(beans.get(position - 1).getValue());
                    tvStatusFilter.setText(position == 0 ? "全部" : beans.get(position - 1).getName());
                    // Filters from the saved reply rather than from all, so the cached copy must
                    // be present at this point.
                    show((String) SPUtils.get(mContext, "listup_" + actId, ""));
                })
                .build().setDatas(names).show();
    }

    /**
     * Menu order matters. Positions 0 and 1 send review state "1" or "2", the passed and refused
     * indices of STATUS_NAMES. 2 opens the full editor with the row as JSON, and 3 opens the
     * remark and guest-type editor with just those fields. 4, the last entry, deletes by ID.
     */
    private void onRow(JSONObject row) {
        String id = row.getString("ID");
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(true)
                .setTitleText(row.getString("TrueName"))
                .setCancleButtonText("取消")
                .setOnItemListener((dialog, button, position) -> {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                        case 1:
                            new AsyncSignListPeopleUpdateExamine(mContext, handler, null, EXAMINE, id, position == 0 ? "1" : "2").execute();
                            break;
                        case 2: {
                            Intent intent = new Intent(mContext, SignListUserEditActivity.class);
                            intent.putExtra("act_id", actId);
                            intent.putExtra("data", row.toJSONString());
                            startActivityForResult(intent, EDIT);
                            break;
                        }
                        case 3: {
                            Intent intent = new Intent(mContext, SignListUserRemarkEditActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("act_id", actId);
                            intent.putExtra("AdminRemark", row.getString("AdminRemark"));
                            intent.putExtra("GuestType", row.getString("GuestType"));
                            intent.putExtra("Room", row.getString("Room"));
                            intent.putExtra("Seat", row.getString("Seat"));
                            startActivityForResult(intent, EDIT);
                            break;
                        }
                        default:
                            new AsyncSignListPeopleDelete(mContext, handler, null, DELETE, id).execute();
                            break;
                    }
                })
                .build().setDatas(Arrays.asList("审核通过", "审核不通过", "编辑", "备注与嘉宾类型", "删除")).show();
    }

    /**
     * Reloads whenever a screen started with EDIT comes back, whatever its result code, so leaving
     * an editor with back also refetches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT) {
            load();
        }
    }
}
