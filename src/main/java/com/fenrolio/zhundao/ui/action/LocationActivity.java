/*
 * Lets the user choose a place on an osmdroid map, either by keyword search or by moving the map,
 * and returns its name and coordinates. Typing in the search box runs a POI search and swaps the
 * map for a result list, and clearing the box shows the map again. Picking a result puts its name
 * in the box and recenters the map. Lifting a finger off the map reverse-geocodes the center and
 * writes the address into the box, with isMapMoving briefly muting the text watcher so that write
 * does not start a search. Incoming coordinates pass through calBD09toWGS84 for display, and OK
 * converts the center back with calWGS84toBD09.
 */
package com.fenrolio.zhundao.ui.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.SearchResultAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.GeocoderParam;
import com.fenrolio.zhundao.bean.GeocoderResult;
import com.fenrolio.zhundao.bean.PoiSearchParam;
import com.fenrolio.zhundao.bean.PoiSearchResult;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.action.location.MapWidgetPresenter;
import com.fenrolio.zhundao.ui.action.location.PositionUtil;
import com.fenrolio.zhundao.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;

public class LocationActivity extends BaseRxAppCompatActivity {

    private RelativeLayout rlMap;
    private MapView mapView;
    private TextView tvBack;
    private TextView tvCancel;
    private LinearLayout ll_poiSearch;
    private EditText searchText;
    private Button btnOk;
    private Activity mContext;
    private ListView lvSearch;
    private SearchResultAdapter searchResultAdapter;
    private List<PoiSearchResult.PoisDTO> searchItems = new ArrayList<>();
    private MapWidgetPresenter mapPresenter;
    /**
     * True for 500 ms after setSearchText writes the box. While it is set, onTextChanged ignores
     * changes, so text the code writes itself neither triggers poiSearch nor hides the map.
     */
    private boolean isMapMoving;

