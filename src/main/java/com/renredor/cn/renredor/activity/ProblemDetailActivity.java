/*
 * Shows one question's detail screen: initData fetches the question and fills the header, image
 * list, video and collect icon, while getAnswerList fetches the answers page by page into
 * mAnswerAdapter. The answer list depends on shared state: pageNo, hasMore and commentType are
 * changed by the sort popup, the load-more footer and EventBus events, and initRequestVale resets
 * them. onCreate must call initView (which sets mProblemId and the refresh layout) before the
 * requests and listeners that read them. Collect, delete and the two share paths each either send
 * a request keyed by mProblemId or build an image from what the detail response loaded.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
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
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.dev.kit.basemodule.util.StringUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.AnswerAdapter;
import com.renredor.cn.renredor.adapter.ProblemDetailImgAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.AnswerEntity;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.entity.ProblemDetail;
import com.renredor.cn.renredor.event.AnswerCommit;
import com.renredor.cn.renredor.event.DeleteAnswerOnListEvent;
import com.renredor.cn.renredor.event.DeleteProblemOnListEvent;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.view.DeteleDialog;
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
 * Acts as the single click handler for every header control wired in initLisentner, and as an
 * EventBus subscriber between onCreate and onDestroy.
 */
public class ProblemDetailActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIv_vip;
    private ImageView mIv_problem_img;
    private TextView mTv_name;
    private TextView mTv_simple;
    private TextView mTv_detail;
    private TextView mTv_problem_title;
    private TextView mTv_time;
    private TextView mTv_watch_num;
    private TextView mTv_answer_num;
    private TextView mTv_collect_num;
    private TextView mTv_comment_num;
    private TextView mTv_comment_type;
    private RelativeLayout mRl_simple;
    private LinearLayout mLl_detail;
    private LinearLayout mLl_video;
    private JzvdStd mJz_video;
    private RecyclerView mRlv_img;
    private TextView tv_delete;
    private ImageView mIv_collect;

    /**
     * Starts as the "problemId" intent extra, then is replaced by the id in the detail response;
     * it is the key for the answer, collect, delete and share requests.
     */
    private String mProblemId;
    /**
     * 1 when the detail response says the question is followed, 0 otherwise; only initData sets
     * it, to pick the collect icon.
     */
    private int mIsCollect;

    private AnswerAdapter mAnswerAdapter;
    private RecyclerView mRlv_comment;
    private ProblemDetailImgAdapter imgAdapter;
    /**
     * Sent as the "type" parameter of the answer request; the initial value is the same label the
     * tv_hot item sets, so the first load uses that sort.
     */
    private String commentType = "热门";

    /**
     * pageNo is 1-based and pageSize stays 10, so pageNo 3 asks for items 21 to 30 of the current
     * sort.
     */
    int pageNo = 1, pageSize = 10;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Copied from the last successful answer page; it stays false until one arrives, so load-more
     * before then just marks the footer as having no more data.
     */
    boolean hasMore;
    /**
     * Last sort popup shown; the popup item listener dismisses it before acting.
     */
    private CustomPopWindow mPopWindow;
    /**
     * Title from the detail response, passed to WriteActivity; it is null until initData succeeds.
     */
    private String mProblemTitle;

    /**
     * These ButterKnife views make up the off-screen share card `share`, which shareWxCircle fills
     * and captures as a bitmap.
     */
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.share)
    ConstraintLayout share;
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    @BindView(R.id.iv_share_qcode)
    ImageView ivShareQcode;
    @BindView(R.id.tv_share_q_txt)
    AppCompatTextView tvShareQTxt;

    /**
     * Built once in initDialog and shown from the iv_share click.
     */
    public ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        // Registered before any request so AnswerCommit and DeleteAnswerOnListEvent can reload the
        // list while the screen lives; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_problem_detail);
        // Binding must precede initDialog, whose share listener writes into the bound share-card
        // views.
        ButterKnife.bind(this);
        initView();
        initDialog();
        initLisentner();
        // The detail and first answer page are requested in parallel, so getAnswerList uses the
        // intent's id rather than the one initData later stores.
        initData();
        getAnswerList();

    }

    private void initView() {
        // Runs first so mRefreshLayout exists before getAnswerList or initRequestVale call
        // finishLoadMore or setNoMoreData on it.
        initRefresh();

        mProblemId = getIntent().getStringExtra("problemId");

        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        mIv_vip = (ImageView) findViewById(R.id.iv_vip);
        mIv_problem_img = (ImageView) findViewById(R.id.iv_problem_img);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_simple = (TextView) findViewById(R.id.tv_simple);
        mTv_detail = (TextView) findViewById(R.id.tv_detail);
        mTv_problem_title = (TextView) findViewById(R.id.tv_problem_title);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mTv_watch_num = (TextView) findViewById(R.id.tv_watch_num);
        mTv_answer_num = (TextView) findViewById(R.id.tv_answer_num);
        mTv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
        mTv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        mTv_comment_type = (TextView) findViewById(R.id.tv_comment_type);
        mRl_simple = (RelativeLayout) findViewById(R.id.rl_simple);
        mLl_detail = (LinearLayout) findViewById(R.id.ll_detail);
        mLl_video = (LinearLayout) findViewById(R.id.ll_video);
        mJz_video = (JzvdStd) findViewById(R.id.jz_video);
        mRlv_img = (RecyclerView) findViewById(R.id.rlv_img);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        mIv_collect = (ImageView) findViewById(R.id.iv_collect);

        mRlv_comment = (RecyclerView) findViewById(R.id.rlv_comment);
        mRlv_comment.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; getAnswerList clears or appends pages into this adapter.
        mAnswerAdapter = new AnswerAdapter(this, new ArrayList<AnswerEntity.DataListBean>());
        mRlv_comment.setAdapter(mAnswerAdapter);
        // Opens the answer screen with the id of the tapped row's answer.
        mAnswerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ProblemDetailActivity.this, AnswerDetailActivity.class);
                intent.putExtra("answerId", mAnswerAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initLisentner() {
        // Every id here is dispatched through onClick below.
        setOnClickListener(R.id.tv_delete, this);
        setOnClickListener(R.id.rl_simple, this);
        setOnClickListener(R.id.tv_comment_type, this);
        setOnClickListener(R.id.tv_comment, this);
        setOnClickListener(R.id.iv_share, this);
        setOnClickListener(R.id.iv_collect, this);
        setOnClickListener(R.id.iv_left, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 点击详情
            case R.id.rl_simple:
                // Swaps the collapsed summary row for the full content; nothing in this class
                // collapses it again.
                mRl_simple.setVisibility(View.GONE);
                mLl_detail.setVisibility(View.VISIBLE);
                break;
            // 点击切换回复类型
            case R.id.tv_comment_type:
                // Inflated without a parent; handleLogic wires its items before the builder shows
                // it.
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_comment_type, null);
                handleLogic(contentView);

                // Kept in mPopWindow so the item listener can dismiss it; it drops down from the
                // sort label, offset 20 px left and 10 px down.
                mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(mTv_comment_type, -20, 10);
                break;
            // 点击回答
            case R.id.tv_comment:
                // Opens the answer editor with type 1, this question's id and the loaded title.
                Intent i  = new Intent(this, WriteActivity.class);
                i.putExtra("type",1);
                i.putExtra("problemId", mProblemId);
                i.putExtra("title", mProblemTitle);
                startActivity(i);
                break;
            case R.id.iv_collect:
                collect();
                break;

            case R.id.tv_delete:
                // Deletion of the question only happens after the user confirms in this dialog.
                final DeteleDialog deleteDialog = new DeteleDialog(this);
                deleteDialog.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(mProblemId, "q");
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_share:
                // Uses the dialog prepared in initDialog; its option clicks arrive in the
                // OnClickBack set there.
                shareDialog.show();
                break;
        }
    }

    /**
     * Deletes content by id: type "q" means this question, type "a" an answer. On code "1", "q"
     * toasts, posts DeleteProblemOnListEvent and closes the screen, while "a" reloads answers from
     * page 1. On code "1" with any other type nothing visible happens. Any other code, a null
     * result or an error shows the request-failed toast.
     */
    private void delete(String id, final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
                                          @Override
                                          public void onSuccess(@NonNull BaseResult baseResult) {
                                              if ("1".equals(baseResult.getCode())) {
                                                  if (type.equals("q")) {
                                                      showToast("删除成功");
                                                      // The event carries null, so receivers get no id; it
                                                      // is posted before finish so it goes out while this
                                                      // screen is still registered.
                                                      EventBus.getDefault().post(new DeleteProblemOnListEvent(null));
                                                      finish();
                                                  } else if (type.equals("a")){
                                                      initRequestVale();
                                                  }
                                              } else showToast(R.string.error_net_request_failed);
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

                BaseServiceUtil.createService(ApiService.class).deleteContent(params));
    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the popup closes on any tap, even one the switch does not
                // match.
                if (mPopWindow != null) mPopWindow.dissmiss();
                switch (v.getId()) {
                    case R.id.tv_hot:
                        // Each choice sets the "type" value sent to the server, relabels the sort
                        // control and restarts paging from page 1.
                        commentType = "热门";
                        mTv_comment_type.setText("热门回复");
                        initRequestVale();
                        break;
                    case R.id.tv_new:
                        commentType = "最新";
                        mTv_comment_type.setText("最新回复");
                        initRequestVale();
                        break;
                    case R.id.tv_teacher:
                        commentType = "老师";
                        mTv_comment_type.setText("老师回复");
                        initRequestVale();
                        break;
                }
            }
        };
        // All three popup items share one listener, which tells them apart by view id.
        contentView.findViewById(R.id.tv_hot).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_teacher).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_new).setOnClickListener(listener);
    }

    /**
     * Returns paging to its start: pageNo 1 makes getAnswerList clear the adapter before
     * appending, and clearing the no-more-data flag lets load-more work again. For example, after
     * pages 1 to 3 (30 rows), switching sort replaces those 30 rows with the new first 10.
     */
    private void initRequestVale() {
        pageNo = 1;
        mRefreshLayout.setNoMoreData(false);
        getAnswerList();
    }




    private void initDialog() {
        // The share dialog is built once with this inflated layout; its option clicks come back
        // through setOnClick.
        View  v = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new ShareDialog(this, v, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_wx_quan:
                        // Fills the share card with the cached user name, the question title and
                        // the avatar, then loads the question's code image by mProblemId. The
                        // share itself waits for that bitmap.
                        tvUserName.setText(CacheManager.getUserInfo().getUserName() + "邀请你回答");
                        tvShareQTxt.setText(mTv_problem_title.getText().toString());
                        Glide.with(ProblemDetailActivity.this).load(Constants.HEAD).apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.icon_user_def).placeholder(R.mipmap.icon_user_def)).into(ivUserHead);
                        ImageUtil.loadBitmap(ProblemDetailActivity.this, "https://app.example/api/wxCode?type=qa_q" +
                                "&id=" + mProblemId, new ImageUtil.OnLoadBitmapListener() {
                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                // Moves to the UI thread before setting the code image and
                                // capturing the card, because the card is made of views.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivShareQcode.setImageBitmap(bitmap);
                                        shareWxCircle();
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On failure only a log entry and a toast appear; nothing is
                                // shared.
                                Log.e("小程序码加载失败", "小程序码加载失败", throwable);
                                showToast("小程序码加载失败");
                            }
                        });
                        break;
                    case R.id.tv_wx:
                        // Without question images, shares the bundled background bitmap. Otherwise
                        // the first image is loaded on a worker thread, because Glide's
                        // FutureTarget.get blocks. Any load exception still shares, passing a null
                        // bitmap.
                        if (imgAdapter == null || imgAdapter.getItemCount() == 0) {
                            ShareUtil.shareImgToSmall(ProblemDetailActivity.this, mTv_problem_title.getText().toString(), "", 13, mProblemId,
                                    BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qa_bg, null));
                        } else  {
                            final String item = imgAdapter.getItem(0);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // submit() loads at the image's own size; get() waits for the
                                    // bitmap or throws.
                                    FutureTarget<Bitmap> target = Glide.with(ProblemDetailActivity.this).asBitmap().load(item).submit();
                                    try {
                                        Bitmap bitmap = target.get();
                                        ShareUtil.shareImgToSmall(ProblemDetailActivity.this, mTv_problem_title.getText().toString(), "", 13, mProblemId,
                                                bitmap);
                                    } catch (Exception e) {
                                        ShareUtil.shareImgToSmall(ProblemDetailActivity.this, mTv_problem_title.getText().toString(), "", 13, mProblemId,
                                               null);
                                    }
                                }
                            }).start();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sets the cover on the share card, then captures the whole `share` layout as a bitmap for the
     * moments share. Without images the bundled background is used and the capture is immediate.
     * With images, the capture waits for the first image to load so that the cover is part of the
     * bitmap.
     */
    private void shareWxCircle() {
        if (imgAdapter == null || imgAdapter.getItemCount() == 0) {
            ivShareCover.setImageResource(R.mipmap.icon_qa_bg);
            try {
                Bitmap bitmap = ShareUtil.captureView(share);
                ShareUtil.shareImgToWxQuan(this, bitmap);
            } catch (Throwable throwable) {
                // A failed capture or share is only printed; the user sees no message.
                throwable.printStackTrace();
            }
        } else {
            final String item = imgAdapter.getItem(0);
            // Rounds only the top corners with a 40 px radius and no margin; the listener captures
            // the card once the drawable is ready.
            Glide.with(this).load(item).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.TOP))).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide; this path neither captures
                    // nor shares.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The drawable is set by hand before capturing, because Glide sets the target
                    // only after this callback; returning false then lets it set the same image
                    // again.
                    ivShareCover.setImageDrawable(resource);
                    try {
                        Bitmap bitmap = ShareUtil.captureView(share);
                        ShareUtil.shareImgToWxQuan(ProblemDetailActivity.this, bitmap);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    return false;
                }
            }).into(ivShareCover);
        }
    }

    private void initData() {
        // Fetches the question by mProblemId. Code "1" fills the whole header; any other code, a
        // null result or an error only shows the request-failed toast.
        Map<String, String> params = new HashMap<>();
        params.put("id", mProblemId);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<ProblemDetail>>(new NetRequestCallback<BaseResult<ProblemDetail>>() {
                                          @Override
                                          public void onSuccess(@NonNull BaseResult<ProblemDetail> problemDetail) {
                                              if ("1".equals(problemDetail.getCode())) {
                                                  ProblemDetail data = problemDetail.getData();

                                                  // The delete control appears only when the server
                                                  // marks the question deletable.
                                                  tv_delete.setVisibility(data.isCanDelete() ? View.VISIBLE : View.GONE);

                                                  // From here on, requests use the server's id instead
                                                  // of the intent extra.
                                                  mProblemId = data.getId();
                                                  mTv_name.setText(data.getAuthorName());
                                                  mProblemTitle = data.getTitle();
                                                  mTv_problem_title.setText(mProblemTitle);
                                                  mTv_detail.setText(data.getContent());
                                                  // The VIP badge follows the global Constants.IS_VIP
                                                  // value, not a field of the response.
                                                  mIv_vip.setVisibility(Constants.IS_VIP == 1 ? View.VISIBLE : View.GONE);
                                                  mTv_time.setText(data.getCreateTime());
                                                  // Shows the author's avatar with a radius of 10,
                                                  // using the default user icon as placeholder and on
                                                  // error.
                                                  ImageUtil2.showRadiusImg(ProblemDetailActivity.this,
                                                          data.getAuthorAvatar()
                                                          , R.mipmap.icon_user_def, R.mipmap.icon_user_def, mIv_problem_img, 10);
                                                  mTv_collect_num.setText("收藏" + data.getFollowCount());
                                                  mTv_answer_num.setText("回答" + data.getAnswerCount());
                                                  // The reply count is later overwritten by
                                                  // getAnswerList with the number of loaded rows, so
                                                  // the response that arrives last sets the label. For
                                                  // example, answerCount 25 becomes 10 once the first
                                                  // page of 10 is shown.
                                                  mTv_comment_num.setText(data.getAnswerCount() + "个回复");

                                                  mIsCollect = data.isHasFollowed() ? 1 : 0;
                                                  // The icon follows the follow state in the response;
                                                  // collect() later changes only the icon.
                                                  mIv_collect.setImageResource(mIsCollect == 0 ? R.mipmap.icon_collect2_un : R.mipmap.icon_collect2);


                                                  // Only a non-empty image list creates imgAdapter, so
                                                  // both share paths see null and use the bundled
                                                  // background when the question has no images.
                                                  if (data.getImages() != null && data.getImages().size() != 0) {
                                                      mRlv_img.setVisibility(View.VISIBLE);
                                                      mRlv_img.setLayoutManager(new LinearLayoutManager(ProblemDetailActivity.this));
                                                      imgAdapter = new ProblemDetailImgAdapter(ProblemDetailActivity.this, data.getImages());
                                                      mRlv_img.setAdapter(imgAdapter);
                                                      imgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                                          @Override
                                                          public void onItemClick(View view, int position) {
                                                              // Opens the tapped image's URL full screen.
                                                              Intent i = new Intent(ProblemDetailActivity.this, BigImgActivity.class);
                                                              i.putExtra("img", imgAdapter.getItem(position));
                                                              startActivity(i);
                                                          }
                                                      });
                                                  } else mRlv_img.setVisibility(View.GONE);

                                                  // An empty or missing video URL hides the player
                                                  // row. Otherwise the player gets the URL, the title
                                                  // and screen mode 0.
                                                  if (StringUtil.isEmpty(data.getVideo())) {
                                                      mLl_video.setVisibility(View.GONE);
                                                  } else {
                                                      mLl_video.setVisibility(View.VISIBLE);
                                                      mJz_video.setUp(data.getVideo()
                                                              , data.getTitle(), 0);
                                                      // The thumbnail comes from the same video URL with a
                                                      // processing query that asks the storage service for
                                                      // a JPEG snapshot frame.
                                                      Glide.with(ProblemDetailActivity.this)
                                                              .load(data.getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                                                              .into(mJz_video.thumbImageView);
                                                  }
                                              } else showToast(R.string.error_net_request_failed);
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

                BaseServiceUtil.createService(ApiService.class).getProblemDetail(params));
    }



    //检查是否有更多内容
    private void checkHaveMore(final String finalOrigin, final boolean b) {
        ViewTreeObserver vto2 = mTv_simple.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                TextPaint paint = mTv_simple.getPaint();
                // Sets the paint to the view's current text size so the measured width matches
                // what the view would draw.
                paint.setTextSize(mTv_simple.getTextSize());
                int w = (int) paint.measureText(finalOrigin);
                mTv_simple.setText(finalOrigin);
                if (w > mTv_simple.getWidth()) {
                    mRl_simple.setVisibility(View.VISIBLE);
                    mLl_detail.setVisibility(View.GONE);
                } else {
                    if (imgAdapter == null || imgAdapter.getItemCount() == 0) {
                        if (b) {
                            mRl_simple.setVisibility(View.GONE);
                            mLl_detail.setVisibility(View.VISIBLE);
                        } else {
                            mRl_simple.setVisibility(View.VISIBLE);
                            mLl_detail.setVisibility(View.GONE);
                        }
                    } else {
                        mRl_simple.setVisibility(View.VISIBLE);
                        mLl_detail.setVisibility(View.GONE);
                    }
                }
                // Removing the listener after the first pass makes the check run once instead of
                // on every layout.
                vto2.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Pull-to-refresh is disabled; only the load-more footer is active, and it drives paging from
     * hasMore.
     */
    private void initRefresh() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With more pages it advances pageNo before fetching; otherwise it marks the
                // footer as having no more data, so it does not ask the server again.
                if (hasMore) {
                    pageNo++;
                    getAnswerList();
                } else refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

    }

    // 回答列表
    private void getAnswerList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", commentType);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("questionId", mProblemId);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<AnswerEntity>>(new NetRequestCallback<BaseResult<AnswerEntity>>() {
                                          @Override
                                          public void onSuccess(@NonNull BaseResult<AnswerEntity> answerEntities) {
                                              // Finishes the load-more spinner in every outcome,
                                              // including the failure callbacks below.
                                              mRefreshLayout.finishLoadMore();
                                              // A missing payload counts as failure just like a
                                              // non-"1" code, so hasMore keeps its previous value.
                                              if (!"1".equals(answerEntities.getCode()) || answerEntities.getData() == null) {
                                                  if (pageNo > 1) pageNo--;
                                                  showToast(R.string.error_net_request_failed);
                                                  return;
                                              }
                                              hasMore = answerEntities.getData().isHasMore();
                                              List<AnswerEntity.DataListBean> dataList = answerEntities.getData().getDataList();
                                              if (pageNo == 1) mAnswerAdapter.clearData();
                                              // A null or empty list appends nothing; on page 1
                                              // the adapter is still cleared, so a sort with no
                                              // answers shows an empty list.
                                              if (dataList != null && !dataList.isEmpty()) mAnswerAdapter.appendData(dataList);
                                              // Counts the rows loaded so far, not the server
                                              // total.
                                              mTv_comment_num.setText(mAnswerAdapter.getItemCount() + "个回复");
                                          }

                                          @Override
                                          public void onResultNull() {
                                              mRefreshLayout.finishLoadMore();
                                              if (pageNo > 1) pageNo--;
                                              showToast(R.string.error_net_request_failed);
                                          }

                                          @Override
                                          public void onError(Throwable e) {
                                              mRefreshLayout.finishLoadMore();
                                              if (pageNo > 1) pageNo--;
                                              showToast(R.string.error_net_request_failed);
                                              LogUtil.e(e);
                                          }
                                      }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).getAnswerList(params));
    }

    //收藏
    private void collect() {
        Map<String, String> params = new HashMap<>();
        params.put("contentId", mProblemId);
        // The content type identifies the followed item as a question, with mProblemId as its id.
        params.put("contentType", "qa_question");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<CollectState>>(new NetRequestCallback<BaseResult<CollectState>>() {
                                          @Override
                                          public void onSuccess(@NonNull BaseResult<CollectState> baseResult) {
                                              if ("1".equals(baseResult.getCode())) {
                                                  showToast(baseResult.getData().isRes() ? "收藏成功" : "取消收藏");
                                                  mIv_collect.setImageResource(baseResult.getData().isRes() ? R.mipmap.icon_collect2 : R.mipmap.icon_collect2_un);
                                              } else showToast("收藏失败");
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

                BaseServiceUtil.createService(ApiService.class).follow(params));
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the video player handles the back press itself; only
        // otherwise does the activity handle it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player whenever the screen pauses, so playback does not continue in
        // the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no more events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(AnswerCommit e) {
        // A committed answer reloads the list from page 1 in the current sort.
        initRequestVale();
    }

    @Subscribe
    public void event(final DeleteAnswerOnListEvent event) {
        // An event without an id only reloads the list. With an id, the answer is deleted after
        // confirmation, as type "a", and a successful delete reloads from page 1 through delete().
        if (StringUtil.isEmpty(event.getId())) initRequestVale();
        else {
            final DeteleDialog deleteDialog = new DeteleDialog(this);
            deleteDialog.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete(event.getId(), "a");
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();
        }

    }
}
