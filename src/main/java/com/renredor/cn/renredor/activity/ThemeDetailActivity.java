/*
 * Shows one theme inside a circle: the theme's content blocks, the circle's join and price state,
 * and a paged list of diary posts written under that theme, with actions to join or pay, write,
 * share, like and delete. onCreate reads circleId and subjectId from the intent in initView and
 * then fires three independent requests (circle info, theme detail, first diary page) whose
 * callbacks fill the shared fields data and circleInfo and the two adapters. Paging state (pageNo,
 * hasMore) is shared by load-more, the reload after upload, like or delete, and the rollback on
 * failure. Adapter rows and other screens reach this activity through EventBus events, and the
 * like, delete and share events are acted on only while hasStarted is true. A join that needs no
 * payment posts PaySuccessEvent, which this activity receives to refresh circle info.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.StringUtil;
import com.dev.kit.basemodule.widget.NetProgressDialog;
import com.kevin.delegationadapter.DelegationAdapter;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.CircleActionImgAdapter;
import com.renredor.cn.renredor.adapter.CircleActionImgsAdapter;
import com.renredor.cn.renredor.adapter.CircleActionMp3Adapter;
import com.renredor.cn.renredor.adapter.CircleActionTxtAdapter;
import com.renredor.cn.renredor.adapter.CircleActionVideoAdapter;
import com.renredor.cn.renredor.adapter.ThemeAudioAdapter;
import com.renredor.cn.renredor.adapter.ThemeImgAdapter;
import com.renredor.cn.renredor.adapter.ThemeTxtAdapter;
import com.renredor.cn.renredor.adapter.ThemeVideoAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.CircleActionlist;
import com.renredor.cn.renredor.entity.CircleInfo;
import com.renredor.cn.renredor.entity.FavorResult;
import com.renredor.cn.renredor.entity.JoinEntity;
import com.renredor.cn.renredor.entity.ThemeDetail;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.entity.WxPayApi;
import com.renredor.cn.renredor.event.ActionShareEvent;
import com.renredor.cn.renredor.event.ActionUploadSuccess;
import com.renredor.cn.renredor.event.DeleteAction;
import com.renredor.cn.renredor.event.LikeEvent;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.utils.AmountUtil;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.utils.WXPayUtils;
import com.renredor.cn.renredor.view.DeteleDialog;
import com.renredor.cn.renredor.view.ShadowDrawable;
import com.renredor.cn.renredor.view.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主题帖子
 */
