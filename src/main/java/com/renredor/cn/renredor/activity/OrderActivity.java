/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, requesting
 * getMyOrder with pageNo and a pageSize of 10. pageNo and hasMore are the state shared by the
 * refresh listener and the request callbacks: load-more raises pageNo before requesting, refresh
 * resets it to 1, and each failure path steps it back so the same page is asked for again. Results
 * for page 1 choose between the empty and content states and replace the list, while later pages
 * are appended. Tapping a row opens a detail screen chosen by the order's data type.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseStateViewActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.OrderAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.MyOrder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseStateViewActivity implements View.OnClickListener {
	private View mView;
	private SmartRefreshLayout mRefreshLayout;
	private OrderAdapter mAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		MIUIHelper.setStatusBarLightMode(this, true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, FrameLayout parent) {
		// The layout is inflated without being attached, so its views are found through mView
		// rather than through the activity.
		mView = inflater.inflate(R.layout.activity_order, parent, false);
		// initView must run before initData, because the callbacks use the mRefreshLayout and
		// mAdapter that initView sets up.
		initView();
		initData();
		return mView;
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("我的订单");
		setOnClickListener(R.id.iv_left, this);
		initRefresh();

		RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.rlv);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new OrderAdapter(this, new ArrayList<MyOrder.DataListBean>());
		recyclerView.setAdapter(mAdapter);
		//item 的点击事件
		mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, int pos) {
				//根据商品的类型跳转到资料详情或视频详情
				String dataType = mAdapter.getItem(pos).getDataType();
				switch (dataType) {
					//服务
					case "service":

						break;
					case "material":
						Intent intent = new Intent(OrderActivity.this, LearnDataDetailActivity.class);
						intent.putExtra("contentId", mAdapter.getItem(pos).getContentId());
						startActivity(intent);
						//资料
						break;
					case "course":

						Intent intent1 = new Intent(OrderActivity.this,
								LearnDataVideoDetailActivity.class);
						intent1.putExtra("contentId", mAdapter.getItem(pos).getContentId());
						startActivity(intent1);
						//视频
						break;
					default:
						break;
				}
			}
		});
	}

	private void initRefresh() {
		mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
		mRefreshLayout.setEnableRefresh(true);
		mRefreshLayout.setEnableLoadMore(true);
		mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// hasMore comes from the last successful response and starts as false, so a
				// load-more before any success only shows the no-more-data footer.
				if (hasMore) {
					// pageNo is advanced before the request and rolled back by the callbacks on
					// failure. For example, 2 becomes 3, the request fails, pageNo returns to 2,
					// and the next load-more asks for 3 again.
					pageNo++;
					initData();
				} else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Clears the no-more-data footer left by an earlier finishLoadMoreWithNoMoreData,
				// so load-more works again after the refresh.
				refreshLayout.setNoMoreData(false);
				pageNo = 1;
				initData();
			}
		});
	}

	/**
	 * The next page to request, starting at 1 and shared by the listener and the callbacks.
	 */
	int pageNo = 1;
	int pageSize = 10;
	boolean hasMore;

	private void initData() {
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", pageNo + "");
		map.put("pageSize", pageSize + "");
		BaseController.sendRequest(OrderActivity.this,
				new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<MyOrder>>() {
					@Override
					public void onSuccess(@NonNull BaseResult<MyOrder> result) {
						// Both indicators are finished whichever gesture started the request,
						// because the callback cannot tell which one did.
						mRefreshLayout.finishRefresh();
						mRefreshLayout.finishLoadMore();
						if (!"1".equals(result.getCode())) {
							// The guard keeps a failed page-1 request at 1 instead of dropping to
							// 0.
							if (pageNo > 1) {
								pageNo--;
							}
							showToast(R.string.error_net_request_failed);
							return;
						}
						// Stored for the next onLoadMore call to decide whether to request another
						// page.
						hasMore = result.getData().isHasMore();

						List<MyOrder.DataListBean> dataList = result.getData().getDataList();
						//如果数据为空，就显示无数据页
						if (pageNo == 1) {
							if (dataList.isEmpty()) {
								setContentState(STATE_EMPTY);
							} else {
								setContentState(STATE_DATA_CONTENT);
							}
							mAdapter.clearData();
						}

						mAdapter.appendData(dataList);
					}

					@Override
					public void onResultNull() {
						mRefreshLayout.finishRefresh();
						mRefreshLayout.finishLoadMore();
						if (pageNo > 1) {
							pageNo--;
						}
						showToast(R.string.error_net_request_failed);
					}

					@Override
					public void onError(Throwable e) {
						mRefreshLayout.finishRefresh();
						mRefreshLayout.finishLoadMore();
						if (pageNo > 1) {
							pageNo--;
						}
						showToast(R.string.error_net_request_failed);
						LogUtil.e(e);
					}
				}, OrderActivity.this, true, null),
				BaseServiceUtil.createService(ApiService.class).getMyOrder(map));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
			default:
				break;
		}
	}
}
