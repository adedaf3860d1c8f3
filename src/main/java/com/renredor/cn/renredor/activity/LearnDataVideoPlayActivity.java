/*
 * Plays a course's videos in the learning-data area and lets the user switch episodes, favourite
 * the course and share it. onCreate binds the views, reads the course and video ids from the
 * intent, builds the share dialog and then requests the course detail. The response fills the
 * header, builds the horizontal outline list and starts the episode whose id came in the intent.
 * If that episode is paid and the user has neither bought the course nor holds VIP, a pay dialog
 * offering the VIP page is shown instead. detail, videoId and videoName are shared state: the
 * outline click handler rewrites the last two, and the share and watch-state requests read them.
 * EventBus delivers VideoState events, which report start or stop to the server, and
 * PaySuccessEvent, which reloads the detail; the registration in onCreate is paired with
 * unregister in onDestroy.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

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
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.VideoPlayOutLineAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.entity.VideoDataDetail;
import com.renredor.cn.renredor.event.LastVideoUpdate;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.event.VideoState;
import com.renredor.cn.renredor.utils.AmountUtil;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.view.JZMediaSystemAssertFolder;
import com.renredor.cn.renredor.view.MyJzvdStd;
import com.renredor.cn.renredor.view.ShareDialog;
import com.renredor.cn.renredor.view.VideoPayDiaog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @descrption 资料区视频播放
 */