    @Override
    protected void initImmersionBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // mContext must be set before initView uses it for the keyboard and the adapter. initData
        // must follow initView, because it needs mapView and searchText.
        mContext = this;
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapPresenter != null) {
            mapPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapPresenter != null) {
            mapPresenter.onPause();
        }
    }

    public void initView() {
        CommonUtil.closeKeyboard(mContext);
        rlMap = findViewById(R.id.rlMap);
        mapView = findViewById(R.id.mapView);
        tvBack = findViewById(R.id.tv_back);
        tvCancel = findViewById(R.id.tv_cancel);
        ll_poiSearch = findViewById(R.id.ll_poiSearch);
        btnOk = findViewById(R.id.btnOk);
        lvSearch = findViewById(R.id.lv_search_result);

        //初始化搜索列表
        searchResultAdapter = new SearchResultAdapter(mContext);
        searchResultAdapter.setData(searchItems);
        lvSearch.setAdapter(searchResultAdapter);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtil.closeKeyboard(mContext);
                showMapView();
                // The picked place's name takes the keyword's place, without a new search, so OK
                // returns it even if the map is not touched.
                setSearchText(searchItems.get(position).getName());
                // Example: a lonlat of "116.4,39.9" gives lng 116.4 and lat 39.9, since longitude
                // comes first.
                double lat = 0d, lng = 0d;
                try {
                    String[] split = searchItems.get(position).getLonlat().split(",");
                    lat = Double.parseDouble(split[1]);
                    lng = Double.parseDouble(split[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed parse leaves both values at 0, so the map is not recentered; a real
                // coordinate of exactly 0 is skipped as well.
                if (lat != 0 && lng != 0 && mapPresenter != null) {
                    mapPresenter.setCenter(lat, lng);
                }
            }
        });

        searchText = findViewById(R.id.et_keyword);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isMapMoving) {
                    return;
                }

                // Trimming means a box holding only spaces counts as empty and brings the map
                // back.
                String keyword = charSequence.toString().trim();
                if (keyword.length() > 0) {
                    tvCancel.setVisibility(View.VISIBLE);
                    showSearchView();
                    // Each text change starts its own search request.
                    poiSearch(keyword);
                } else {
                    tvCancel.setVisibility(View.GONE);
                    showMapView();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The search key only hides the keyboard, since searching already happens as
                    // the text changes.
                    case EditorInfo.IME_ACTION_SEARCH:
                        CommonUtil.closeKeyboard(mContext);
                        return true;
                }
                return false;
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box runs onTextChanged with an empty keyword, which hides this
                // button and shows the map.
                searchText.setText("");
                CommonUtil.closeKeyboard(mContext);
            }
        });

        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift triggers a lookup, once per gesture, for the center the map
                // settled on. Returning false lets the map still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    IGeoPoint point = mapView.getMapCenter();
                    geocoder(point.getLatitude(), point.getLongitude());
                }
                return false;
            }
        });
        btnOk.setOnClickListener(view -> {
            // The returned name is whatever is in the box: a typed keyword, a picked result or a
            // geocoded address. bdPoint[0] is latitude and bdPoint[1] is longitude.
            IGeoPoint point = mapView.getMapCenter();
            double[] bdPoint = PositionUtil.calWGS84toBD09(point.getLatitude(), point.getLongitude());
            Intent intent = new Intent();
            intent.putExtra("ACTION_LOCATION_NAME", searchText.getText().toString());
            intent.putExtra("ACTION_LOCATION_Lat", bdPoint[0]);
            intent.putExtra("ACTION_LOCATION_Lng", bdPoint[1]);
            mContext.setResult(1, intent);
            mContext.finish();
        });
    }

    public void initData() {
        mapPresenter = new MapWidgetPresenter(mapView);
        mapPresenter.init();
        Bundle bundle = getIntent().getExtras();
        String locName = bundle.getString("ACTION_LOCATION_NAME");
        // Missing extras read as 0, which leaves the map at whatever center the presenter set.
        double locLng = bundle.getDouble("ACTION_LOCATION_Lng");
        double locLat = bundle.getDouble("ACTION_LOCATION_Lat");
        setSearchText(locName);
        if (locLat != 0 && locLng != 0) {
            double[] conPoint = PositionUtil.calBD09toWGS84(locLat, locLng);
            mapPresenter.setCenter(conPoint[0], conPoint[1]);
        }
    }

    private void updateSearchListView(List<PoiSearchResult.PoisDTO> result) {
        // The list is replaced in place because the adapter holds this same instance.
        searchItems.clear();
        searchItems.addAll(result);
        searchResultAdapter.notifyDataSetChanged();
    }

    private void showSearchView() {
        rlMap.setVisibility(View.GONE);
        ll_poiSearch.setVisibility(View.VISIBLE);
    }

    private void showMapView() {
        rlMap.setVisibility(View.VISIBLE);
        ll_poiSearch.setVisibility(View.GONE);
    }

    private void setSearchText(String text) {
        // Null or empty text is ignored and leaves the box unchanged.
        if (!TextUtils.isEmpty(text)) {
            isMapMoving = true;
            searchText.setText(text);
            searchText.postDelayed(() -> isMapMoving = false, 500);
        }
    }

    private void poiSearch(String msg) {
        PoiSearchParam param = new PoiSearchParam();
        param.setKeyWord(msg);
        // The bound covers the whole globe, and only the first 20 matches are requested.
        param.setLevel(12);
        param.setMapBound("-180,-90,180,90");
        param.setQueryType(1);
        param.setStart(0);
        param.setCount(20);
        String s = new Gson().toJson(param);
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put("postStr", s);
        query.put("type", "query");
        query.put("tk", "YOUR_MAP_API_KEY");
        BaseApi<Object> api = new BaseApi<>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                PoiSearchResult result = (PoiSearchResult) object;
                PoiSearchResult.AreaDTO area = result.getArea();
                List<PoiSearchResult.PoisDTO> pois = result.getPois();
                // When the reply names an administrative area, that area replaces the POI list as
                // a single row marked 行政区 at the area's lonlat.
                if (area != null) {
                    PoiSearchResult.PoisDTO poisDTO = new PoiSearchResult.PoisDTO();
                    poisDTO.setName(area.getName());
                    poisDTO.setAddress("行政区");
                    poisDTO.setLonlat(area.getLonlat());
                    pois = new ArrayList<>();
                    pois.add(poisDTO);
                }

                // With no results, the previous list stays on screen and only a toast is shown.
                if (pois != null && pois.size() > 0) {
                    updateSearchListView(pois);
                } else {
                    CommonUtil.toast("无搜索结果");
                }
            }

            @Override
            public void onError(String e, String code, int tag) {
                CommonUtil.toast(e);
            }
        }, this, 0, false, RetrofitClient.getInstance().getApiServiceMap().poiSearch(query));
        api.sendRequestOnly();
    }

    private void geocoder(double lat, double lng) {
        GeocoderParam param = new GeocoderParam();
        param.setLat(lat);
        param.setLon(lng);
        param.setVer(1);
        String s = new Gson().toJson(param);
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put("postStr", s);
        query.put("type", "geocode");
        query.put("tk", "YOUR_MAP_API_KEY");
        BaseApi<Object> api = new BaseApi<>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                GeocoderResult result = (GeocoderResult) object;
                // Only the formatted address is used; an empty result leaves the box as it was.
                if (result != null && result.getResult() != null) {
                    String address = result.getResult().getFormattedAddress();
                    setSearchText(address);
                }
            }

            @Override
            public void onError(String e, String code, int tag) {
                CommonUtil.toast(e);
            }
        }, this, 0, false, RetrofitClient.getInstance().getApiServiceMap().geocoder(query));
        api.sendRequestOnly();
    }
}
