/*
 * Shows a paged, pull-to-refresh list of circle activity posts from the server and renders each
 * post through one of five delegate adapters. It also handles delete, like and share requests that
 * arrive as EventBus events. The page state (pageNo, pageSize, hasMore) is shared by initData and
 * its callbacks: refresh and each successful delete or like reset to page 1 and reload, load-more
 * advances the page, and failed loads step it back. Event delivery follows visibility: the
 * fragment registers when shown or when it resumes after being shown, and unregisters when hidden
 * or paused, which also stops any playing video. Sharing to the moments feed fills the bound share
 * layout, loads two images in turn and then captures that layout as a bitmap.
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

public class ActionRecommentFragment extends BaseFragment {
    public View view;
    Unbinder unbinder;
    @BindView(R.id.rlv) RecyclerView rlv;
    @BindView(R.id.refreshLayout)SmartRefreshLayout refreshLayout;
    public CircleActionTxtAdapter txtAdapter;
    public DelegationAdapter mAdapter;
    @BindView(R.id.empty)
    View empty;
    /**
     * True from the moment the fragment is shown until it is hidden. onResume re-registers only
     * when this is set, and a hide that comes before any show leaves registration and video alone.
     */
    private boolean hasStarted = false;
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
    @BindView(R.id.share)
    ConstraintLayout share;
    /**
     * The page number starts at 1. Load-more raises it before the request is sent, and the failure
     * paths lower it again, so a failed page is requested again on the next load-more.
     */
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Taken from the last successful response. When it is false, load-more ends with the
     * no-more-data state and sends no request.
     */
    boolean hasMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_action_list, container, false);
        // Binding has to come before initView, because initView uses rlv and view right away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The first page is requested as soon as the view is created, whether or not the fragment
        // is visible yet.
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("动态页面","---"+isVisibleToUser);
        // Events are received only while the fragment is visible, so a hidden page does not open
        // dialogs or reload. The isRegistered check stops a second register call, which EventBus
        // would reject.
        if (isVisibleToUser) {
            hasStarted = true;
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            Log.e("动态页面","开始界面");
        } else {
            // Only a hide that follows a show releases videos and unregisters, so an early false
            // call with nothing started changes nothing.
            if (hasStarted) {
                hasStarted = false;
                Log.e("动态页面","结束界面");
                JzvdStd.releaseAllVideos();
                if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onPause() {
        // Pausing always unregisters but leaves hasStarted unchanged, which lets onResume decide
        // whether the fragment was visible before the pause.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        Log.e("动态页面","onPause");
        JzvdStd.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("动态页面","onResume");
        // Both conditions must hold to register: not already registered, and the fragment was
        // visible when it was paused.
        if (!EventBus.getDefault().isRegistered(this))if (hasStarted) EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A delete request first shows a confirmation dialog. The server call happens only when its
     * button is clicked, and the dialog is dismissed right after the call is sent.
     */
    @Subscribe
    public void event(final DeleteAction event){
        final DeteleDialog deleteDialog=new DeteleDialog(getContext());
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
    public void event(LikeEvent event){
        like(event.getId(),event.getType());
    }

    @Subscribe
    public void event(DeleteActionSuccess event){
        // Same reset as a pull-to-refresh: back to page 1 and re-enable the load-more footer,
        // which may have been switched to its no-more-data state, then reload.
        pageNo = 1;
        hasMore = true;
        refreshLayout.setNoMoreData(false);
        initData();
    }

    @Subscribe
    public void event(ActionUploadSuccess event){
        // After an upload the whole list is fetched again from page 1 instead of inserting the new
        // post locally.
        pageNo = 1;
        hasMore = true;
        refreshLayout.setNoMoreData(false);
        initData();
    }

    /**
     * Sends a favor request for the post id and type. On code "1" the whole list is reloaded from
     * page 1, so the like shows up from server data instead of a local update.
     */
    private void like(String id,String type) {
        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(
                        new NetRequestCallback<BaseResult<FavorResult>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<FavorResult> baseResult) {
                                if ("1".equals(baseResult.getCode())) {
                                    showToast("点赞成功");
                                    pageNo = 1;
                                    hasMore = true;
                                    refreshLayout.setNoMoreData(false);
                                    initData();
                                } else {
                                    // When the failure response has no message, a fixed "like
                                    // failed" text is shown instead.
                                    showToast(StringUtil.isEmpty(baseResult.getMessage())?"点赞失败":baseResult.getMessage());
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
                        }, getActivity(), true, null),
                BaseServiceUtil.createService(ApiService.class).favor(id,type));
    }

    private void delete(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The type value is always "d" for this call. Only the id changes between requests.
        map.put("type","d");
        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(
                        new NetRequestCallback<BaseResult>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult baseResult) {
                                // On success the list goes back to page 1 and reloads, so the
                                // deleted post drops out even if it sat on a later page.
                                if ("1".equals(baseResult.getCode())) {
                                    showToast("删除成功");
                                    pageNo = 1;
                                    hasMore = true;
                                    refreshLayout.setNoMoreData(false);
                                    initData();
                                } else {
                                    showToast(StringUtil.isEmpty(baseResult.getMessage())?"删除失败":baseResult.getMessage());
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
                        }, getActivity(), true, null),
                BaseServiceUtil.createService(ApiService.class).deleteAction(map));
    }

    /**
     * DelegationAdapter chooses one of the five registered delegates for each item. The text
     * delegate is kept in a field, while the others exist only through the adapter.
     */
    private void initView(){
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter=new DelegationAdapter();
        txtAdapter = new CircleActionTxtAdapter(getContext());
        CircleActionImgAdapter imgAdapter=new CircleActionImgAdapter(getContext());
        CircleActionImgsAdapter imgsAdapter=new CircleActionImgsAdapter(getContext());
        CircleActionVideoAdapter videoAdapter=new CircleActionVideoAdapter(getContext());
        CircleActionMp3Adapter mp3Adapter=new CircleActionMp3Adapter(getContext());
        mAdapter.addDelegate(txtAdapter);
        mAdapter.addDelegate(imgAdapter);
        mAdapter.addDelegate(imgsAdapter);
        mAdapter.addDelegate(videoAdapter);
        mAdapter.addDelegate(mp3Adapter);
        rlv.setAdapter(mAdapter);
        initRefresh();
    }

    private void initRefresh() {
        // Looks up the same id that ButterKnife bound, so the field ends up pointing at the same
        // layout.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    // This uses the listener's layout parameter, which is the layout that raised
                    // the callback, not the field.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and assumes there is more, whatever the last
                // response said.
                pageNo = 1;
                hasMore = true;
                refreshLayout.setNoMoreData(false);
                initData();
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        // The paging values are sent as strings, for example pageNo "3" and pageSize "20" for the
        // third page.
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(
                        new NetRequestCallback<BaseResult<CircleActionlist>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<CircleActionlist> baseResult) {
                                // Both indicators are finished on every outcome because the
                                // request may have come from either a refresh or a load-more.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                if ("1".equals(baseResult.getCode())) {
                                    // On code "1" the response data object is used directly to
                                    // read hasMore and the item list.
                                    hasMore = baseResult.getData().isHasMore();
                                    List<CircleActionlist.DataBean> dataBeans = baseResult.getData().getData();
                                    // Only page 1 decides the empty state and clears the list. A
                                    // later page that comes back empty leaves the current items
                                    // and visibility as they are.
                                    if (pageNo == 1) {
                                        if (dataBeans == null || dataBeans.isEmpty()) {
                                            rlv.setVisibility(View.GONE);
                                            empty.setVisibility(View.VISIBLE);
                                        } else {
                                            rlv.setVisibility(View.VISIBLE);
                                            empty.setVisibility(View.GONE);
                                        }
                                        // The list is replaced with an empty one so that the
                                        // append below starts fresh. Pages after the first are
                                        // only appended.
                                        mAdapter.setDataItems(new ArrayList());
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
                                // The guard keeps pageNo at 1 or above, so a failed first page or
                                // refresh stays on page 1.
                                if (pageNo > 1) pageNo--;
                                showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onError(Throwable e) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                if (pageNo > 1) pageNo--;
                                showToast(R.string.error_net_request_failed);
                                LogUtil.e(e);
                            }
                        }, getActivity(), true, null),
                BaseServiceUtil.createService(ApiService.class).getActionList(map));
    }

    /**
     * With no images the share dialog opens at once. Otherwise the first image is loaded into the
     * share cover with its top corners rounded, and the dialog opens once that load finishes,
     * whether it succeeds or fails.
     */
    @Subscribe
    public void event(final ActionShareEvent event){
        List<String> images = event.getEvent().getImages();
        if(images==null || images.size()==0){
            initDialog(event.getEvent());
        }else{
            // The load targets ivShareCover, so the cover in the share layout is filled even if
            // the listener does not set it.
            Glide.with(getContext())
                    .load(images.get(0))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.TOP)))
                    .listener(
                            new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On a failed load the dialog opens without the cover.
                                    initDialog(event.getEvent());
                                    // Returning false lets Glide carry on with its default failure
                                    // handling for the target.
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The cover update and the dialog are run on the UI thread
                                    // because both touch views.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivShareCover.setImageDrawable(resource);
                                            initDialog(event.getEvent());
                                        }
                                    });
                                    // Returning false lets Glide also set the drawable on
                                    // ivShareCover in its usual way.
                                    return false;
                                }
                            }

            ).into(ivShareCover);
        }

    }

    /**
     * Builds and shows the share dialog for one post. The tv_wx button sends a mini-program share
     * built from the post, and the tv_wx_quan button fills the share layout and shares an image
     * captured from it.
     */
    private void initDialog(final CircleActionlist.DataBean data){
        View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
        final ShareDialog dialog=new ShareDialog(getContext(),inflate,true,true);
        dialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View v) {
                switch (v.getId()){
                    case R.id.tv_wx:
                        String content = StringUtil.getTrimText(data.getContent());
                        // The summary is cut to its first 15 characters after trimming. For
                        // example, a 20-character post keeps characters 0 to 14.
                        if(content.length()>15)content = content.substring(0,15);
                        String title  = "【"+data.getName()+"】"+"的日记：";
                        // The share card uses a bundled default icon instead of any image from the
                        // post.
                        Bitmap icon= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_default_share);
                        ShareUtil.shareImgToSmall(getContext(),title,content,16,data.getId(),icon);
                        break;
                    case R.id.tv_wx_quan:
                        // The text fields are filled at once. The two images are loaded
                        // afterwards, and the capture waits for both.
                        tvUserName.setText(data.getName()+"的学习日记");
                        tvShareCircleName.setText(data.getContent());
                        tvShareCircleTxt.setText("来自于圈子#"+data.getSubjectData().getCircleName()+"#");
                        // The count line is built as member count + "人已加入·" + daily count +
                        // "篇学习日记", for example 12 and 5 give "12人已加入·5篇学习日记".
                        tvShareJoinNum.setText(data.getSubjectData().getCircleMemberCount()+"人已加入·"+data.getSubjectData().getCircleDailyCount()+"篇学习日记");

                        // The loads are chained: first the QR code for this post id, then the
                        // round avatar inside its success callback, and the share only inside the
                        // avatar's success. A failure at either step shows a toast and nothing is
                        // shared.
                        ImageUtil.loadBitmap(getContext(), "https://app.example/miniapp/wxCode?type=qz_daily&id=" + data.getId(), new ImageUtil.OnLoadBitmapListener() {
                            @Override
                            public void onSuccess(final Bitmap qcodeBitmap) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivShareQcode.setImageBitmap(qcodeBitmap);
                                        // The avatar load starts only after the QR code is on
                                        // screen, so the captured image has both.
                                        ImageUtil.loadCircleBitmap(getContext(), data.getAvatar(), new ImageUtil.OnLoadBitmapListener() {
                                                                 @Override
                                                                 public void onSuccess(final Bitmap bitmap) {
                                                                     getActivity().runOnUiThread(new Runnable() {
                                                                         @Override
                                                                         public void run() {
                                                                             ivUserHead.setImageBitmap(bitmap);
                                                                             // The capture runs on the UI thread after the last
                                                                             // image is set, so it includes all the filled views.
                                                                             shareWxCircle();
                                                                         }
                                                                     });
                                                                 }

                                                                 @Override
                                                                 public void onError(Throwable e) {
                                                                     LogUtil.e("小程序码加载失败", e.getMessage());
                                                                     showToast("小程序码加载失败");
                                                                 }
                                                             }
                                        );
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
        dialog.show();
    }

    private void shareWxCircle() {
        try {
            // Draws the current content of the share layout into a bitmap. Any error while
            // capturing or sharing is printed, and the share is dropped with no message to the
            // user.
            Bitmap bitmap = ShareUtil.captureView(share);
            ShareUtil.shareImgToWxQuan(getContext(),bitmap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields after the view is torn down. Any request callback
        // that finishes later will find those fields null.
        unbinder.unbind();
    }
}
