/*
 * Form for creating or editing one custom registration option and submitting it to the server.
 * onCreate reads the isAdd and editBean extras, then runs initView, initListener and initData in
 * that order; initData prefills the fields only in edit mode. The spinner position becomes the
 * inputType code. Positions 2, 3 and 5 use a list of choice rows joined with "|". Position 8 uses
 * a text area where each line is a path whose levels are separated by "-"; it is turned into a
 * nested MultiLevelOption tree and serialized with Gson. On submit the fields are validated and
 * sent through addActivityOption or updateActivityOption, and the screen closes on success.
 */
package com.fenrolio.zhundao.ui.find.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.CustomSelectMutiAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.ActivityOptionBean;
import com.fenrolio.zhundao.bean.MultiLevelOption;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 自定义选项添加/编辑
 */
public class ActivityOptionAddEditActivity extends BaseRxAppCompatActivity {


    private TextView tvTips;
    private EditText et_find_custom_name;
    private Spinner sp_find_custom_type;
    private Switch sw_find_custom_required;
    private Switch sw_find_custom_isHidden;
    private EditText edtPlaceholder;
    private LinearLayout llMultiOption;
    private ImageView ivMultiOptionAdd;
    private ListView lvMultiOption;
    private LinearLayout llMultiLevel;
    private EditText edtMultiLevel;
    private Button btnAdd;


    /**
     * The spinner position as a string, and the type code sent to the server. It stays "0" until
     * the spinner reports a selection.
     */
    private String inputType = "0";
    /**
     * Backing list shared with mAdapter. getMultiOption reads the rows back through the adapter.
     */
    private LinkedList<String> mDatas = new LinkedList<>();
    private CustomSelectMutiAdapter mAdapter;
    /**
     * The option being edited, taken from the "editBean" extra. initData and the update call read
     * it.
     */
    private ActivityOptionBean editBean;
    private boolean isAdd;

    /**
     * Packs the "isAdd" and "editBean" extras that onCreate reads back. For an add, editBean can
     * be passed as null.
     */
    public static Intent getStartIntent(Context mContext,boolean isAdd,ActivityOptionBean editBean) {
        Intent intent = new Intent(mContext, ActivityOptionAddEditActivity.class);
        intent.putExtra("isAdd",isAdd);
        intent.putExtra("editBean",editBean);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to add mode.
        isAdd=getIntent().getBooleanExtra("isAdd",true);
        editBean= (ActivityOptionBean) getIntent().getSerializableExtra("editBean");
        setContentView(R.layout.activity_custom_item);
        TextView title = findViewById(R.id.tvTitle);
        ImageView back = findViewById(R.id.ivBack);
        title.setText(isAdd?"添加自定义选项":"编辑自定义选项");
        back.setOnClickListener(v -> finish());
        // initView must come first, because the listeners and the prefill use its views. initData
        // runs last, so the spinner listener is already attached when the stored type is selected.
        initView();
        initListener();
        initData();

    }

    private void initView() {
        et_find_custom_name = findViewById(R.id.et_find_custom_name);
        sp_find_custom_type = findViewById(R.id.sp_find_custom_type);
        sw_find_custom_required = findViewById(R.id.sw_find_custom_required);
        sw_find_custom_isHidden = findViewById(R.id.sw_find_custom_isHidden);
        edtPlaceholder = findViewById(R.id.edtPlaceholder);
        llMultiOption = findViewById(R.id.llMultiOption);
        ivMultiOptionAdd = findViewById(R.id.ivMultiOptionAdd);
        lvMultiOption = findViewById(R.id.lvMultiOption);
        // Two empty rows, so a new choice-type option starts with the minimum of two entries that
        // getMultiOption requires.
        mDatas.add("");
        mDatas.add("");

        mAdapter = new CustomSelectMutiAdapter(ActivityOptionAddEditActivity.this, mDatas);
        lvMultiOption.setAdapter(mAdapter);
        llMultiLevel = findViewById(R.id.llMultiLevel);
        edtMultiLevel = findViewById(R.id.edtMultiLevel);
        tvTips = findViewById(R.id.tvTips);
        btnAdd = findViewById(R.id.btnAdd);
    }