public class LearnDataVideoPlayActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so none of them can be touched
     * before that call.
     */
    @BindView(R.id.videoplayer)
    MyJzvdStd videoplayer;
    @BindView(R.id.rlv_outline)
    RecyclerView rlvOutline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_write)
    TextView tvWrite;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rlv_comment)
    RecyclerView rlvComment;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    /**
     * Course id from the "id" intent extra. It is sent as "id" when loading the detail, as
     * "courseId" in watch-state requests, and as "contentId" when favouriting, sharing or opening
     * the course page.
     */
    public String contentId;
    /**
     * Id of the episode loaded in the player, kept as a string. It starts from the "videoId" extra
     * and is replaced whenever another outline item is chosen, so watch-state reports and the
     * share code follow the current episode.
     */
    public String videoId;
    /**
     * Media engine handed to every setUp call on the player.
     */
    public JZMediaSystemAssertFolder mJzMediaSystemAssertFolder;
    /**
     * Course detail from the last successful request. It is null until then, which is why the
     * share callback returns early when it is missing.
     */
    public VideoDataDetail detail;
    @BindView(R.id.rl_vip)
    View vipTip;
    /**
     * Name of the current episode, used in the Moments caption. It is set only when an outline
     * entry matches videoId or is clicked.
     */
    public String videoName;
    /**
     * Purchase flag copied from detail, where 0 means not bought and 1 means bought; the outline
     * adapter also receives it.
     */
    public int mIsBuy;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.share)
    ConstraintLayout share;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    public ShareDialog shareDialog;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    @BindView(R.id.tv_share_coures_txt)
    AppCompatTextView tvShareCouresTxt;
    @BindView(R.id.tv_share_course_name)
    AppCompatTextView tvShareCourseName;
    @BindView(R.id.iv_share_qcode)
    ImageView ivShareQcode;


    /**
     * The order of these calls matters. Views must be bound before initView touches them, and
     * initView must read the intent ids before initData sends contentId in its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_video_data_play);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initDialog();
        initData();
    }


    /*初始化分享弹窗*/
    private void initDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new ShareDialog(this, dialogView, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View view) {
                // Both share actions need the cover image and course name from detail, so taps
                // made before the detail arrives are ignored.
                if (detail == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_wx:
                        // Glide's submit().get() blocks until the bitmap is decoded and may not be
                        // called on the main thread, so the mini-program share runs on a worker
                        // thread. Any failure still shares, just with a null image.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FutureTarget<Bitmap> submit = Glide.with(LearnDataVideoPlayActivity.this)
                                        .asBitmap()
                                        .load(detail.getCoverImage()).submit();
                                try {
                                    Bitmap bitmap = submit.get();
                                    ShareUtil.shareImgToSmall(LearnDataVideoPlayActivity.this, tvCourseName.getText().toString(), "", 2, contentId, bitmap);
                                } catch (Exception r) {
                                    ShareUtil.shareImgToSmall(LearnDataVideoPlayActivity.this, tvCourseName.getText().toString(), "", 2, contentId, null);
                                }
                            }
                        }).start();
                        break;
                    case R.id.tv_wx_quan:
                        // Moments sharing fills the share card with the user name, the course
                        // name, a caption of the form course#episode#, the avatar and a
                        // mini-program code for this course and episode. The card is then captured
                        // as an image.
                        tvUserName.setText(CacheManager.getUserInfo().getUserName() + "向你推荐了一节精彩课程");
                        tvShareCourseName.setText(detail.getCourseName());
                        tvShareCouresTxt.setText(detail.getCourseName() + "#" + videoName + "#");
                        Glide.with(LearnDataVideoPlayActivity.this)
                                .load(Constants.HEAD)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_user_def)
                                        .placeholder(R.mipmap.icon_user_def))
                                .into(ivUserHead);


                        // The code image is requested with contentId and videoId joined by a
                        // comma. The share starts only after this image arrives, so a failed load
                        // ends with a toast and no share.
                        ImageUtil.loadBitmap(LearnDataVideoPlayActivity.this, "https://www.host.example/app/wxCode?type=course_single&id=" + contentId + "," + videoId, new ImageUtil.OnLoadBitmapListener() {
                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                // The view update and the share start are posted to the UI thread,
                                // because the bitmap callback is not relied on to run there.
                                runOnUiThread(new Runnable() {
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
    }

    /**
     * Loads the cover into the share card with only the top corners rounded, then captures the
     * card view and shares that bitmap to Moments. The capture happens inside onResourceReady so
     * that it waits until the cover has loaded.
     */
    private void shareWxCircle() {
        Glide.with(LearnDataVideoPlayActivity.this)
                .load(detail.getCoverImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40, 0,
                        RoundedCornersTransformation.CornerType.TOP)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        try {
                            // The listener runs before Glide puts the drawable into its target, so
                            // the cover is set by hand here. Without this, the captured card would
                            // not yet show the cover.
                            ivShareCover.setImageDrawable(resource);
                            Bitmap view2Bitmap = ShareUtil.captureView(share);

                            ShareUtil.shareImgToWxQuan(LearnDataVideoPlayActivity.this, view2Bitmap);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide still deliver the drawable to ivShareCover as
                        // usual. A failed load likewise returns false, and no share happens.
                        return false;
                    }
                })
                .into(ivShareCover);


    }


    private void initView() {
        tvTitle.setText("课程详情");

        Intent intent = getIntent();
        contentId = intent.getStringExtra("id");
        videoId = intent.getStringExtra("videoId");
        mJzMediaSystemAssertFolder = new JZMediaSystemAssertFolder(videoplayer);

        // Outline episodes scroll horizontally. The adapter is attached only once the detail
        // response arrives.
        rlvOutline.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //课程购买状态 0 未购买  1已购买
        // Constants.IS_VIP: 0-否 1-是
        if (mIsBuy == 0 && Constants.IS_VIP == 0) {
            // The banner is shown only when both flags are 0, meaning the course is not bought and
            // the user is not VIP. A 1 in either flag hides it.
            vipTip.setVisibility(View.VISIBLE);
        } else {
            vipTip.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the course detail by contentId. A code other than "1", a null result or a network
     * error all end in the same failure toast, while a "1" with null data changes nothing.
     */
    private void initData() {
        Map<String, String> pmMap = new HashMap<>();
        pmMap.put("id", contentId);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<VideoDataDetail>>(new NetRequestCallback<BaseResult<VideoDataDetail>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<VideoDataDetail> result) {
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {
                        detail = result.getData();
                        // An isCollect value of 1 shows the filled favourite icon; any other value
                        // shows the empty one.
                        ivCollect.setImageResource(detail.getIsCollect() == 1 ? R.mipmap.icon_collect2 : R.mipmap.icon_collect2_un);

                        ImageUtil2.showRadiusImg(LearnDataVideoPlayActivity.this, detail.getCoverImage(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, ivCover, 20);

                        tvCourseName.setText(detail.getCourseName());
                        // The price from detail is formatted by AmountUtil.changeF2Y and prefixed
                        // with the yuan sign.
                        tvPrice.setText("¥" + AmountUtil.changeF2Y(LearnDataVideoPlayActivity.this,
                                detail.getPrice()));


                        final List<VideoDataDetail.OutLineBean> outLine = result.getData().getOutLine();

                        // mIsBuy is set before the adapter is built, because the adapter receives
                        // it in its constructor.
                        mIsBuy = detail.getIsBuy();
                        final VideoPlayOutLineAdapter outLineAdapter = new VideoPlayOutLineAdapter(LearnDataVideoPlayActivity.this, outLine, mIsBuy);
                        rlvOutline.setAdapter(outLineAdapter);
                        // Tapping the episode that is already loaded does nothing. Otherwise all
                        // players are released, the item is marked selected, and videoId and
                        // videoName switch to it before the player is set up.
                        outLineAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                //判断本次视频是否 == 包含目录的视频
                                if (videoId.equals("" + outLineAdapter.getItem(position).getVideoId())) {
                                    return;
                                }
                                JzvdStd.releaseAllVideos();
                                outLineAdapter.onitemSelect(position);
                                videoId = "" + outLineAdapter.getItem(position).getVideoId();
                                videoName = outLineAdapter.getItem(position).getVideoName();
                                JZDataSource dataSource = new JZDataSource(outLineAdapter.getItem(position).getVideoUrl());
                                dataSource.title = outLineAdapter.getItem(position).getVideoName();
                                videoplayer.setUp(dataSource, JzvdStd.SCREEN_NORMAL, mJzMediaSystemAssertFolder);
                                // Gate for paid episodes. For example, isBuy 0, isVipUser 0 and
                                // isFree 0 show the pay dialog and leave the new episode loaded
                                // but not started, while a 1 in any of the three starts playback.
                                if (detail.getIsBuy() == 0 && detail.getIsVipUser() == 0 &&
                                        outLineAdapter.getItem(position).getIsFree() == 0) {
                                    VideoPayDiaog dialog = new VideoPayDiaog(LearnDataVideoPlayActivity.this);
                                    dialog.setOnItemClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(LearnDataVideoPlayActivity.this, VipActivity.class));
                                        }
                                    });
                                    dialog.show();

                                    return;
                                }

                                videoplayer.startVideo();
                            }
                        });
                        // Finds the outline entry matching the intent's videoId. count is one past
                        // the index, so the third entry gives count 3 and scrolls to position 2.
                        // If no entry matches, nothing is played.
                        if (!outLine.isEmpty()) {
                            int count = 0;
                            for (VideoDataDetail.OutLineBean lineBean : outLine) {
                                count++;
                                if (("" + lineBean.getVideoId()).equals(videoId)) {
                                    if (count != 0) {
                                        rlvOutline.scrollToPosition(count - 1);
                                    }

                                    videoName = lineBean.getVideoName();

                                    JZDataSource dataSource = new JZDataSource(lineBean.getVideoUrl());
                                    dataSource.title = lineBean.getVideoName();
                                    // 获取视频第一帧
                                    ImageUtil.showImg(LearnDataVideoPlayActivity.this, lineBean.getVideoUrl(),
                                            R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, videoplayer.thumbImageView, 1f);
                                    // Marks this entry as the one being learned, on the same list
                                    // object the adapter was built from.
                                    lineBean.setLearning(true);


                                    // Unlike the click path, a locked episode here returns before
                                    // setUp, so the player has no source. A later PaySuccessEvent
                                    // reruns initData and can then reach setUp.
                                    if (detail.getIsBuy() == 0 && detail.getIsVipUser() == 0 && lineBean.getIsFree() == 0) {
                                        VideoPayDiaog dialog = new VideoPayDiaog(LearnDataVideoPlayActivity.this);
                                        dialog.setOnItemClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(LearnDataVideoPlayActivity.this, VipActivity.class));
                                            }
                                        });
                                        dialog.show();

                                        return;
                                    }
                                    videoplayer.setUp(dataSource, JzvdStd.SCREEN_NORMAL, mJzMediaSystemAssertFolder);

                                    videoplayer.startVideo();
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getVideoDetail(pmMap));
    }

    /**
     * Reports to the server that the current episode started (state 1) or stopped (any other
     * value), sending contentId and the current videoId. After a successful start it posts
     * LastVideoUpdate on the EventBus, and any failure shows the failure toast.
     */
    private void watchVideoState(final int state) {
        Map<String, String> pmMap = new HashMap<>();
        pmMap.put("courseId", contentId);
        pmMap.put("videoId", videoId);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult result) {
                if ("1".equals(result.getCode())) {
                    if (state == 1) {
                        //刷新那一集正在学习的状态
                        EventBus.getDefault().post(new LastVideoUpdate());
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
                //观看状态 0 停止 1开始
                state == 1 ? BaseServiceUtil.createService(ApiService.class).startVideo(pmMap) :
                        BaseServiceUtil.createService(ApiService.class).stopVideo(pmMap));
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player has consumed the back press, for example by
        // leaving full screen. The activity closes only when it returns false.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current video when the activity leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the players and unregistering here undoes what onCreate set up, so the bus
        // keeps no reference to a destroyed activity.
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }


    /**
     * iv_like and tv_write are bound here but have no case in the switch, so taps on them fall
     * through and do nothing.
     */
    @OnClick({R.id.iv_left, R.id.iv_share, R.id.iv_collect, R.id.rl_vip, R.id.tv_course, R.id.iv_like, R.id.tv_write})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_course:
                // Opens the course detail page, passing the course id under the key "contentId".
                Intent intent = new Intent(this, LearnDataVideoDetailActivity.class);
                intent.putExtra("contentId", contentId);
                startActivity(intent);
                break;
            case R.id.iv_share:
                shareDialog.show();
                break;
            case R.id.iv_collect:
                collect();
                break;
            case R.id.rl_vip:
                // A VIP user has nothing to buy, so the banner tap leads to the VIP page only
                // while IS_VIP is 0.
                if (Constants.IS_VIP != 0) {
                    return;
                }
                startActivity(new Intent(this, VipActivity.class));
                break;
        }
    }

    /*收藏*/
    private void collect() {
        // Sends the course id with contentType "course" to the follow endpoint. The response's res
        // flag becomes the new favourite state, written into detail and shown on the icon, so the
        // displayed state always comes from the server.
        Map<String, String> pmMap = new HashMap<>();
        pmMap.put("contentId", contentId);
        pmMap.put("contentType", "course");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<CollectState>>(new NetRequestCallback<BaseResult<CollectState>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CollectState> result) {
                if ("1".equals(result.getCode())) {
                    CollectState data = result.getData();
                    detail.setIsCollect(data.isRes() ? 1 : 0);
                    ivCollect.setImageResource(detail.getIsCollect() == 1 ? R.mipmap.icon_collect2 : R.mipmap.icon_collect2_un);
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).follow(pmMap));
    }


    /**
     * VideoState events drive the start and stop reports, and their state value is passed through
     * unchanged.
     */
    @Subscribe
    public void event(VideoState state) {
        watchVideoState(state.getState());
    }

    /**
     * After a payment, the detail is reloaded, which refreshes isBuy, rebuilds the outline and
     * plays the entry matching videoId again, now possibly past the pay gate.
     */
    @Subscribe
    public void event(PaySuccessEvent event) {
        initData();
    }


}
