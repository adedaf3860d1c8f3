/*
 * Shows the themes of one circle in a paged, pull-to-refresh list and lets a user who has not
 * joined pay for or request membership. onCreate binds views, subscribes to the event bus, sets up
 * refresh callbacks, reads the circle id and join flag from the intent, then loads page one and
 * the circle's fee and validity info. Joining goes join() → optionally wxPay() → PaySuccessEvent,
 * and that event, posted either here or from elsewhere, marks the user as joined, hides the join
 * bar and reloads from page one. pageNo, hasMore, id and hasJion are shared state read by the
 * request callbacks, so the order of setup calls matters.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.SubjectListAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.CircleInfo;
import com.renredor.cn.renredor.entity.JoinEntity;
import com.renredor.cn.renredor.entity.ThemeList;
import com.renredor.cn.renredor.entity.WxPayApi;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.utils.AmountUtil;
import com.renredor.cn.renredor.utils.WXPayUtils;
import com.renredor.cn.renredor.view.JoinCircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Network callbacks and the refresh listener all mutate the same paging fields; requests are sent
 * through BaseController with this activity passed in.
 */
public class ThemeListActivity extends BaseActivity {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rlv)
  RecyclerView rlv;
  @BindView(R.id.btn_write)
  Button btnWrite;
  private SmartRefreshLayout mRefreshLayout;
  /**
   * One-based page index sent to the server; advanced on load-more and rolled back when that page
   * fails to load.
   */
  int pageNo = 1;
  int pageSize = 10;
  /**
   * Taken from the server's last page response; decides whether load-more requests another page or
   * ends with no more data.
   */
  boolean hasMore;

  @BindView(R.id.empty)
  View empty;
  @BindView(R.id.rl_jion)
  RelativeLayout rlJion;
  /**
   * Circle id from the intent extra "id"; sent as circleId or goods_id in every request, so it
   * must be set before any of them runs.
   */
  public String id;
  public String circleId;
  /**
   * Formatted entry fee, set only when the circle is not free; stays null for free circles.
   */
  public String price;
  public boolean hasJoin;
  /**
   * Join state that item clicks read; starts from the intent extra and is set true when a
   * PaySuccessEvent arrives.
   */
  public boolean hasJion;
  @BindView(R.id.btn_join)
  Button btnJoin;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.tv_bottom_time)
  TextView tvBottomTime;

  /**
   * Created in initView; initData's success callback uses it, so a response must not arrive before
   * initView has run.
   */
  public SubjectListAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置MIUI 黑色字体
    MIUIHelper.setStatusBarLightMode(this, true);
    setContentView(R.layout.activity_theme_list);
    ButterKnife.bind(this);
    // Registered before any request is sent so that a PaySuccessEvent posted by join() is
    // received; onDestroy unregisters it.
    EventBus.getDefault().register(this); //订阅
    // initRefresh must precede initData because the data callbacks call finishRefresh and
    // finishLoadMore on mRefreshLayout, and initView must precede both requests because it sets id
    // and creates the adapter.
    initRefresh();
    initView();
    initData();
    getCircleInfo();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void event(PaySuccessEvent event) {
    // Called after a successful payment or a free join; from then on item taps open the detail
    // screen instead of the join dialog.
    hasJion = true;
    rlJion.setVisibility(View.GONE);
    // Clearing the no-more-data state re-enables load-more before the list is reloaded from page
    // one, which replaces rather than appends items.
    mRefreshLayout.setNoMoreData(false);
    pageNo = 1;
    initData();
  }

  /**
   * Fetches the circle's join state, validity period and entry fee to fill the bottom join bar;
   * the bar is hidden when the server reports the user as already joined.
   */
  void getCircleInfo() {

    Map<String, String> map = new HashMap<>();
    map.put("circleId", id);
    BaseController.sendRequest(this,
        new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<CircleInfo>>() {

          @Override
          public void onSuccess(@NonNull BaseResult<CircleInfo> t) {
            if ("1".equals(t.getCode())) {
              //1 正常
              CircleInfo entity = t.getData();
              rlJion.setVisibility(entity.isHasJoin() ? View.GONE : View.VISIBLE);
              tvBottomTime.setText("有效期:" + entity.getStartTime() + "-" + entity.getEndTime());
              // An empty fee or the exact string "0" counts as free; any other value, including
              // "0.00", goes through AmountUtil.changeF2Y2 and is shown with a ¥ prefix.
              if (StringUtil.isEmpty(entity.getEntryFee()) || entity.getEntryFee().equals("0")) {
                tvPrice.setText("免费");
              } else {
                price = AmountUtil.changeF2Y2("" + entity.getEntryFee());
                tvPrice.setText("¥" + AmountUtil.changeF2Y2("" + entity.getEntryFee()));
              }
            } else {
              showToast(R.string.error_net_request_failed);
            }
          }

          @Override
          public void onResultNull() {
            showToast(R.string.error_net_request_failed);
          }

          @Override
          public void onError(Throwable e) {
            showToast(R.string.error_net_request_failed);
            LogUtil.e(e);
          }
        }, this, true, null),
        BaseServiceUtil.createService(ApiService.class).getCircleInfo(map));

  }

  /**
   * Asks the server to join the circle; the response decides whether payment is needed.
   */
  public void join() {

    Map<String, String> map = new HashMap<>();
    map.put("circleId", id);
    BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<JoinEntity>>() {

          @Override
          public void onSuccess(@NonNull BaseResult<JoinEntity> t) {
            if ("1".equals(t.getCode())) {
              //1 正常
              if (t.getData().isNeedPay()) {
                // Paid circle: payment parameters are fetched and handed to the payment SDK, and
                // no success event is posted here.
                wxPay();
              } else {
                // Free circle: the success event is posted directly and comes back to this
                // activity's own event handler, which refreshes the list.
                EventBus.getDefault().post(new PaySuccessEvent());
              }
            } else {
              showToast(R.string.error_net_request_failed);
            }
          }

          @Override
          public void onResultNull() {
            showToast(R.string.error_net_request_failed);
          }

          @Override
          public void onError(Throwable e) {
            showToast(R.string.error_net_request_failed);
            LogUtil.e(e);
          }
        }, this, true, null),
        BaseServiceUtil.createService(ApiService.class).joinCircle(map));

  }

  /**
   * Requests WeChat Pay parameters for this circle as goods_type "circle" and goods_id id, then
   * starts the payment with them.
   */
  private void wxPay() {

    Map<String, String> map = new HashMap<>();
    map.put("pay_method", "wxpay");
    // goods_type:circle ,goods_id:圈子Id
    map.put("goods_type", "circle");
    map.put("goods_id", id);
    BaseController.sendRequest(this,
        new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<WxPayApi>>() {

          @Override
          public void onSuccess(@NonNull BaseResult<WxPayApi> t) {
            // Only a null data object is rejected; the result code is not checked before the
            // fields are used.
            WxPayApi wxPayApi = t.getData();
            if (wxPayApi == null) {
              showToast(R.string.error_net_request_failed);
              return;
            }

            // Each signed field returned by the server is copied unchanged into the payment
            // request, which toWXPayNotSign then launches without signing it on the client.
            new WXPayUtils.WXPayBuilder()
                .setAppId("WX_APP_ID_PLACEHOLDER")
                .setPartnerId(wxPayApi.getPartnerid())
                .setPrepayId(wxPayApi.getPrepayid())
                .setPackageValue(wxPayApi.getPackageX())
                .setNonceStr(wxPayApi.getNoncestr())
                .setTimeStamp(wxPayApi.getTimestamp())
                .setSign(wxPayApi.getSign())
                .build()
                .toWXPayNotSign(ThemeListActivity.this);
          }

          @Override
          public void onResultNull() {
            showToast(R.string.error_net_request_failed);
          }

          @Override
          public void onError(Throwable e) {
            showToast(R.string.error_net_request_failed);
            LogUtil.e(e);
          }
        }, this, true, null),
        BaseServiceUtil.createService(ApiService.class).getWxPayInfo(map));
  }

  /**
   * Both pull-to-refresh and load-more are enabled, and both go through initData with pageNo set
   * accordingly.
   */
  private void initRefresh() {
    mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    //noinspection ConstantConditions
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadMore(true);
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Example: with pageNo 1 and hasMore true, load-more requests page 2; once hasMore is
        // false the footer shows no more data and no request is sent.
        if (hasMore) {
          pageNo++;
          initData();
        } else {
          refreshLayout.finishLoadMoreWithNoMoreData();
        }
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Refresh starts over at page one and resets the no-more-data state so load-more works
        // again.
        refreshLayout.setNoMoreData(false);
        pageNo = 1;
        initData();
      }
    });
  }

  /**
   * Loads page pageNo of the circle's themes; page one replaces the list and later pages are
   * appended.
   */
  private void initData() {

    Map<String, String> map = new HashMap<>();
    map.put("circleId", id);
    map.put("pageNo", pageNo + "");
    map.put("pageSize", pageSize + "");
    BaseController.sendRequest(this,
        new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<ThemeList>>() {

          @Override
          public void onSuccess(@NonNull BaseResult<ThemeList> t) {
            // Both indicators are stopped on every outcome, since this one callback serves both
            // refresh and load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if ("1".equals(t.getCode())) {
              hasMore = t.getData().isHasMore();
              List<ThemeList.DataBean> datas = t.getData().getData();
              // The empty view is toggled only for page one; a later empty page just appends
              // nothing.
              if (pageNo == 1) {
                if (datas == null || datas.isEmpty()) {
                  rlv.setVisibility(View.GONE);
                  empty.setVisibility(View.VISIBLE);
                } else {
                  rlv.setVisibility(View.VISIBLE);
                  empty.setVisibility(View.GONE);
                }
                // Existing items are cleared only after the first page arrives, so a failed
                // refresh keeps showing the old list.
                adapter.clearData();
              }
              adapter.appendData(datas);
            } else if (pageNo > 1) {
              // Example: load-more raised pageNo from 2 to 3; a non-"1" code sets it back to 2, so
              // the next load-more asks for page 3 again.
              pageNo--;
            }
          }

          @Override
          public void onResultNull() {
            mRefreshLayout.finishRefresh();
            // Same rollback as for an error code, so a failed page is retried instead of skipped;
            // page one is never decremented below 1.
            if (pageNo > 1) {
              pageNo--;
            }
            mRefreshLayout.finishLoadMore();
            showToast(R.string.error_net_request_failed);
          }

          @Override
          public void onError(Throwable e) {
            mRefreshLayout.finishRefresh();
            if (pageNo > 1) {
              pageNo--;
            }
            mRefreshLayout.finishLoadMore();
            showToast(R.string.error_net_request_failed);
            LogUtil.e(e);
          }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getThemeList(map));
  }

  private void initView() {

    Intent intent = getIntent();
    // The intent extra "id" is read here, before initData and getCircleInfo send it as circleId.
    id = intent.getStringExtra("id");
    hasJion = intent.getBooleanExtra("hasJion", false);
    tvTitle.setText("管理主题");

    rlv.setLayoutManager(new LinearLayoutManager(this));
    // The adapter receives the join flag as it was at creation; a later PaySuccessEvent updates
    // only the activity's field.
    adapter = new SubjectListAdapter(this, new ArrayList<>(),
        hasJion);
    rlv.setAdapter(adapter);
    adapter.setOnItemClickListener(
        new BaseRecyclerAdapter.OnItemClickListener() {

          @Override
          public void onItemClick(View view, int position) {
            // free themes or joined members open the detail, others are asked to join first
            if (adapter.getItem(position).getFree() == 1 || hasJion) {
              Intent intent1 = new Intent(ThemeListActivity.this, ThemeDetailActivity.class);
              intent1.putExtra("circleId", id);
              intent1.putExtra("subjectId", adapter.getItem(position).getId());
              startActivity(intent1);
            } else {
              // Confirming in the dialog starts the join flow and closes the dialog; the detail
              // screen is not opened until a later tap after joining.
              final JoinCircleDialog joinCircleDialog = new JoinCircleDialog(ThemeListActivity.this);
              joinCircleDialog.setOnItemClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  join();
                  joinCircleDialog.dismiss();
                }
              });
              joinCircleDialog.show();
            }
          }
        });
  }

  @OnClick({
      R.id.iv_left,
      R.id.btn_write,
      R.id.rl_jion
  })
  public void onClick(View view) {
    // iv_left closes the screen and rl_jion starts joining; btn_write matches a case but does
    // nothing.
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.btn_write:

        break;
      case R.id.rl_jion:
        join();
        break;
    }
  }
}
