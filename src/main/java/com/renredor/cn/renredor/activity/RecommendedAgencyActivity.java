/*
 * Builds the agency search screen around an AgencyListFragment declared in the layout, forwarding
 * the category tab, the search text and a picked address to it through its setters. The category
 * tabs start with the single entry "全部". getAgencyType then appends the server's categories and
 * rebuilds the tabs from the same list, so tab positions always match list indexes.
 * getAgencyAreaList fills provinceList and only then makes the area label clickable, so the
 * address picker never opens without data. The two requests run independently and touch different
 * state, so either may finish first.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

import com.dev.kit.basemodule.activity.BaseStateViewActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.StringUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.TabEntity;
import com.renredor.cn.renredor.utils.PickerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构搜索
 */
public class RecommendedAgencyActivity extends BaseStateViewActivity implements View.OnClickListener {
    /**
     * Tab labels in position order; index 0 is always "全部" because init adds it before any server
     * category is appended.
     */
    private List<String> categories;
    private CommonTabLayout tabLayout;
    private AgencyListFragment agencyListFragment;
    /**
     * Stays null until the area request succeeds with a non-empty list; the click listener that
     * opens the picker is attached only at that point.
     */
    private ArrayList<Province> provinceList;
    /**
     * Area label that opens the address picker; it starts grey and unclickable and turns to the
     * normal text colour once provinces are loaded.
     */
    private TextView tvAreaSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        init();
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout parent) {
        return inflater.inflate(R.layout.activity_recommended_agency, parent, false);
    }

    private void init() {
        // The base title bar is hidden; this layout supplies its own back button, search box and
        // area label.
        setVisibility(R.id.title_view, false);
        setOnClickListener(R.id.iv_back, this);
        tvAreaSelect = findViewById(R.id.tv_menu);
        tvAreaSelect.setTextColor(getResources().getColor(R.color.color_common_grey));
        categories = new ArrayList<>();
        categories.add("全部");
        // Every handler below forwards to this one instance, so it has to be resolved before the
        // listeners and the initial setCategory call.
        agencyListFragment = (AgencyListFragment) getSupportFragmentManager().findFragmentById(R.id.agency_frg);
        tabLayout = findViewById(R.id.tab_layout);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String category : categories) {
            tabEntities.add(new TabEntity(category, R.mipmap.icon_org_sel, R.mipmap.icon_org_sel));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Index i is safe for categories because the tabs are always built from that list
                // in the same order.
                agencyListFragment.setCategory(categories.get(i));
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank trimmed text reaches the fragment. Clearing the field resets the key
                // the fragment already holds to an empty string.
                String searchStr = StringUtil.getTrimText(s);
                if (!StringUtil.isEmpty(searchStr)) {
                    agencyListFragment.setSearchKey(searchStr);
                } else {
                    agencyListFragment.setSearchKey("");
                }
            }
        });
        // The fragment gets the default "全部" category before either request returns, so it starts
        // unfiltered.
        agencyListFragment.setCategory(categories.get(0));

        getAgencyType();
        getAgencyAreaList();
    }

    private void getAgencyAreaList() {
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<ArrayList<Province>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ArrayList<Province>> baseResult) {
                // Only code "1" is treated as success; any other code shows the server's message
                // as a toast.
                if ("1".equals(baseResult.getCode())) {
                    provinceList = baseResult.getData();
                    // A null or empty province list puts the whole content area into the empty
                    // state instead of only leaving the picker disabled.
                    if (provinceList != null && provinceList.size() != 0) {
                        tvAreaSelect.setOnClickListener(RecommendedAgencyActivity.this);
                        tvAreaSelect.setTextColor(getResources().getColor(R.color.color_common_text));
                    } else {
                        setContentState(STATE_EMPTY);
                    }
                } else {
                    showToast(baseResult.getMessage());
                }
            }

            @Override
            public void onResultNull() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure switches the content to the error state, which also hides the
                // agency list.
                setContentState(STATE_ERROR);
            }
        }, this), BaseServiceUtil.createService(ApiService.class).getAgencyCityList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                PickerUtil.showAddressPicker(this, provinceList, new OnLinkageListener() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // The three names are joined with dashes, so picks named A, B and C reach
                        // the fragment as "A-B-C".
                        String address = province.getAreaName() + "-" + city.getAreaName() + "-" + county.getAreaName();
                        agencyListFragment.setAddress(address);
                    }
                });
                break;
        }
    }

    private void getAgencyType() {
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<List<String>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<String>> baseResult) {
                // A failure code or an empty list is ignored, and the screen keeps the single "全部"
                // tab.
                if ("1".equals(baseResult.getCode())) {
                    List<String> data = baseResult.getData();
                    if (data != null && data.size() > 0) {
                        // Server categories are appended after "全部", so the server's first
                        // category ends up at tab position 1.
                        categories.addAll(data);
                        // The whole tab set is rebuilt from categories rather than extended, which
                        // keeps positions aligned with onTabSelect's indexing.
                        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
                        for (String category : categories) {
                            tabEntities.add(new TabEntity(category, R.mipmap.icon_org_sel, R.mipmap.icon_org_sel));
                        }
                        tabLayout.setTabData(tabEntities);
                        tabLayout.notifyDataSetChanged();
                    }
                }
            }
        }, this), BaseServiceUtil.createService(ApiService.class).getAgencyTypeList());
    }
}
