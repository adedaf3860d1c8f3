/*
 * Shows the current user's own posts as a paged list and reacts to events raised by the list
 * items. initData fetches one page through getUserDailies using the shared pageNo, pageSize and
 * hasMore fields. Refresh, load-more, upload, delete and like all funnel into initData, and every
 * path except load-more first resets to page 1. Page 1 replaces the list, while later pages are
 * appended to the DelegationAdapter, which hands each item to one of five delegate adapters.
 * EventBus registration follows page visibility, so item events are handled only while this page
 * is shown. Sharing builds a ShareDialog and, for the image option, fills a hidden share card,
 * captures it as a bitmap and passes it to ShareUtil.
 */
package com.renredor.cn.renredor.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dev.kit.basemodule.fragment.BaseFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.StringUtil;
import com.kevin.delegationadapter.DelegationAdapter;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.MyActionImgAdapter;
import com.renredor.cn.renredor.adapter.MyActionImgsAdapter;
import com.renredor.cn.renredor.adapter.MyActionMp3Adapter;
import com.renredor.cn.renredor.adapter.MyActionTxtAdapter;
import com.renredor.cn.renredor.adapter.MyActionVideoAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.CircleActionlist;
import com.renredor.cn.renredor.entity.FavorResult;
import com.renredor.cn.renredor.event.ActionShareEvent;
import com.renredor.cn.renredor.event.ActionUploadSuccess;
import com.renredor.cn.renredor.event.DeleteAction;
import com.renredor.cn.renredor.event.DeleteActionSuccess;
import com.renredor.cn.renredor.event.LikeEvent;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.view.DeteleDialog;
import com.renredor.cn.renredor.view.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Function:
 * 我的动态
 */