public class ThemeDetailActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_jion)
    RelativeLayout rlJion;
    @BindView(R.id.rl_circle)
    RelativeLayout rlCircle;
    /**
     * List of the theme's own content blocks (audio, text, video, image), filled once from the
     * theme detail response.
     */
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Card layout that is captured as a bitmap for the theme's moments share; its texts and QR
     * code are filled just before capture.
     */
    @BindView(R.id.share)
    ConstraintLayout share;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_share_theme_name)
    AppCompatTextView tvShareThemeName;
    @BindView(R.id.tv_share_circle_name)
    AppCompatTextView tvShareCircleName;
    @BindView(R.id.tv_share_circle_txt)
    AppCompatTextView tvShareCircleTxt;
    @BindView(R.id.tv_share_join_num)
    AppCompatTextView tvShareJoinNum;
    @BindView(R.id.iv_share_qcode)
    ImageView ivShareQcode;
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    /**
     * Second share card, used for a single diary post; captured by shareWxCircle2 after its QR
     * code is set.
     */
    @BindView(R.id.share2)
    ConstraintLayout share2;
    @BindView(R.id.iv_share1)
    ImageView ivShare1;
    @BindView(R.id.iv_share2)
    ImageView ivShare2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_name2)
    AppCompatTextView tvUserName2;
    @BindView(R.id.tv_share_circle_name2)
    AppCompatTextView tvShareCircleName2;
    @BindView(R.id.tv_share_circle_txt2)
    AppCompatTextView tvShareCircleTxt2;
    @BindView(R.id.tv_share_join_num2)
    AppCompatTextView tvShareJoinNum2;
    @BindView(R.id.iv_share_qcode2)
    ImageView ivShareQcode2;
    @BindView(R.id.iv_share_cover2)
    ImageView ivShareCover2;
    @BindView(R.id.iv_user_head2)
    ImageView ivUserHead2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_bottom_time)
    TextView tvBottomTime;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.btn_write)
    Button btnWrite;
    /**
     * List of diary posts under this theme, paged through getAction and hidden when the first page
     * is empty.
     */
    @BindView(R.id.rlv_action)
    RecyclerView rlvAction;
    /**
     * Created lazily on the first shareCircle call and reused after that; it is non-cancelable so
     * the share waits for the banner load.
     */
    NetProgressDialog progressDialog;

    /**
     * Delegating adapter for the theme content list; each item is routed to whichever of the four
     * theme delegates handles it.
     */
    public DelegationAdapter mAdapter;
    /**
     * Delegating adapter for the diary list, with five post-type delegates registered in initView.
     */
    public DelegationAdapter actionAdapter;
    /**
     * Share dialog for the theme itself, built once in initDialog; diary shares build their own
     * local dialog each time.
     */
    public ShareDialog shareDialog;
    /**
     * Read from the intent extra "circleId" in initView and sent with every request here, so it
     * stays null if the extra is absent.
     */
    public String circleId;
    public String subjectId;
    /**
     * Null until getCircleInfo succeeds; replaced on each later success, such as after
     * PaySuccessEvent.
     */
    public CircleInfo circleInfo;
    /**
     * Null until initData succeeds; the moments-share branch checks it, while shareCircle and
     * shareCircleToSmall read it directly.
     */
    public ThemeDetail data;
    /**
     * Set only when the circle has a non-zero entry fee, to the same formatted amount shown in
     * tvPrice without the currency sign.
     */
    public String price;

    /**
     * Setup order matters: views must be bound before initView touches them, and initView must run
     * before the requests because it reads the intent ids and creates the adapters that the
     * callbacks fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //true颜色改变
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_theme_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);

        // initView sets circleId and subjectId; getCircleInfo, initData and getAction all read
        // them, so moving this call later would send null ids.
        initView();
        initDialog();
        getCircleInfo();
        initRefresh();
        initData();
        // Loads the first diary page, since pageNo starts at 1 and hasMore starts true.
        getAction();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed activity no longer receives
        // posted events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A newly uploaded diary is shown by reloading from page 1; setNoMoreData(false) clears a
     * previous "no more data" footer so load-more works again.
     */
    @Subscribe
    public void event(ActionUploadSuccess event) {
        pageNo = 1;
        hasMore = true;
        refreshLayout.setNoMoreData(false);
        getAction();
    }

    /**
     * Fetches the theme detail for circleId and subjectId. On code "1" it stores the response in
     * data and fills title, circle name and member count; any other code shows the server message
     * or a fallback text.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("subjectId", subjectId);

        BaseController.sendRequest(this, new NetRequestSubscriber(
                        new NetRequestCallback<BaseResult<ThemeDetail>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<ThemeDetail> o) {
                                if ("1".equals(o.getCode())) {
                                    //成功
                                    data = o.getData();
                                    // Assumes a successful response always carries both the
                                    // subject info and the circle info objects.
                                    tvTitle.setText(data.getSubjectInfo().getName());
                                    tvCircleName.setText("圈子" + data.getCircleInfo().getName());
                                    tvType.setText(data.getCircleInfo().getMemberCount() + "人已加入");

                                    // Content is handed to the adapter only when the list is
                                    // non-null and non-empty, so an empty theme simply leaves the
                                    // list blank.
                                    if (data.getSubjectContent() != null && data.getSubjectContent().size() != 0) {
                                        mAdapter.setDataItems(data.getSubjectContent());
                                    }

                                } else {
                                    showToast(StringUtil.isEmpty(o.getMessage()) ? "网络请求异常" : o.getMessage());
                                }
                            }

                            @Override
                            public void onResultNull() {
                                showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showToast(R.string.error_net_request_failed);
                                LogUtil.e(t);
                            }
                        }
                        , ThemeDetailActivity.this, true, null)
                , BaseServiceUtil.createService(ApiService.class).getThemeDetail(map));
    }

    /**
     * Loads the circle's join state, validity period and entry fee. It runs at startup and again
     * on PaySuccessEvent, so the join and write controls update after joining.
     */
    void getCircleInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        BaseController.sendRequest(this, new NetRequestSubscriber(
                        new NetRequestCallback<BaseResult<CircleInfo>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<CircleInfo> result) {
                                if (TextUtils.equals("1", result.getCode())) {
                                    circleInfo = result.getData();
                                    // Joined members see the write button and not the join bar;
                                    // non-members see the reverse, so exactly one of the two is
                                    // visible after a successful response.
                                    btnWrite.setVisibility(circleInfo.isHasJoin() ? View.VISIBLE : View.GONE);
                                    rlJion.setVisibility(circleInfo.isHasJoin() ? View.GONE : View.VISIBLE);
                                    tvBottomTime.setText("有效期:" + circleInfo.getStartTime() + "-" + circleInfo.getEndTime());
                                    // An empty fee or the exact string "0" shows the free label;
                                    // any other string, such as "0.00" or "990", goes through
                                    // AmountUtil.changeF2Y2 and is shown with a ¥ prefix.
                                    if (StringUtil.isEmpty(circleInfo.getEntryFee()) || circleInfo.getEntryFee().equals("0")) {
                                        tvPrice.setText("免费");
                                    } else {
                                        // The converted amount is also kept in price so other code
                                        // can reuse it without converting again.
                                        price = AmountUtil.changeF2Y2("" + circleInfo.getEntryFee());
                                        tvPrice.setText("¥" + (AmountUtil.changeF2Y2("" + circleInfo.getEntryFee())));
                                    }
                                } else
                                    showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onResultNull() {
                                showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showToast(R.string.error_net_request_failed);
                                LogUtil.e(t);
                            }
                        }
                        , this, true, null)
                , BaseServiceUtil.createService(ApiService.class).getCircleInfo(params));
    }


    /**
     * Asks the server to join the circle. If the response says payment is needed, the payment flow
     * starts; otherwise PaySuccessEvent is posted, which this activity receives and answers by
     * reloading circle info.
     */
    public void join() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        BaseController.sendRequest(this, new NetRequestSubscriber(
                        new NetRequestCallback<BaseResult<JoinEntity>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<JoinEntity> result) {
                                if (TextUtils.equals("1", result.getCode())) {

                                    if (result.getData().isNeedPay()) {
                                        wxPay();
                                    } else {
                                        EventBus.getDefault().post(new PaySuccessEvent());
                                    }
                                } else {
                                    showToast(StringUtil.isEmpty(result.getMessage()) ? "网络请求异常" : result.getMessage());
                                }
                            }

                            @Override
                            public void onResultNull() {
                                showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showToast(R.string.error_net_request_failed);
                                LogUtil.e(t);
                            }
                        }
                        , this, true, null)
                , BaseServiceUtil.createService(ApiService.class).joinCircle(params));
    }

    /**
     * Requests payment parameters for goods type "circle" with this circle's id, then passes them
     * to the WXPayUtils builder to launch payment. A non-"1" code stops before anything is built.
     */
    private void wxPay() {
        Map<String, String> params = new HashMap<>();
        params.put("pay_method", "wxpay");
        params.put("goods_type", "circle");
        params.put("goods_id", circleId);
        BaseController.sendRequest(this, new NetRequestSubscriber(
                        new NetRequestCallback<BaseResult<WxPayApi>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<WxPayApi> o) {
                                if (!TextUtils.equals("1", o.getCode())) {
                                    showToast(StringUtil.isEmpty(o.getMessage()) ? "网络请求异常" : o.getMessage());
                                    return;
                                }
                                // This local shadows the field data, so inside this callback data
                                // means the payment parameters, not the theme detail.
                                WxPayApi data = o.getData();
                                WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder()
                                        .setAppId("YOUR_WX_APP_ID")
                                        .setPartnerId(data.getPartnerid())
                                        .setPrepayId(data.getPrepayid())
                                        .setPackageValue(data.getPackageX())
                                        .setNonceStr(data.getNoncestr())
                                        .setTimeStamp(data.getTimestamp())
                                        .setSign(data.getSign());
                                builder.build().toWXPayNotSign(ThemeDetailActivity.this);
                            }

                            @Override
                            public void onResultNull() {

                                showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showToast(R.string.error_net_request_failed);
                                LogUtil.e(t);

                            }
                        }
                        , ThemeDetailActivity.this, true, null)
                , BaseServiceUtil.createService(ApiService.class).getWxPayInfo(params));
    }

    /**
     * Builds the static parts of the screen: the share icon in the title bar, the shadow behind
     * the circle card, the intent ids and the two lists with their delegating adapters.
     */
    private void initView() {
        ivRight.setImageResource(R.mipmap.icon_share2);
        ivRight.setVisibility(View.VISIBLE);

        ShadowDrawable.setShadowDrawable(rlCircle, Color.parseColor("#ffffff"),
                DisplayUtil.dp2px(10), Color.parseColor("#11000000"),
                DisplayUtil.dp2px(10), 0, 0
        );
        Intent intent = getIntent();
        // Both ids come only from intent extras; nothing else here sets them, so callers must
        // supply "circleId" and "subjectId".
        circleId = intent.getStringExtra("circleId");
        subjectId = intent.getStringExtra("subjectId");

        rlv.setLayoutManager(new LinearLayoutManager(this));
        ThemeAudioAdapter audioAdapter = new ThemeAudioAdapter(this);
        ThemeTxtAdapter txtAdapter = new ThemeTxtAdapter(this);
        ThemeVideoAdapter videoAdapter = new ThemeVideoAdapter(this);
        ThemeImgAdapter imgAdapter = new ThemeImgAdapter(this);

        mAdapter = new DelegationAdapter();
        mAdapter.addDelegate(audioAdapter);
        mAdapter.addDelegate(txtAdapter);
        mAdapter.addDelegate(videoAdapter);
        mAdapter.addDelegate(imgAdapter);
        rlv.setAdapter(mAdapter);

        // When a content row scrolls out of view, a video still playing from that row is stopped.
        // This keeps audio from continuing for a row the user can no longer see.
        rlv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                try {
                    Jzvd player = view.findViewById(R.id.jz_std);
                    // The detached row's player is matched to the current global player by URL, so
                    // only the row that owns the playing video triggers a release, and rows
                    // without a player are skipped.
                    if (player != null && Jzvd.CURRENT_JZVD != null && player.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        // 2 = full screen
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 2) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    LogUtil.e("该条目没有视频");
                }
            }
        });


        // Diary list setup mirrors the content list, with five post-type delegates added in a
        // fixed order.
        rlvAction.setLayoutManager(new LinearLayoutManager(this));
        actionAdapter = new DelegationAdapter();
        CircleActionTxtAdapter adapter1 = new CircleActionTxtAdapter(this, true);
        CircleActionImgAdapter adapter2 = new CircleActionImgAdapter(this, true);
        CircleActionImgsAdapter adapter3 = new CircleActionImgsAdapter(this, true);
        CircleActionVideoAdapter adapter4 = new CircleActionVideoAdapter(this, true);
        CircleActionMp3Adapter adapter5 = new CircleActionMp3Adapter(this, true);

        actionAdapter.addDelegate(adapter1);
        actionAdapter.addDelegate(adapter2);
        actionAdapter.addDelegate(adapter3);
        actionAdapter.addDelegate(adapter4);
        actionAdapter.addDelegate(adapter5);
        rlvAction.setAdapter(actionAdapter);
        // Same detach rule as the content list, but diary rows hold their player under a different
        // view id.
        rlvAction.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                try {
                    Jzvd player = view.findViewById(R.id.jzvdstd);
                    if (player != null && Jzvd.CURRENT_JZVD != null && player.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        // 2 = full screen
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 2) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    LogUtil.e("该条目没有视频");
                }
            }
        });

    }


    /**
     * Pull-to-refresh is turned off, so new data arrives only through load-more or the explicit
     * reloads after upload, like or delete.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is advanced before the request is sent; getAction rolls it back if that
                // page fails, so a failed page is asked for again next time.
                if (hasMore) {
                    pageNo++;
                    getAction();
                } else {
                    // When the server has said there are no more pages, no request is sent and the
                    // footer switches to its no-more-data state.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Requests one page of diary posts for this circle and theme using pageNo and pageSize. Page 1
     * replaces the list, later pages append, and hasMore is taken from each successful response.
     */
    private void getAction() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", pageSize + "");
        map.put("circleId", circleId);
        map.put("subjectId", subjectId);
        BaseController.sendRequest(this, new NetRequestSubscriber(
                        new NetRequestCallback<BaseResult<CircleActionlist>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<CircleActionlist> o) {
                                // Both indicators are finished on every outcome, so the load-more
                                // spinner never stays stuck.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                if (TextUtils.equals("1", o.getCode())) {
                                    hasMore = o.getData().isHasMore();
                                    List<CircleActionlist.DataBean> data = o.getData().getData();
                                    // On page 1 the list is hidden when the page is empty and
                                    // shown otherwise, then its items are replaced.
                                    if (pageNo == 1) {
                                        if (data == null || data.isEmpty()) {
                                            rlvAction.setVisibility(View.GONE);
                                        } else {
                                            rlvAction.setVisibility(View.VISIBLE);
                                        }
                                        actionAdapter.setDataItems(new ArrayList<>());
                                        actionAdapter.setDataItems(data);
                                    } else {
                                        actionAdapter.addDataItems(data);
                                    }
                                } else if (pageNo > 1) {
                                    pageNo--;
                                }
                            }

                            @Override
                            public void onResultNull() {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // Same rollback for an empty result; page 1 is never decremented,
                                // so pageNo stays at least 1.
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                                showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onError(Throwable t) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                                showToast(R.string.error_net_request_failed);
                                LogUtil.e(t);
                            }
                        }
                        , this, true, null)
                , BaseServiceUtil.createService(ApiService.class).getThemeActionList(map));
    }

    /**
     * Routes the title bar, join, write and circle-card clicks. Both join controls share the same
     * join request.
     */
    @OnClick({R.id.btn_write, R.id.iv_left, R.id.iv_right, R.id.rl_jion, R.id.rl_circle, R.id.btn_join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_join:
            case R.id.rl_jion:
                join();
                break;
            case R.id.btn_write:
                // The write screen receives both ids so a new diary is posted under this circle
                // and theme; its success comes back through ActionUploadSuccess.
                Intent intent2 = new Intent(this, WriteAcitonActivity2.class);
                intent2.putExtra("circleId", circleId);
                intent2.putExtra("subjectId", subjectId);
                startActivity(intent2);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                //分享
                shareDialog.show();
                break;
            case R.id.rl_circle:
                Intent intent3 = new Intent(this, CircleDetailActivity.class);
                // The circle detail screen takes the circle id under the key "id", not "circleId".
                intent3.putExtra("id", circleId);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Builds the theme share dialog once. The first option shares a card built from the theme
     * banner; the second fills the share layout, loads the theme QR code, and captures and shares
     * the layout once the code is in place.
     */
    private void initDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new ShareDialog(this, inflate, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_wx:
                        //点击微信分享
                        shareCircle();
                        break;
                    case R.id.tv_wx_quan:
                        // Moments share needs both the theme detail and the circle info, so it
                        // stops with a toast until both requests have succeeded.
                        if (data == null || circleInfo == null) {
                            showToast(R.string.error_net_request_failed);
                            break;
                        }
                        // The cached user supplies the "recommended by" name; without a cached
                        // user the share is not started.
                        UserInfo userInfo = CacheManager.getUserInfo();
                        if (userInfo == null) {
                            showToast(R.string.user_info_empty);
                            break;
                        }
                        tvUserName.setText(userInfo.getUserName() + "为你推荐了");

                        tvShareThemeName.setText(data.getSubjectInfo().getName());
                        tvShareCircleName.setText("来自于圈子#" + data.getCircleInfo().getName() + "#");
                        tvShareCircleTxt.setText(circleInfo.getSummary());
                        tvShareJoinNum.setText(circleInfo.getMemberCount() + "人已加入·" + circleInfo.getDailyCount() + "篇学习日记");
                        //点击微信朋友圈分享
                        Glide.with(ThemeDetailActivity.this).load(Constants.HEAD)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                        .error(R.mipmap.icon_user_def).placeholder(R.mipmap.icon_user_def))
                                .into(ivUserHead);
                        // Logs the QR-code address, which is built from the circle id and the
                        // subject id joined by a comma.
                        Log.e("主题路径", "https://www.mini-app.example/app/wxCode?type=qz_subject&id=" +
                                data.getCircleInfo().getId() + "," + data.getSubjectInfo().getId());
                        Glide.with(ThemeDetailActivity.this)
                                .load("https://www.mini-app.example/app/wxCode?type=qz_subject&id=" +
                                        data.getCircleInfo().getId() + "," + data.getSubjectInfo().getId())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // If the QR code cannot load, a toast is shown and no
                                        // share happens.
                                        LogUtil.e("小程序码加载失败", e != null ? e.getMessage() : "");
                                        showToast("小程序码加载失败");
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The drawable is set on the view here, before
                                        // shareWxCircle captures the layout, because Glide would
                                        // only set it on the target after this listener returns.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivShareQcode.setImageDrawable(resource);
                                                shareWxCircle();
                                            }
                                        });
                                        return false;
                                    }
                                }).into(ivShareQcode);

                        break;
                }
            }
        });
    }

    /**
     * Loads the theme background into the cover, then captures the share layout and sends it to
     * the moments share once that image is set. If the cover fails, the layout is shared without it.
     */
    private void shareWxCircle() {
        Glide.with(this).load(R.mipmap.icon_theme_bg).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                try {
                    // On a cover load failure the layout is still captured and shared, just
                    // without the background image.
                    Bitmap bitmap = ShareUtil.captureView(share);
                    ShareUtil.shareImgToWxQuan(ThemeDetailActivity.this, bitmap);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The cover is set before capture for the same reason as the QR code: Glide would
                // apply it to the view only after this listener returns.
                ivShareCover.setImageDrawable(resource);
                try {
                    Bitmap bitmap = ShareUtil.captureView(share);
                    ShareUtil.shareImgToWxQuan(ThemeDetailActivity.this, bitmap);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return false;
            }
        }).into(ivShareCover);

    }

    /**
     * Shares the theme as a card using its banner as the thumbnail. A non-cancelable progress
     * dialog covers the banner load, and both outcomes dismiss it on the UI thread before sharing.
     */
    private void shareCircle() {
        if (progressDialog == null) {
            progressDialog = NetProgressDialog.getInstance(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Reads data without a null check, so it expects the theme detail request to have
        // succeeded.
        ImageUtil.loadBitmap(this,
                data.getSubjectInfo().getBanner()
                , new ImageUtil.OnLoadBitmapListener() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        shareCircleToSmall(bitmap);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(Throwable t) {
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        // If the banner cannot load, the bundled default share
                                        // image is used so the share still goes ahead.
                                        Bitmap bitmap = BitmapFactory.decodeResource(
                                                ThemeDetailActivity.this.getResources(),
                                                R.mipmap.icon_default_share);
                                        shareCircleToSmall(bitmap);
                                    }
                                }
                        );
                    }
                });


    }

    /**
     * Builds the card title and sends the share through ShareUtil.shareImgToSmall, using the
     * cached user's wx name when present and the user name otherwise. For example, an empty wx
     * name and user name "Ann" give the title 【Ann】邀请您一起加入#circle name#.
     */
    private void shareCircleToSmall(Bitmap bitmap) {
        // Dismissed here as well, so the dialog is closed even when this method is reached some
        // other way.
        progressDialog.dismiss();
        final UserInfo info = CacheManager.getUserInfo();
        if (info == null) {
            showToast(R.string.user_info_empty);
            return;
        }

        String subName = data.getSubjectInfo().getName();
        String userName = info.getWxName();

        ShareUtil.shareImgToSmall(ThemeDetailActivity.this,
                "【" + (StringUtil.isEmpty(userName) ? info.getUserName() : userName) + "】" +
                        "邀请您一起加入#" + data.getCircleInfo().getName() + "#" + ""
                , subName,
                18,
                data.getSubjectInfo().getId() + "-" + data.getCircleInfo().getId(),
                bitmap);
    }


    /**
     * Sends a like with the post id and type from the event. On success the whole diary list is
     * reloaded from page 1, so counts update and any extra loaded pages are dropped.
     */
    private void like(String actionId, String type) {
        BaseController.sendRequest(this, new NetRequestSubscriber(
                        new NetRequestCallback<BaseResult<FavorResult>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<FavorResult> o) {
                                if ("1".equals(o.getCode())) {
                                    //点赞
                                    showToast("点赞成功");
                                    pageNo = 1;
                                    hasMore = true;
                                    refreshLayout.setNoMoreData(false);
                                    getAction();
                                } else {
                                    showToast(StringUtil.isEmpty(o.getMessage())
                                            ? "点赞失败" : o.getMessage());
                                }
                            }

                            @Override
                            public void onResultNull() {
                                showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showToast(R.string.error_net_request_failed);
                                LogUtil.e(t);
                            }
                        }
                        , ThemeDetailActivity.this, true, null)
                , BaseServiceUtil.createService(ApiService.class).favor(actionId, type));
    }

    /**
     * Deletes one diary post, sending its id with type "d". The reload on success follows the same
     * reset-and-refetch path as a like.
     */
    private void delete(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "d");
        BaseController.sendRequest(this, new NetRequestSubscriber(
                        new NetRequestCallback<BaseResult>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult o) {
                                if ("1".equals(o.getCode())) {
                                    //删除
                                    showToast("删除成功");
                                    // Paging state is reset after a delete, and then the
                                    // theme's diaries are requested again.
                                    pageNo = 1;
                                    hasMore = true;
                                    refreshLayout.setNoMoreData(false);
                                    getAction();
                                } else {
                                    showToast(StringUtil.isEmpty(o.getMessage())
                                            ? "删除失败" : o.getMessage());
                                }
                            }

                            @Override
                            public void onResultNull() {
                                showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showToast(R.string.error_net_request_failed);
                                LogUtil.e(t);
                            }
                        }
                        , ThemeDetailActivity.this, true, null)
                , BaseServiceUtil.createService(ApiService.class).deleteAction(map));
    }

    /**
     * Rows post DeleteAction; the confirmation dialog opens only while this activity is resumed,
     * and confirming sends the delete and then closes the dialog.
     */
    @Subscribe
    public void event(DeleteAction event) {
        if (hasStarted) {
            DeteleDialog deteleDialog = new DeteleDialog(this);
            deteleDialog.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(event.getId());
                    deteleDialog.dismiss();
                }
            });
            deteleDialog.show();
        }

    }

    /**
     * Sent after a join that needed no payment, or from elsewhere after payment succeeds;
     * reloading circle info switches the join bar to the write button.
     */
    @Subscribe
    public void event(PaySuccessEvent event) {
        getCircleInfo();
    }

    /**
     * Likes are acted on only while this activity is resumed, as with the other row events.
     */
    @Subscribe
    public void event(LikeEvent event) {
        if (hasStarted) {
            like(event.getId(), event.getType());
        }
    }

    /**
     * Opens the share dialog for one diary post. With no images it opens at once; otherwise the
     * first image is loaded into the diary card cover with a 40 radius on the top corners, and the
     * dialog opens only after that image is ready.
     */
    @Subscribe
    public void event(ActionShareEvent event) {
        if (hasStarted) {
            List<String> images = event.getEvent().getImages();
            if (images == null || images.size() == 0) {
                initDialog(event.getEvent());
            } else {
                Glide.with(this).load(images.get(0)).apply(RequestOptions.bitmapTransform(
                        new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.TOP)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // The cover is set explicitly before the dialog
                                                // opens, so a later capture of the diary card
                                                // already includes it.
                                                ivShareCover2.setImageDrawable(resource);
                                                initDialog(event.getEvent());
                                            }
                                        }
                                );

                                return false;
                            }
                        }).into(ivShareCover2);

            }


        }
    }

    /**
     * Sets the diary author's avatar on the diary card and shows a new share dialog for that post.
     * The first option sends a card with a short excerpt; the second fills the diary card, loads
     * its QR code by post id, and captures and shares the card.
     */
    private void initDialog(CircleActionlist.DataBean event) {
        //更新头像
        Glide.with(this).load(event.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.icon_user_def).placeholder(R.mipmap.icon_user_def))
                .into((ImageView) ivUserHead2);

        View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
        ShareDialog shareDialog = new ShareDialog(this, inflate, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_wx:
                        //点击微信分享
                        String replace = StringUtil.getTrimText(event.getContent());
                        String title = "【" + event.getName() + "】的日记：";
                        if (replace.length() > 15) {
                            replace = replace.substring(0, 15);
                        }

                        // Diary cards always use the bundled default share image as the thumbnail,
                        // whatever images the post has.
                        Bitmap bitmap = BitmapFactory.decodeResource(
                                ThemeDetailActivity.this.getResources(),
                                R.mipmap.icon_default_share);

                        ShareUtil.shareImgToSmall(ThemeDetailActivity.this,
                                title, replace

                                , 16, event.getId(),
                                bitmap);
                        break;
                    case R.id.tv_wx_quan:
                        //点击微信朋友圈分享
                        tvUserName2.setText(event.getName() + "的学习日记");
                        tvShareCircleName2.setText(event.getContent());
                        // Reads circleInfo directly, so the circle info request must have
                        // succeeded before this option is used.
                        tvShareCircleTxt2.setText("来自于圈子#" + circleInfo.getName() + "#");
                        tvShareJoinNum2.setText(circleInfo.getMemberCount() + "人已加入·" + circleInfo.getDailyCount() + "篇学习日记");

                        // The QR code is loaded as a bitmap and set on the view before
                        // shareWxCircle2 runs, so the captured card contains it.
                        ImageUtil.loadBitmap(ThemeDetailActivity.this, "https://www.mini-app.example/app/wxCode?type=qz_daily&id=" + event.getId(),
                                new ImageUtil.OnLoadBitmapListener() {
                                    @Override
                                    public void onSuccess(final Bitmap bitmap) {
                                        runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ivShareQcode2.setImageBitmap(bitmap);
                                                        shareWxCircle2();
                                                    }
                                                }
                                        );

                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // On failure only a toast is shown and no share is
                                        // attempted.
                                        LogUtil.e("小程序码加载失败", t.getMessage());
                                        showToast("小程序码加载失败");
                                    }
                                });

                        break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Captures the diary card as a bitmap and sends it to the moments share; any error during
     * capture or sharing is only printed.
     */
    private void shareWxCircle2() {
        try {
            Bitmap bitmap = ShareUtil.captureView(share2);
            ShareUtil.shareImgToWxQuan(this, bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the back press, for example by
        // leaving full screen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen loses focus, and clears hasStarted so row events
        // are ignored until resume.
        Jzvd.releaseAllVideos();
        hasStarted = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasStarted = true;
    }

    /**
     * True only between onResume and onPause; the like, delete and share event handlers check it
     * before acting.
     */
    private boolean hasStarted = false;

    /**
     * 1-based page of the diary list. Load-more increments it, failures on later pages decrement
     * it, and upload, like and delete reset it to 1.
     */
    int pageNo = 1;
    /**
     * Fixed number of diary posts asked for per page.
     */
    int pageSize = 20;

    /**
     * Taken from the last successful page response; reset to true whenever the list is reloaded
     * from page 1.
     */
    boolean hasMore = true;
}
