/*
 * Shows a course video detail screen. The course and optional video id come from the launching
 * Intent, and the player is prepared before the course detail is requested from the server. When
 * the detail arrives, the screen picks the outline entry to play: the one matching videoId, or
 * else the first. It then sends a recommendation request, whose result decides whether the tab
 * pager gets two or three fragments. The shared field detail stays null until that first response,
 * so share and collect actions check it before use. A PaySuccessEvent reloads the detail, and a
 * repeat load posts an OutLineUpdate to the existing fragments instead of rebuilding them.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.StringUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.entity.RecommendData;
import com.renredor.cn.renredor.entity.VideoDataDetail;
import com.renredor.cn.renredor.event.OutLineUpdate;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.fragment.DetailOutLineFragment;
import com.renredor.cn.renredor.fragment.DetailRecommendFragment;
import com.renredor.cn.renredor.fragment.VideoDataDetailFragment;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.view.JZMediaSystemAssertFolder;
import com.renredor.cn.renredor.view.MyJzvdStd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LearnDataVideoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Course id from the Intent; sent as "id" or "contentId" in every request here and passed to
     * every fragment and share call.
     */
    String contentId;
    private SlidingTabLayout mTably;
    private ViewPager mVp;
    public String[] titles;
    public ImageView iv_cover;
    private MyJzvdStd mJzvdStd;
    /**
     * Null until initData receives a "1" result with data; replaced on each reload, including
     * after payment.
     */
    public VideoDataDetail detail;
    private TextView mTv_content_name;
    private ImageView mIv_collect;
    private int mIsBuy;
    /**
     * Video id from the Intent; if empty, initData sets it to the first outline entry's id, so a
     * later reload matches that same entry.
     */
    private String videoId;
    /**
     * Null until the first initFragment call; once it is non-empty, later calls post updates
     * instead of building new fragments.
     */
    private ArrayList<Fragment> mFragments;
    private JZMediaSystemAssertFolder mJzMediaSystemAssertFolder;
    /**
     * The views bound below make up the share poster, which is filled in and captured as one image
     * by shareWxCircle.
     */
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_course_name)
    AppCompatTextView tvCourseName;
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    @BindView(R.id.tv_share_coures_txt)
    AppCompatTextView tvShareCouresTxt;
    @BindView(R.id.share)
    ConstraintLayout share;
    @BindView(R.id.iv_share_qcode)
    ImageView iv_share_qcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_video_data_detail);
        // Must follow setContentView so the @BindView views exist in the inflated layout.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; the only subscriber method here is
        // event(PaySuccessEvent).
        EventBus.getDefault().register(this);

        // initView must run first because it reads contentId and videoId from the Intent, and
        // initData and the listeners rely on them.
        initView();
        initLisentner();
        initData();
    }

    private void initView() {

        contentId = getIntent().getStringExtra("contentId");
        videoId = getIntent().getStringExtra("videoId");
        String contentName = getIntent().getStringExtra("contentName");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("课程详情");
        mJzvdStd = findViewById(R.id.video_player);
        // One media object is created here and reused for every setUp call in this activity.
        mJzMediaSystemAssertFolder = new JZMediaSystemAssertFolder(mJzvdStd);

        // With a videoId given, the player is set up at once with the id string as its source. The
        // detail response later replaces it with the matching outline entry's URL.
        if (!StringUtil.isEmpty(videoId)) {
            JZDataSource jzDataSource = new JZDataSource(videoId);
            jzDataSource.title = StringUtil.isEmpty(contentName) ? "" : contentName;
            mJzvdStd.setUp(jzDataSource, 0,mJzMediaSystemAssertFolder);
        }
        mTably = findViewById(R.id.tably);
        mVp = findViewById(R.id.vp);
        iv_cover = findViewById(R.id.iv_cover);
        mTv_content_name = findViewById(R.id.tv_content_name);
        mIv_collect = findViewById(R.id.iv_collect);


        // Replaces the star label text for VIP users; onClick also ignores that button unless
        // IS_VIP is 0.
        if (Constants.IS_VIP==1){
            setText(R.id.tv_star,"您已成为VIP");
        }

    }

    private void initLisentner() {
        setOnClickListener(R.id.ll_online, this);
        setOnClickListener(R.id.rl_star, this);
        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.iv_share,this);
        setOnClickListener(R.id.iv_collect,this);
        setOnClickListener(R.id.iv_share_circle,this);
        setOnClickListener(R.id.iv_cover,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_star:
                // Any non-zero IS_VIP value makes the button inert; only 0 opens VipActivity.
                if (Constants.IS_VIP!=0){
                    return;
                }
                Intent intent2 = new Intent(this, VipActivity.class);
                startActivity(intent2);
                break;

            case R.id.ll_online:
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_collect:
                collect();
                break;
            case R.id.iv_share:
                // Sharing needs the cover image and name from detail, so clicks before the detail
                // loads are ignored.
                if (detail == null) {
                    break;
                }
                // FutureTarget.get() blocks until the bitmap is loaded, so it runs on a separate
                // thread. Any exception during the load falls back to sharing with a null bitmap
                // instead of skipping the share.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FutureTarget<Bitmap> futureTarget = Glide.with(LearnDataVideoDetailActivity.this)
                                .asBitmap()
                                .load(detail.getCoverImage()).submit();
                        try {
                            Bitmap bitmap = futureTarget.get();
                            ShareUtil.shareImgToSmall(LearnDataVideoDetailActivity.this, mTv_content_name.getText().toString(), "", 2, contentId, bitmap);
                        } catch (Exception e) {
                            ShareUtil.shareImgToSmall(LearnDataVideoDetailActivity.this, mTv_content_name.getText().toString(), "", 2, contentId, null);
                        }

                    }
                }).start();
                break;
            case R.id.iv_share_circle:
                if (detail == null) {
                    break;
                }
                // The poster text and avatar are filled in first, and the QR code and cover are
                // loaded next, before the layout is captured.
                tvUserName.setText(CacheManager.getUserInfo().getUserName()+"向你推荐了一个精彩课程");
                tvCourseName.setText(detail.getCourseName());
                tvShareCouresTxt.setText(detail.getCourseDescription());
                // Circle-cropped avatar from Constants.HEAD, with the default user icon shown
                // while loading and on error.
                Glide.with(this).load(Constants.HEAD).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_user_def).placeholder(R.mipmap.icon_user_def)).into(ivUserHead);
                Log.e("小程序码","https://app.example/api/wxCode?type=course&id="+contentId);
                // load the mini program code first, then render the poster and share it
                ImageUtil.loadBitmap(this, "https://app.example/api/wxCode?type=course&id="+contentId,new ImageUtil.OnLoadBitmapListener(){

                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        // The view update and the poster share are posted to the UI thread,
                        // because views may only be touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_share_qcode.setImageBitmap(bitmap);
                                // Called only after the QR bitmap is set, so the captured poster
                                // includes the code.
                                shareWxCircle();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("小程序码加载失败", e.getMessage());

                        // On failure the user gets a toast and nothing is shared.
                        showToast("小程序码加载失败");
                    }
                });

                break;
        }
    }

    /**
     * Loads the cover into the poster with 40px rounded top corners, then captures and shares the
     * whole share layout. The listener sets the drawable itself before capturing, so the snapshot
     * contains the cover. Returning false still lets Glide apply the cross-fade to the target. If
     * the load fails, nothing is shared. The caller has already checked that detail is not null.
     */
    private void shareWxCircle() {
        Glide.with(this).load(detail.getCoverImage()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.TOP))).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    ivShareCover.setImageDrawable(resource);
                    Bitmap bitmap = ShareUtil.captureView(share);
                    ShareUtil.shareImgToWxQuan(LearnDataVideoDetailActivity.this, bitmap);
                } catch (Throwable tx) {
                    tx.printStackTrace();
                }
                return false;
            }
        }).into(ivShareCover);
    }

    /**
     * Fetches the course detail by contentId. Only code "1" counts as success; other codes toast
     * an error, and a "1" result with null data returns silently.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", contentId);

        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<VideoDataDetail>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<VideoDataDetail> baseResult) {
                if ("1".equals(baseResult.getCode())) {
                    if (baseResult.getData() == null) {
                        return;
                    }
                    detail = baseResult.getData();
                    mTv_content_name.setText(detail.getCourseName());
                    // Icon reflects isCollect, where 1 means collected; collect() updates the same
                    // field and icon.
                    mIv_collect.setImageResource(detail.getIsCollect() == 1 ? R.mipmap.icon_course_collect_sel : R.mipmap.icon_course_collect);

                    List<VideoDataDetail.OutLineBean> outLine = baseResult.getData().getOutLine();
                    // The tabs are built from this detail once the recommendation response
                    // arrives.
                    checkrecommend(detail);
                    mIsBuy = detail.getIsBuy();
                    ImageUtil.showImg(LearnDataVideoDetailActivity.this, detail.getCoverImage(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, iv_cover, 1);

                    // With no videoId, the first outline entry plays and its id becomes videoId.
                    // For example, entry id 57 makes videoId "57", and a later reload then takes
                    // the matching branch below.
                    if (StringUtil.isEmpty(videoId)) {
                        if (!outLine.isEmpty()) {
                            JZDataSource jzDataSource = new JZDataSource(outLine.get(0).getVideoUrl());
                            jzDataSource.title = outLine.get(0).getVideoName();
                            mJzvdStd.setUp(jzDataSource, 0,mJzMediaSystemAssertFolder);

                            videoId = outLine.get(0).getVideoId() + "";
                            outLine.get(0).setLearning(true);
                        }
                    } else {
                        if (!outLine.isEmpty()) {
                            for (VideoDataDetail.OutLineBean b : outLine) {
                                // Ids are compared in string form. If no entry matches, the source
                                // set in initView stays and no entry is marked as learning.
                                if ((b.getVideoId() + "").equals(videoId)) {
                                    JZDataSource jzDataSource = new JZDataSource(b.getVideoUrl());
                                    jzDataSource.title = b.getVideoName();
                                    mJzvdStd.setUp(jzDataSource, 0,mJzMediaSystemAssertFolder);
                                    b.setLearning(true);
                                    break;
                                }
                            }
                        }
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getVideoDetail(params));
    }

    /**
     * Toggles the collect state of this course on the server. The response's isRes maps to
     * isCollect 1 or 0. It is ignored if detail has not loaded yet; non-"1" codes are silently
     * dropped and errors are only logged.
     */
    private void collect() {

        Map<String, String> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("contentType", "course");

        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<CollectState>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CollectState> baseResult) {
                if ("1".equals(baseResult.getCode())) {
                    CollectState state = baseResult.getData();
                    if (state == null || detail == null) {
                        return;
                    }
                    detail.setIsCollect(state.isRes() ? 1 : 0);
                    mIv_collect.setImageResource(detail.getIsCollect() == 1 ? R.mipmap.icon_course_collect_sel : R.mipmap.icon_course_collect);

                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(e);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).follow(params));
    }

    /**
     * Requests the first page of 10 recommendations only to decide the tab count. A null or empty
     * list gives two tabs, and any entries give a third "related materials" tab.
     */
    private void checkrecommend(VideoDataDetail detail) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        params.put("id", contentId);
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<RecommendData>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<RecommendData> baseResult) {
                if ("1".equals(baseResult.getCode())) {
                    List<RecommendData.DataListBean> dataList = baseResult.getData().getDataList();
                    if (dataList == null || dataList.size() == 0) {
                        initFragment(detail,false);
                    } else {
                        initFragment(detail,true);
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getVideoDetailRecommend(params));
    }

    /**
     * The first call builds the intro and outline fragments, plus the recommendation fragment when
     * hasRecommend is true, and binds them to the tab layout. Later calls, such as after a payment
     * reload, only broadcast the new outline and purchase state.
     */
    private void initFragment(VideoDataDetail detail,boolean hasRecommend) {
        if (mFragments != null && mFragments.size() != 0) {
            EventBus.getDefault().post(new OutLineUpdate(detail.getOutLine(), detail.getIsBuy()));
            return;
        }
        mFragments = new ArrayList<>();
        VideoDataDetailFragment videoDataDetailFragment = new VideoDataDetailFragment();
        Bundle args1 = new Bundle();
        args1.putSerializable("detail", detail);
        args1.putString("contentId", contentId);
        videoDataDetailFragment.setArguments(args1);
        mFragments.add(videoDataDetailFragment);

        DetailOutLineFragment detailOutLineFragment = new DetailOutLineFragment();
        Bundle args2 = new Bundle();
        // The outline is copied into an ArrayList so it can be stored with putSerializable.
        ArrayList<VideoDataDetail.OutLineBean> outLine = new ArrayList<>(detail.getOutLine());

        args2.putSerializable("outLine", outLine);
        args2.putInt("isBuy", detail.getIsBuy());
        args2.putString("contentId", contentId);
        args2.putString("cover",detail.getCoverImage());
        detailOutLineFragment.setArguments(args2);
        mFragments.add(detailOutLineFragment);
        if (hasRecommend) {
            titles = new String[]{"简介", "目录", "相关资料"};
            DetailRecommendFragment detailRecommendFragment = new DetailRecommendFragment();
            Bundle args3 = new Bundle();
            args3.putString("contentId", contentId);
            detailRecommendFragment.setArguments(args3);
            mFragments.add(detailRecommendFragment);
        } else {
            titles = new String[]{"简介", "目录"};

        }
        mTably.setViewPager(mVp, titles, this, getSupportFragmentManager(), mFragments);
        // The outline is also posted as a raw list event for any subscribers that are already
        // registered.
        EventBus.getDefault().post(detail.getOutLine());
        // Opens on the second tab, the outline, instead of the intro.
        mVp.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        // Jzvd consumes the back press first when it has something to close, such as full-screen
        // playback.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Every player stops whenever the screen leaves the foreground, so playback does not
        // continue in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a payment, the detail is reloaded to refresh the purchase state. Because fragments
     * already exist, initFragment then posts an OutLineUpdate instead of rebuilding.
     */
    @Subscribe
    public void event(PaySuccessEvent event) {
        initData();
    }
}