public class MyActionFragment extends BaseFragment {

    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_share_circle_name)
    AppCompatTextView tvShareCircleName;
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    @BindView(R.id.tv_share_circle_txt)
    AppCompatTextView tvShareCircleTxt;
    @BindView(R.id.tv_share_join_num)
    AppCompatTextView tvShareJoinNum;
    @BindView(R.id.iv_share_qcode)
    ImageView ivShareQcode;
    /**
     * Root of the share card; shareWxCircle captures this whole layout into a bitmap, so its text
     * and image views must be filled before the capture.
     */
    @BindView(R.id.share)
    ConstraintLayout share;
    /**
     * Replaced with a new dialog on every initDialog call.
     */
    public ShareDialog shareDialog;
    public View view;
    public DelegationAdapter mAdapter;
    /**
     * True only after the page has been shown; it stops a "not visible" hint that comes before the
     * first display from releasing videos or unregistering, and it tells onResume whether to
     * re-register.
     */
    private boolean hasStarted = false;//fragment是否可见
    /**
     * One-based page to request next. Failed requests for later pages step it back, so the next
     * load-more asks for the same page again.
     */
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Copied from the server's last successful response; load-more only advances pageNo while this
     * is true.
     */
    boolean hasMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_action_list, container, false);
        // Views must be bound before initView, which uses rlv and refreshLayout right away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The fragment object can outlive its view, so paging state is reset each time the view is
        // rebuilt, before the first fetch.
        pageNo = 1;
        hasMore = true;
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("动态页面My", "---" + isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this); // 注册
            }
            Log.e("动态页面My", "开始界面");
        } else {
            if (hasStarted) {
                hasStarted = false;
                Log.e("动态页面My", "结束界面");
                JzvdStd.releaseAllVideos();
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this); // 注销
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); // 注销
        }
        Log.e("动态页面My", "onPause");
        JzvdStd.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("动态页面My", "onResume");
        // Re-registers only a page that was visible before the pause; pages kept offscreen by the
        // pager stay unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            if (hasStarted) {
                EventBus.getDefault().register(this); // 注册
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void event(ActionUploadSuccess event) {
        pageNo = 1;
        hasMore = true;
        refreshLayout.setNoMoreData(false);
        initData();
    }

    @Subscribe
    public void event(DeleteAction event) {
        final DeteleDialog deleteDialog = new DeteleDialog(getContext());
        deleteDialog.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(event.getId());
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Subscribe
    public void event(LikeEvent event) {
        like(event.getId(), event.getType());
    }

    @Subscribe
    public void event(DeleteActionSuccess event) {
        pageNo = 1;
        hasMore = true;
        refreshLayout.setNoMoreData(false);
        initData();
    }

    /**
     * Sends the favor request with the id and type taken from LikeEvent. A result code of "1"
     * counts as success and reloads page 1 to show the new state. Any other code shows the
     * server's message, or a default text if that message is empty.
     */
    private void like(String id, String type) {
        BaseController.sendRequest(MyActionFragment.this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<FavorResult>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<FavorResult> result) {
                if ("1".equals(result.getCode())) {
                    showToast("点赞成功");
                    pageNo = 1;
                    hasMore = true;
                    refreshLayout.setNoMoreData(false);
                    initData();
                } else {
                    showToast(StringUtil.isEmpty(result.getMessage()) ? "点赞失败" : result.getMessage());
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
        }, getActivity(), true, null), BaseServiceUtil.createService(ApiService.class).favor(id, type));
    }

    /**
     * Sends deleteAction with the item id and the fixed type "d". Success is handled like like():
     * code "1" reloads page 1, and other codes show the server message or a default.
     */
    private void delete(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "d");
        BaseController.sendRequest(MyActionFragment.this, new NetRequestSubscriber(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult result) {
                if ("1".equals(result.getCode())) {
                    showToast("删除成功");
                    pageNo = 1;
                    hasMore = true;
                    refreshLayout.setNoMoreData(false);
                    initData();
                } else {
                    showToast(StringUtil.isEmpty(result.getMessage()) ? "删除失败" : result.getMessage());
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
        }, getActivity(), true, null), BaseServiceUtil.createService(ApiService.class).deleteAction(map));
    }

    private void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Which delegate renders a given item is decided inside the delegate classes; this method
        // only registers them in this order.
        mAdapter = new DelegationAdapter();
        //注册代理类
        MyActionTxtAdapter txtAdapter = new MyActionTxtAdapter(getContext());
        MyActionImgAdapter imgAdapter = new MyActionImgAdapter(getContext());
        MyActionImgsAdapter imgsAdapter = new MyActionImgsAdapter(getContext());
        MyActionVideoAdapter videoAdapter = new MyActionVideoAdapter(getContext());
        MyActionMp3Adapter mp3Adapter = new MyActionMp3Adapter(getContext());
        mAdapter.addDelegate(txtAdapter);
        mAdapter.addDelegate(imgAdapter);
        mAdapter.addDelegate(imgsAdapter);
        mAdapter.addDelegate(videoAdapter);
        mAdapter.addDelegate(mp3Adapter);

        rlv.setAdapter(mAdapter);
        initRefresh();
    }

    /**
     * Load-more moves to the next page only while the last response reported more data. Refresh
     * starts again from page 1.
     */
    private void initRefresh() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    // Marks the footer as finished, so load-more stops firing until a reset calls
                    // setNoMoreData(false).
                    refreshLayout.finishLoadMoreWithNoMoreData();//数据加载完毕，不再触发加载更多事件
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                hasMore = true;
                refreshLayout.setNoMoreData(false);
                initData();
            }
        });
    }

    private void initData() {
        // Paging values are sent as strings. For example, the third load-more after a refresh
        // sends pageNo "3" and pageSize "20".
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        BaseController.sendRequest(MyActionFragment.this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<CircleActionlist>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CircleActionlist> result) {
                // Both indicators are closed because the same callback serves both pull-to-refresh
                // and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if ("1".equals(result.getCode())) {
                    hasMore = result.getData().isHasMore();
                    List<CircleActionlist.DataBean> dataBeans = result.getData().getData();
                    // The first page decides between the list and the empty view, then clears the
                    // old items, so a refresh replaces the list instead of appending to it.
                    if (pageNo == 1) {
                        if (dataBeans == null || dataBeans.isEmpty()) {
                            rlv.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            rlv.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        }
                        mAdapter.setDataItems(new ArrayList<>());
                    }
                    mAdapter.addDataItems(dataBeans);
                } else if (pageNo > 1) {
                    pageNo--;
                }
            }


            @Override
            public void onResultNull() {
                // Same rollback as the failed-code case, so a retry asks for the page that failed.
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, getActivity(), true, null), BaseServiceUtil.createService(ApiService.class).getUserDailies(params));
    }

    @Subscribe
    public void event(final ActionShareEvent event) {
        final List<String> images = event.getEvent().getImages();
        if (images == null || images.size() == 0) {
            initDialog(event.getEvent());
        } else {
            Glide.with(getContext())
                    .load(images.get(0))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40,0,RoundedCornersTransformation.CornerType.TOP)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            initDialog(event.getEvent());
                            // Returning false lets Glide go on and deliver the error to the target
                            // as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The card cover is set and the dialog opened on the UI thread, so the
                            // cover is in place before either share option can be chosen.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivShareCover.setImageDrawable(resource);
                                    initDialog(event.getEvent());
                                }
                            });
                            return false;
                        }
                    }).into(ivShareCover);
        }
    }

    private void initDialog(final CircleActionlist.DataBean data) {
        // Loads the author's avatar, circle-cropped, into the share card, with the default user
        // icon as placeholder and error image. It then inflates a fresh dialog_share layout for a
        // new ShareDialog.
        Glide.with(getContext())
                .load(data.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.icon_user_def)
                        .placeholder(R.mipmap.icon_user_def))
                .into(ivUserHead);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new ShareDialog(getContext(), inflate, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View view) {
                switch (view.getId()) {
                    // Shares a text summary: the trimmed content is cut to its first 15
                    // characters. For example, a 20-character text keeps 15 and an 8-character
                    // text stays whole. The title uses the author name, and the item id and a
                    // default bitmap are passed to ShareUtil.shareImgToSmall.
                    case R.id.tv_wx:
                        String content = data.getContent();
                        String s = StringUtil.getTrimText(content);
                        if (s.length() > 15) {
                            content = s.substring(0, 15);
                        } else {
                            content = s;
                        }
                        String title = "【" + data.getName() + "】的日记：";
                        Bitmap defBitMap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_default_share);
                        ShareUtil.shareImgToSmall(getContext(), title, content, 16, data.getId(), defBitMap);
                        break;
                    // Fills the card with the author, the content and the circle's name, member
                    // count and diary count, then loads a code image for this item's id. The card
                    // is captured only after that image is set, so it is part of the shared
                    // picture. If loading fails, a toast is shown and nothing is shared.
                    case R.id.tv_wx_quan:
                        tvUserName.setText(data.getName() + "的学习日记");
                        tvShareCircleName.setText(data.getContent());
                        tvShareCircleTxt.setText("来自于圈子#" + data.getSubjectData().getCircleName() + "#");
                        tvShareJoinNum.setText(data.getSubjectData().getCircleMemberCount() + "人已加入·" + data.getSubjectData().getCircleDailyCount() + "篇学习日记");
                        ImageUtil.loadBitmap(getContext(), "https://www.app.example/api/wxCode?type=qz_daily&id=" + data.getId(), new ImageUtil.OnLoadBitmapListener() {
                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivShareQcode.setImageBitmap(bitmap);
                                        shareWxCircle();
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e("小程序码加载失败", e.getMessage());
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
     * Captures the share card as it is currently laid out. Any Throwable from the capture or the
     * share call is printed and swallowed, so the fragment keeps running.
     */
    private void shareWxCircle() {
        try {
            Bitmap bitmap = ShareUtil.captureView(share);
            ShareUtil.shareImgToWxQuan(getContext(), bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields; after this they are null until onCreateView
        // binds them again.
        unbinder.unbind();
    }

}
