/*
 * Fragment showing one circle's actions as a paged list, fetched 20 per page for the circle id
 * taken from its arguments. It registers on EventBus in onCreateView and unregisters in
 * onDestroyView; between those calls it answers delete, like, upload-success, delete-success and
 * share events. Each successful change resets paging to page 1 and calls initData, which clears
 * the adapter and reloads from the first page. The hasStarted flag, true only between onResume and
 * onPause, keeps hidden instances from opening dialogs or sending requests. Sharing goes through a
 * dialog: one branch shares a mini-program card, the other fills the share layout, loads two
 * images in a chain, then captures that layout as a bitmap.
 */
package com.renredor.cn.renredor.fragment;

import android.content.res.Resources;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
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
import com.renredor.cn.renredor.adapter.CircleActionImgAdapter;
import com.renredor.cn.renredor.adapter.CircleActionImgsAdapter;
import com.renredor.cn.renredor.adapter.CircleActionMp3Adapter;
import com.renredor.cn.renredor.adapter.CircleActionTxtAdapter;
import com.renredor.cn.renredor.adapter.CircleActionVideoAdapter;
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

public class ActionListFragment extends BaseFragment {
    /**
     * Holds every loaded item across pages; the five delegates added in initView render them.
     */
    public DelegationAdapter mAdapter;

