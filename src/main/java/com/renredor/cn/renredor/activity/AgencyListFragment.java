/*
 * Shows a paged list of agencies filtered by category, address and search key, and opens
 * AgencyActivity with the row's id on tap. init runs from onActivityCreated and builds the
 * adapter, the list and the load-more hook. Each setter stores its filter, resets to page 1 and
 * calls getAgencyList. That method cancels any request still held, sends a new one with the
 * current page and filters, and its callback replaces or appends the adapter's rows depending on
 * whether the page was 1. currentPageNo advances only when the server reports more. The setters
 * rely on init having run, because the callbacks use the adapter and the refresh layout.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dev.kit.basemodule.fragment.BaseStateFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerDividerDecoration;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.AgencyListAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.AgencyInfo;
import com.renredor.cn.renredor.entity.ListDataResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgencyListFragment extends BaseStateFragment {
    public static final String CATEGORY = "category";
    private String category;
    /**
     * The page the next request asks for. It starts at 1, each setter resets it to 1, and it goes
     * up by one after a reply that reports more.
     */
    private int currentPageNo = 1;
    /**
     * Number of rows asked for per page, sent as pageSize.
     */
    private static int pageSize = 20;
    /**
     * These start as empty strings, so requests send an empty address and key until a setter
     * changes them.
     */
    private String address = "";
    private String searchKey = "";

    private View contentView;
    private SmartRefreshLayout refreshLayout;

    private AgencyListAdapter adapter;

    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout parent) {
        contentView = inflater.inflate(R.layout.frg_agency_list, parent, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        adapter = new AgencyListAdapter(getContext(), new ArrayList<>());
        adapter.setShowCircleAndCourse(true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), AgencyActivity.class);
                intent.putExtra("id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        RecyclerView rvAgency = contentView.findViewById(R.id.rv_agency);
        rvAgency.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAgency.addItemDecoration(new RecyclerDividerDecoration(0, Color.parseColor("#E9E9E9"), DisplayUtil.dp2px(5)));
        rvAgency.setAdapter(adapter);

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        // Pulling up loads the page held in currentPageNo, which the last successful reply has
        // already advanced.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getAgencyList();
            }
        });
    }


    /**
     * Each setter starts a fresh search: resetting to page 1 makes the reply replace the list
     * rather than append to it.
     */
    public void setCategory(String category) {
        this.category = category;
        currentPageNo = 1;
        getAgencyList();
    }

    public void setAddress(String address) {
        this.address = address;
        currentPageNo = 1;
        getAgencyList();
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        currentPageNo = 1;
        getAgencyList();
    }

    /**
     * The most recent request; kept so the next call can cancel it.
     */
    private NetRequestSubscriber<BaseResult<ListDataResult<AgencyInfo>>> subscriber;

    /**
     * Cancelling first, under synchronized, means that when two calls come close together, such as
     * a filter change during a load-more, only the later request is left to update the list.
     */
    private synchronized void getAgencyList() {
        if (subscriber != null) {
            subscriber.cancelRequest();
        }
        subscriber = new NetRequestSubscriber<>(
                new NetRequestCallback<BaseResult<ListDataResult<AgencyInfo>>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<ListDataResult<AgencyInfo>> result) {
                        // Code "1" marks success. Any other code shows the server's message and
                        // leaves the list and the paging as they were.
                        if ("1".equals(result.getCode())) {

                            ListDataResult<AgencyInfo> data = result.getData();
                            if (data != null) {

                                List<AgencyInfo> dataList = data.getDataList();
                                if (dataList != null && dataList.size() != 0) {

                                    // Example: a setter resets to page 1, so the reply replaces
                                    // the list; hasMore moves the page to 2, and the next pull
                                    // sends pageNo 2 and appends.
                                    if (currentPageNo == 1) {
                                        adapter.updateDataList(dataList);
                                    } else {
                                        adapter.appendData(dataList);
                                    }

                                    // Without hasMore the footer is disabled, so no further page
                                    // is requested until a setter resets paging.
                                    if (data.isHasMore()) {
                                        refreshLayout.setEnableLoadMore(true);
                                        currentPageNo++;
                                    } else {
                                        refreshLayout.setEnableLoadMore(false);
                                    }

                                    setContentState(STATE_DATA_CONTENT);
                                    return;
                                }
                            }

                            // Reached when data or its list is null or empty. On page 1 the
                            // content shows the empty state; on a later page only a toast appears
                            // and the rows already shown stay.
                            refreshLayout.setEnableLoadMore(false);
                            if (currentPageNo == 1) {
                                setContentState(STATE_EMPTY);
                            } else {
                                showToast(R.string.tip_no_more_data);
                            }
                        } else {
                            showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onResultNull() {
                        // A null result and an error split the same way: page 1 swaps the content
                        // for a state view, while later pages keep the list and show a toast.
                        if (currentPageNo == 1) {
                            setContentState(STATE_EMPTY);
                        } else {
                            showToast(R.string.data_empty);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (currentPageNo == 1) {
                            setContentState(STATE_ERROR);
                        } else {
                            showToast(R.string.data_empty);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends the load-more footer's loading state.
                        refreshLayout.finishLoadMore();
                    }
                }, getContext());

        // All filters go as strings. The callbacks read currentPageNo again when the reply
        // arrives, to tell a first page from a later one.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", category);
        params.put("address", address);
        params.put("key", searchKey);

        Observable<BaseResult<ListDataResult<AgencyInfo>>> agencyListObservable = BaseServiceUtil.createService(ApiService.class).getAgencyList(params);

        BaseController.sendRequest(this, subscriber, agencyListObservable);
    }
}