    private void initListener() {

        sp_find_custom_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 2, 3 and 5 show the choice rows, position 8 shows the multi-level text
                // area, and any other position hides both.
                inputType = i + "";
                if (i == 2 || i == 3 || i == 5) {
                    llMultiOption.setVisibility(View.VISIBLE);
                } else {
                    llMultiOption.setVisibility(View.GONE);
                }
                llMultiLevel.setVisibility(i==8?View.VISIBLE:View.GONE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                toast("onNothingSelected");
            }
        });

        sw_find_custom_required.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A required option cannot also be hidden. Turning required on unchecks and
                // disables the hidden switch. Turning it off re-enables the switch but leaves it
                // unchecked.
                if (b) {
                    sw_find_custom_isHidden.setChecked(false);
                    sw_find_custom_isHidden.setEnabled(false);
                } else sw_find_custom_isHidden.setEnabled(true);
            }
        });

        /**
         * 添加一个自定義選項
         */
        ivMultiOptionAdd.setOnClickListener(v -> {
            // The new row is empty and must be filled before submitting, or getMultiOption rejects
            // it.
            mAdapter.addData("");
        });
        /**
         * 添加事件
         */
        btnAdd.setOnClickListener(v -> {
            CommonUtil.closeKeyboard(mContext);
            String Title = et_find_custom_name.getText().toString();
            if (TextUtils.isEmpty(Title)) {
                toast("请输入自定义选项名称");
                return;
            }
            // The name is limited to 50 characters; 51 or more is rejected with a toast.
            if (Title.length() > 50) {
                toast("单文本字数不能超出50");
                return;
            }
            // The boolean switches are sent as the strings "true" and "false".
            String Required = "" + sw_find_custom_required.isChecked();
            String IsHidden = "" + sw_find_custom_isHidden.isChecked();
            String Placeholder = edtPlaceholder.getText().toString();
            // For types other than 2, 3, 5 and 8, Option stays null and is put into the request
            // map as null.
            String Option = null;
            if (inputType.equals("2") || inputType.equals("3") || inputType.equals("5")) {
                Option = getMultiOption();
                // getMultiOption has already shown the reason for an empty result, so the submit
                // just stops.
                if(TextUtils.isEmpty(Option))
                    return;
            } else if (inputType.equals("8")) {
                // Any exception while converting aborts with a format message, and so does blank
                // text, which would give one option with an empty name.
                try {
                    String s = edtMultiLevel.getText().toString().trim();
                    if (s.isEmpty()) {
                        toast("多级联动数据格式错误");
                        return;
                    }
                    // For example, "中国-福建省-福州市\n中国-福建省-厦门市" gives one 中国 node with one 福建省 child
                    // holding two leaves.
                    List<MultiLevelOption> options = stringToMultiLevelOption(s);
                    Option = new Gson().toJson(options);

                } catch (Exception e) {
                    e.printStackTrace();
                    toast("多级联动数据格式错误");
                    return;
                }
                if(TextUtils.isEmpty(Option))
                    return;
            }
            // Edit mode sends the id of editBean together with the same fields.
            if (isAdd) {
                addActivityOption(Title, inputType, Required, IsHidden, Placeholder, Option);
            } else {
                updateActivityOption(editBean.getId(), Title, inputType, Required, IsHidden, Placeholder, Option);
            }
        });
    }

    public void initData(){
        if(!isAdd&&editBean!=null){
            et_find_custom_name.setText(editBean.getTitle());
            // The stored InputType is used directly as the spinner position; a non-numeric value
            // throws here.
            int position=Integer.parseInt(editBean.getInputType());
            sp_find_custom_type.setSelection(position);
            sw_find_custom_required.setChecked(editBean.isRequired());
            sw_find_custom_isHidden.setChecked(editBean.isIsHidden());
            edtPlaceholder.setText(editBean.getPlaceholder());
            String option=editBean.getOption();

            if(position==2||position==3||position==5){
                if(!TextUtils.isEmpty(option)){
                    // Splitting happens only when "|" is present, so a single value without a
                    // separator keeps the two empty starting rows. For example, "A|B|C" becomes
                    // three rows.
                    if(option.contains("|")){
                        String[] strings=option.split("\\|");
                        mDatas.clear();
                        for (int i=0;i<strings.length;i++){
                            mDatas.add(strings[i]);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }else if(position==8){

                try {
                    // The recursive call appends to the multiLevelOption field, and the last
                    // newline is then trimmed. A parse failure is only logged.
                    List<MultiLevelOption> options= new Gson().fromJson(option,new TypeToken<List<MultiLevelOption>>(){}.getType());
                    multiLevelOptionToString(options,"");
                    if(multiLevelOption.endsWith("\n")){
                        multiLevelOption=multiLevelOption.substring(0,multiLevelOption.length()-1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // After a failure this shows whatever text was built before the exception, which
                // may be empty.
                edtMultiLevel.setText(multiLevelOption);
            }

        }
        // The tips text appears only when editing.
        tvTips.setVisibility(isAdd?View.GONE:View.VISIBLE);

    }

    /**
     * Needs more than one row. An empty row produces a toast with its 1-based index and returns
     * "". Otherwise the rows are joined with "|" and the trailing separator is dropped; for
     * example, rows A and B give "A|B|", which becomes "A|B". An empty result tells the caller to
     * abort.
     */
    public String getMultiOption() {
        String Option = "";
        if (mAdapter.getCount() > 1) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mAdapter.getItem(i).equals("")) {
                    toast("选项" + (i + 1) + "不得为空");
                    return "";
                }
                Option += mAdapter.getItem(i) + "|";
            }
            Option = Option.substring(0, Option.length() - 1);
        } else {
            toast("请输入2个或以上自定义选择项");
            return "";
        }

        return Option;
    }

    /**
     * 多级联动选项转换后的文本
     */
    private String multiLevelOption = "";

    /**
     * 将多级联动文本转换成选项列表
     *
     * @param data 每行一条，各级用“-”分隔
     */
    private List<MultiLevelOption> stringToMultiLevelOption(String data) {
        // Synthetic root with an empty name and content "0||". Its level parses as 0, so its
        // children get level 1. Only its child list is returned.
        MultiLevelOption option = new MultiLevelOption();
        option.setName("");
        option.setContent("0||");
        option.setOptions(new ArrayList<>());


        // Each line is one path. tem restarts at the root for every line, so shared prefixes merge
        // into the same nodes.
        String[] oneCity = data.split("\n");
        for (int j = 0; j < oneCity.length; j++) {
            //单行数据
            String[] city = oneCity[j].split("-");
            MultiLevelOption tem = option;
            for (int l = 0; l < city.length; l++) {
                //把数据添加进去
                tem = addItemToOption(city[l], tem);
            }
        }
        return option.getOptions();

    }


    /**
     * Takes the parent's level from the first "|" field of its content. An existing child with the
     * same name is reused, so duplicates merge. Otherwise a new child is added with content
     * "level+1|name|parentName". For example, under the root "中国" gets "1|中国|", and under that
     * "福建省" gets "2|福建省|中国".
     */
    private MultiLevelOption addItemToOption(String s, MultiLevelOption temOption) {

        String[] strings = temOption.getContent().split("\\|");
        int level = Integer.parseInt(strings[0]);
        for (MultiLevelOption option : temOption.getOptions()) {
            if (s.equals(option.getName())) {
                return option;
            }
        }
        MultiLevelOption option = new MultiLevelOption();
        option.setName(s);
        option.setContent((level + 1) + "|" + s + "|" + temOption.getName());
        option.setOptions(new ArrayList<>());
        temOption.getOptions().add(option);
        return option;
    }

    /**
     * 多级联动选项转化为文本，每行形如 中国-福建省-福州市
     *
     * @param options
     */
    private void multiLevelOptionToString(List<MultiLevelOption> options, String city) {
        // Depth-first walk that carries the path so far as "-a-b". A node with null or empty
        // children counts as a leaf. Its full path has the leading "-" removed and a newline
        // added, and is then appended to multiLevelOption. For example, 中国, 福建省, 福州市 yields
        // "中国-福建省-福州市\n".
        MultiLevelOption option;
        for (int i = 0; i < options.size(); i++) {
            option = options.get(i);
            if (option.getOptions() == null || option.getOptions().size() == 0) {
                //没有子选项了
                String temCity = city;
                temCity += "-" + option.getName() + "\n";
                multiLevelOption += temCity.substring(1);
            } else {
                String temCity = city;
                temCity += "-" + option.getName();
                multiLevelOptionToString(option.getOptions(), temCity);
            }

        }
    }


    /**
     * Sends the base map from Constant.getBaseMap together with a body built from the form fields.
     * Success shows a toast and closes the screen. An error shows the server message and keeps the
     * form open.
     */
    private void addActivityOption(String Title, String InputType, String Required, String IsHidden, String Placeholder, String Option) {


        Map<String, String> map1 = Constant.getBaseMap();
        Map<String, Object> map2 = new HashMap<>();

        map2.put("Title", Title);
        map2.put("InputType", InputType);
        map2.put("Required", Required);
        map2.put("IsHidden", IsHidden);
        map2.put("Placeholder", Placeholder);
        map2.put("Option", Option);


        BaseApi<Object> baseApi = new BaseApi<Object>(new HttpOnNextListener<Object>() {

            @Override
            public void onSuccess(Object o, int httpCode) {
                toast("添加成功");
                finish();

            }

            @Override
            public void onError(String e, String errorCode, int httpCode) {
                toast(e);
            }
        }, mContext, 0, true, RetrofitClient.getInstance().
                getApiService().addActivityOption(map1, CreateRequestBodyUtil.createRequestBody(map2)));
        baseApi.sendRequest();
    }


    /**
     * Same as addActivityOption, but it adds the "ID" of the edited option and calls the update
     * endpoint.
     */
    private void updateActivityOption(String ID, String Title, String InputType, String Required, String IsHidden, String Placeholder, String Option) {

        Map<String, String> map1 = Constant.getBaseMap();
        Map<String, Object> map2 = new HashMap<>();
        map2.put("ID", ID);
        map2.put("Title", Title);
        map2.put("InputType", InputType);
        map2.put("Required", Required);
        map2.put("IsHidden", IsHidden);
        map2.put("Placeholder", Placeholder);
        map2.put("Option", Option);
        BaseApi<Object> baseApi = new BaseApi<Object>(new HttpOnNextListener<Object>() {

            @Override
            public void onSuccess(Object o, int httpCode) {
                toast("修改成功");
                finish();

            }

            @Override
            public void onError(String e, String errorCode, int httpCode) {
                toast( e);
            }
        }, mContext, 0, true, RetrofitClient.getInstance().
                getApiService().updateActivityOption(map1, CreateRequestBodyUtil.createRequestBody(map2)));
        baseApi.sendRequest();

    }

}