    public CircleActionTxtAdapter txtAdapter;
    public View view;
    Unbinder unbinder;
    /**
     * Circle id read from the arguments in initView and sent as circleId with every list request.
     */
    public String id;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.empty)
    View empty;

    @BindView(R.id.share)
    ConstraintLayout share;
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    @BindView(R.id.tv_share_join_num)
    AppCompatTextView tvShareJoinNum;
    @BindView(R.id.tv_share_circle_txt)
    AppCompatTextView tvShareCircleTxt;
    @BindView(R.id.iv_share_qcode)
    ImageView ivShareQcode;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_share_circle_name)
    AppCompatTextView tvShareCircleName;

    public ShareDialog shareDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_action_list, container, false);
        // Binding must happen before initView, which uses rlv, and before any event handler
        // touches the bound views.
        unbinder = ButterKnife.bind(ActionListFragment.this, view);
        // Paired with the unregister in onDestroyView, so a re-created view registers again
        // without being registered twice.
        EventBus.getDefault().register(this);
        // initView must run first: initData needs id, mAdapter and refreshLayout, which initView
        // sets up.
        initView();
        initData();
        return view;
    }

    /**
     * 确认后删除动态
     */
    @Subscribe
    public void event(DeleteAction event) {
        // Every registered instance receives the event; only the resumed one shows the confirm
        // dialog, so a single delete request is sent.
        if (hasStarted) {
            DeteleDialog deleteDialog = new DeteleDialog(getContext());
            deleteDialog.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request goes out only after the user confirms; the dialog is then
                    // closed whatever the request's outcome.
                    delete(event.getId());
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();

        }
    }

    /**
     * 点赞
     */
    @Subscribe
    public void event(LikeEvent event) {
        if (hasStarted) {
            like(event.getId(), event.getType());

        }
    }

    /**
     * Sends the favor request for an item id and type; on code "1" it rebuilds the list from page
     * 1 so the new like state is shown; otherwise it shows the server message or a fallback text.
     */
    private void like(String data, String type) {
        BaseController.sendRequest(ActionListFragment.this, new NetRequestSubscriber<BaseResult<FavorResult>>(new NetRequestCallback<BaseResult<FavorResult>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<FavorResult> result) {
                // Comparing from the constant side keeps a null code from throwing; it is simply
                // treated as failure.
                if ("1".equals(result.getCode())) {
                    showToast("点赞成功");
                    // Full reset: page 1 makes initData clear the adapter, and hasMore plus
                    // setNoMoreData(false) re-enable load-more after an earlier end of list.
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
        }, getActivity(), true, null), BaseServiceUtil.createService(ApiService.class).favor(data, type));


    }


    /**
     * 删除
     */
    private void delete(String data) {
        // The delete endpoint takes the item id plus a fixed type value "d".
        Map<String, String> map = new HashMap<>();
        map.put("id", data);
        map.put("type", "d");
        BaseController.sendRequest(ActionListFragment.this, new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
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

    /**
     * 上传完成
     */
    @Subscribe
    public void event(ActionUploadSuccess event) {

        // A new upload can appear anywhere in the list, so paging restarts and page 1 replaces all
        // loaded items.
        pageNo = 1;
        hasMore = true;
        refreshLayout.setNoMoreData(false);
        initData();
    }


    /**
     * 删除成功刷新
     */
    @Subscribe
    public void event(DeleteActionSuccess event) {

        // Same reset as after an upload, so the deleted item disappears from every loaded page.
        pageNo = 1;
        hasMore = true;
        refreshLayout.setNoMoreData(false);
        initData();
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private void initView() {
        // The fragment must be created with an arguments Bundle; with none, getArguments() returns
        // null and this throws.
        id = getArguments().getString("id");
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DelegationAdapter();

        txtAdapter = new CircleActionTxtAdapter(getContext());
        CircleActionImgAdapter imgAdapter = new CircleActionImgAdapter(getContext());
        CircleActionImgsAdapter imgsAdapter = new CircleActionImgsAdapter(getContext());
        CircleActionVideoAdapter videoAdapter = new CircleActionVideoAdapter(getContext());
        CircleActionMp3Adapter mp3Adapter = new CircleActionMp3Adapter(getContext());
        mAdapter.addDelegate(txtAdapter);
        mAdapter.addDelegate(imgAdapter);
        mAdapter.addDelegate(imgsAdapter);
        mAdapter.addDelegate(videoAdapter);
        mAdapter.addDelegate(mp3Adapter);
        // Row detach is watched so a video that scrolls off screen stops playing.
        rlv.setAdapter(mAdapter);
        //监听除了当前视频播放
        rlv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                try {

                    Jzvd jzvd = view.findViewById(R.id.jzvdstd);
                    // Acts only when the detached row has a player whose source holds the URL of
                    // the video currently playing; other rows' players are left alone.
                    if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        // 全屏播放时不重置
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 2) {
                            // Releasing all players stops the current one; full-screen playback is
                            // skipped so it keeps going when its row scrolls away.
                            Jzvd.releaseAllVideos();
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    LogUtil.e("该条目没有视频");
                }
            }
        });

        initRefresh();
    }

    /**
     * True only while the fragment is resumed; the event handlers check it before showing dialogs
     * or sending requests.
     */
    private boolean hasStarted = false;

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video so sound does not continue after the fragment leaves the screen.
        Jzvd.releaseAllVideos();
        hasStarted = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        hasStarted = true;
    }

    /**
     * pageNo is 1-based and always names the last page that loaded: load-more increments it before
     * the request and failures roll it back. Example: pages 1 and 2 loaded, load-more sets 3, the
     * request fails, pageNo returns to 2 and the next load-more asks for 3 again.
     */
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Taken from each successful response; when false, load-more ends with no request.
     */
    boolean hasMore = true;

    private void initRefresh() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-down refresh is turned off, so returns to page 1 come from the event handlers; the
        // user drives only load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    // Tells the layout the list has ended, so it stops offering load-more until
                    // setNoMoreData(false) is called again.
                    refreshLayout.finishLoadMoreWithNoMoreData();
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


    /**
     * 获取动态列表
     */
    private void initData() {
        // All paging values travel as strings in the query map.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("circleId", id);
        BaseController.sendRequest(ActionListFragment.this, new NetRequestSubscriber<BaseResult<CircleActionlist>>(new NetRequestCallback<BaseResult<CircleActionlist>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CircleActionlist> result) {
                // Both spinners are stopped because this one callback serves the first load,
                // reloads and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if ("1".equals(result.getCode())) {
                    // On code "1" the data object is read without a null check, so the server must
                    // send it with success.
                    hasMore = result.getData().isHasMore();
                    List<CircleActionlist.DataBean> dataBeans = result.getData().getData();

                    // Page 1 replaces the list: the empty view is chosen from the first page
                    // alone, and the adapter is cleared before the new items are appended.
                    if (pageNo == 1) {

                        if ((dataBeans == null) || dataBeans.isEmpty()) {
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
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Same rollback as a failed code, so a retry requests the same page again.
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, getActivity(), true, null), BaseServiceUtil.createService(ApiService.class).getCircleActionList(params));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose bound views are about to
        // be released by unbind.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe
    public void event(ActionShareEvent event) {
        if (hasStarted) {

            // The first image, if any, becomes the cover of the share layout.
            List<String> imgs = event.getEvent().getImages();
            // Without images, the dialog opens at once. Otherwise it opens once the first image
            // has loaded into the cover, or without the cover if that load fails.
            if (imgs == null || imgs.size() == 0) {
                initDialog(event.getEvent());
            } else {
                // The cover gets rounded top corners with radius 40 and no margin; the dialog
                // opens from the listener, on success or failure.
                Glide.with(getContext()).load(imgs.get(0))
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.TOP)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                initDialog(event.getEvent());
                                // Returning false lets Glide go on with its normal failure
                                // handling for the target.
                                return false;

                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The cover is set and the dialog opened on the UI thread;
                                // returning false also lets Glide deliver the image to
                                // ivShareCover as usual.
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
    }

    /**
     * Builds a new dialog on each call; the clicked view's id chooses the share target, and ids
     * other than the two handled do nothing.
     */
    private void initDialog(CircleActionlist.DataBean data) {
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new ShareDialog(getContext(), view, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_wx:
                        // The content is trimmed and cut to 15 characters: a 20-character text
                        // keeps its first 15, a text of 15 or fewer is used whole.
                        String text = StringUtil.getTrimText(data.getContent());
                        if (text.length() > 15) {
                            text = text.substring(0, 15);
                        }
                        String title = "【" + data.getName() + "】的日记：";
                        String subText = text;
                        int path = 16;
                        String id = data.getId();
                        Bitmap icon;
                        // A fixed app icon from resources is sent as the card image, not the
                        // item's own picture.
                        icon = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_default_share);
                        ShareUtil.shareImgToSmall(getContext(), title, subText, path, id, icon);
                        break;
                    case R.id.tv_wx_quan:
                        // Fills the share layout's text before capture so the screenshot shows
                        // this item's author, content, circle name and counts.
                        tvUserName.setText(data.getName() + "的学习内容");
                        tvShareCircleName.setText(data.getContent());
                        tvShareCircleTxt.setText("来自于圈子#" + data.getSubjectData().getCircleName() + "#");
                        // Built as member count, "人已加入·", daily count, "篇学习日记"; for example 12 and
                        // 5 give "12人已加入·5篇学习日记".
                        tvShareJoinNum.setText(data.getSubjectData().getCircleMemberCount() + "人已加入·" + data.getSubjectData().getCircleDailyCount() + "篇学习日记");
                        // Loads the code image for this action's id from the app server; the
                        // avatar load and the capture run only after it succeeds.
                        ImageUtil.loadBitmap(getContext(), "https://www.app-host.example/app/wxCode?type=qz_daily&id=" + data.getId(), new ImageUtil.OnLoadBitmapListener() {
                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivShareQcode.setImageBitmap(bitmap);
                                        // The avatar loads only after the code image is in place,
                                        // and the capture only after both, so the screenshot
                                        // contains both images.
                                        ImageUtil.loadCircleBitmap(getContext(), data.getAvatar(), new ImageUtil.OnLoadBitmapListener() {
                                            @Override
                                            public void onSuccess(Bitmap bitmap) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ivUserHead.setImageBitmap(bitmap);
                                                        shareWxCircle();
                                                    }
                                                });
                                            }

                                            // An avatar failure shows the same code-image message,
                                            // and in either failure case nothing is shared.
                                            @Override
                                            public void onError(Throwable throwable) {
                                                LogUtil.e("小程序码加载失败", throwable.getMessage());
                                                showToast("小程序码加载失败");
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                LogUtil.e("小程序码加载失败", throwable.getMessage());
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
     * Captures the share layout as it is now drawn, so its text and images must already be set.
     */
    private void shareWxCircle() {
        try {
            Bitmap img = ShareUtil.captureView(share);
            ShareUtil.shareImgToWxQuan(getContext(), img);
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }
}
