/*
 * Shows one answer to a question: it loads the answer's detail, pages through its comments, and
 * lets the user like, collect, comment on, reply to, delete and share it. onCreate wires the views
 * and listeners, then sends the detail request and the first comment-page request together, so
 * their replies may arrive in either order. The detail reply replaces mAnswerId and sets
 * mProblemId, which comment posting needs. Comment paging keeps its state in pageNo and hasMore,
 * shared by the load-more listener, getCommentList and every action that reloads from page 1.
 * EventBus events for comment likes and deletions are received only between onStart and onStop,
 * and are routed into like and delete.
 */
package com.renredor.cn.renredor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.StringUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.CommentAdapter;
import com.renredor.cn.renredor.adapter.ProblemDetailImgAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.AnswerDetail;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.entity.CommentEntity;
import com.renredor.cn.renredor.event.CommentLikeEvent;
import com.renredor.cn.renredor.event.DeleteAnswerOnListEvent;
import com.renredor.cn.renredor.event.DeleteCommentOnListEvent;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.view.ButtomEditView;
import com.renredor.cn.renredor.view.DeteleDialog;
import com.renredor.cn.renredor.view.MyJzvdStd;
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
 * 回答详情
 */
public class AnswerDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows mGoodNum, the answer's like count. After a like request succeeds, this text is changed
     * locally rather than fetched again.
     */
    private TextView mTv_good_num;
    private LinearLayout mLl_zan;
    private ImageView mIv_zan;
    private RecyclerView mRlv_comment;
    /**
     * 问题id
     */
    private String mProblemId;
    /**
     * 回答id
     */
    private String mAnswerId;
    /**
     * 点赞数
     */
    private String mGoodNum;
    private CustomPopWindow mPopWindow;
    /**
     * Holds the comment rows. Page 1 clears it and later pages append to it. It also supplies the
     * target of a reply and the row whose like count changes.
     */
    private CommentAdapter mCommentAdapter;
    private TextView mTv_collect_num;
    private TextView mTv_problem_title;
    private TextView mTv_time;
    private TextView mTv_watch_num;
    private View mRl1;
    private TextView mTv_name;
    private TextView mTv_detail;
    private ImageView mIv_problem_img;
    private ImageView mIv_vip;
    /**
     * Visible only when the most recent comment page returned at least one row.
     */
    private ImageView mIv_sanjiao;
    private LinearLayout mLl_video;
    /**
     * Set up only when the answer has a non-empty video URL; otherwise its container is hidden.
     */
    private MyJzvdStd mJz_video;
    private RecyclerView mRlv_img;
    /**
     * A new ButtomEditView replaces this each time a comment or reply box opens. The send handler
     * dismisses whichever box is current.
     */
    private ButtomEditView mEditDialog;
    private LinearLayoutManager mCommentLinearLM;
    private TextView mTv_answer_num;
    /**
     * Stays null until a detail reply contains at least one image. Both share paths check it to
     * choose between the first image and a default.
     */
    private ProblemDetailImgAdapter imgAdapter;
    private ImageView mIv_collect;
    private TextView tv_delete;

    //评论分页
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Comment page number, starting at 1 with 10 rows per page. Any reload resets it to 1,
     * load-more increments it, and a failed load of a later page steps it back.
     */
    int pageNo = 1, pageSize = 10;
    /**
     * Copied from the last successful comment page. It starts false, so a load-more before any
     * page has arrived just marks the list as having no more data.
     */
    boolean hasMore;
    /**
     * 0 没点赞
     * 1 点了赞
     */
    private int mIsGood;
    /**
     * 0 or 1, taken from the detail to pick the first collect icon. collect() draws later icons
     * from the server's returned state, not from this field.
     */
    private int mIsCollect;
    /**
     * These bound views make up the off-screen share card `share`; shareWxCircle fills it in and
     * captures it as a bitmap.
     */
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    @BindView(R.id.iv_share_qcode)
    ImageView ivShareQcode;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_share_q_txt)
    AppCompatTextView tvShareQTxt;
    @BindView(R.id.tv_share_a_txt)
    AppCompatTextView tvShareATxt;
    @BindView(R.id.share)
    ConstraintLayout share;
    /**
     * Created once in initDialog, before any click listener is set, so the share button always has
     * a dialog to show.
     */
    public ShareDialog shareDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_answer_detail);
        // Fills the @BindView share-card fields. It must run after setContentView so those views
        // exist.
        ButterKnife.bind(this);
        initView();
        initDialog();
        initLisentner();
        // initData and getCommentList both start here using the intent's answerId. Their responses
        // are handled independently.
        initData();
        getCommentList();
    }

    /**
     * Looks up the views, reads the answer id from the intent and sets up the comment list.
     * Tapping a comment opens a reply box aimed at that comment.
     */
    private void initView() {
        // Runs first so mRefreshLayout is set before any comment response calls finishLoadMore on
        // it.
        initRefresh();
        // This id keys the first detail and comment requests. If the extra is missing, null goes
        // into both maps.
        mAnswerId = getIntent().getStringExtra("answerId");
        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        mIv_vip = (ImageView) findViewById(R.id.iv_vip);
        mIv_problem_img = (ImageView) findViewById(R.id.iv_problem_img);
        mIv_sanjiao = (ImageView) findViewById(R.id.iv_sanjiao);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_detail = (TextView) findViewById(R.id.tv_detail);
        mTv_problem_title = (TextView) findViewById(R.id.tv_problem_title);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mTv_watch_num = (TextView) findViewById(R.id.tv_watch_num);
        mTv_answer_num = (TextView) findViewById(R.id.tv_answer_num);
        mTv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
        mLl_video = (LinearLayout) findViewById(R.id.ll_video);
        mJz_video = (MyJzvdStd) findViewById(R.id.jz_video);
        mRlv_img = (RecyclerView) findViewById(R.id.rlv_img);
        mIv_collect = (ImageView) findViewById(R.id.iv_collect);
        mRl1 = (View) findViewById(R.id.rl1);
        mTv_good_num = (TextView) findViewById(R.id.tv_good_num);
        mLl_zan = (LinearLayout) findViewById(R.id.ll_zan);
        mIv_zan = (ImageView) findViewById(R.id.iv_zan);
        mRlv_comment = (RecyclerView) findViewById(R.id.rlv_comment);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        mCommentLinearLM = new LinearLayoutManager(this);
        //通过设置布局管理器的方式控制显示的顺序
        mCommentLinearLM.setStackFromEnd(false);
        //设置Manager给RecyclerView，否则看不到任何数据
        mRlv_comment.setLayoutManager(mCommentLinearLM);
        // Starts empty; getCommentList fills it once the first page arrives.
        mCommentAdapter = new CommentAdapter(this, new ArrayList<CommentEntity.DataBean>());
        mRlv_comment.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                View replyView = LayoutInflater.from(AnswerDetailActivity.this).inflate(R.layout.pop_reply, (ViewGroup) null);
                // The hint names the comment's author. Passing the comment makes replyCommetn add
                // replyCommentId and replyUsername to the request.
                handleLogic(replyView, "回复  " + mCommentAdapter.getItem(position).getAuthorName() + ":", mCommentAdapter.getItem(position));
                mEditDialog = new ButtomEditView(AnswerDetailActivity.this, replyView, true, true);
                mEditDialog.show();
                // Scrolls the tapped comment to the top of the list while the input box is open.
                mCommentLinearLM.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    /**
     * All six click targets go to onClick below, which tells them apart by view id.
     */
    private void initLisentner() {
        setOnClickListener(R.id.tv_delete, this);
        setOnClickListener(R.id.iv_share, this);
        setOnClickListener(R.id.iv_collect, this);
        setOnClickListener(R.id.ll_zan, this);
        setOnClickListener(R.id.tv_comment, this);
        setOnClickListener(R.id.iv_left, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // Deleting the answer needs confirmation. In delete, type "a" means the answer
                // itself.
                DeteleDialog deleteDialog = new DeteleDialog(this);
                deleteDialog.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(mAnswerId, "a");
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
                break;
            case R.id.iv_share:
                shareDialog.show();
                break;
            case R.id.iv_collect:
                //收藏
                collect();
                break;
            case R.id.ll_zan:
                //点赞
                like(mAnswerId, "qa_answer");
                break;
            case R.id.tv_comment:
                //评论
                View replyView = LayoutInflater.from(this).inflate(R.layout.pop_reply, (ViewGroup) null);
                // Passing null data makes replyCommetn post a top-level comment with no reply
                // fields.
                handleLogic(replyView, "说点什么吧...", null);
                mEditDialog = new ButtomEditView(this, replyView, true, true);
                mEditDialog.show();
                break;
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Sends deleteContent with the id and type. On a success code, type "a" posts
     * DeleteAnswerOnListEvent with a null payload and closes the screen. Type "c" reloads comments
     * from page 1, and any other type shows nothing. A non-"1" code, a null result or an error
     * shows the generic failure toast.
     */
    private void delete(String id, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        BaseController.sendRequest(
                this,
                new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult result) {

                        if ("1".equals(result.getCode())) {
                            if (type.equals("a")) {
                                showToast("删除成功");
                                //删除回答
                                EventBus.getDefault().post(new DeleteAnswerOnListEvent(null));
                                finish();
                            } else if (type.equals("c")) {
                                // Resets paging and clears the no-more-data state so the footer
                                // accepts load-more again once the reloaded list arrives.
                                pageNo = 1;
                                mRefreshLayout.setNoMoreData(false);
                                getCommentList();
                                //删除评论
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
                BaseServiceUtil.createService(ApiService.class).deleteContent(map)
        );
    }

    /**
     * Sets the hint and wires the send button. If the text is empty by StringUtil.isEmpty, it
     * shows a toast and leaves the box open. Otherwise it posts the text via replyCommetn with
     * data, where null means a top-level comment, and dismisses the current mEditDialog.
     */
    private void handleLogic(View contentView, String hint, CommentEntity.DataBean data) {
        EditText et_comment = contentView.findViewById(R.id.et_comment);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_send:
                        if (StringUtil.isEmpty(et_comment.getText().toString())) {
                            showToast("请输入内容");
                            return;
                        }
                        replyCommetn(et_comment.getText().toString(), data);
                        if (mEditDialog != null) {
                            mEditDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        et_comment.setHint(hint);
        contentView.findViewById(R.id.btn_send).setOnClickListener(onClickListener);
        // Callers create and show the ButtomEditView only after this method returns. The keyboard
        // request is therefore delayed by 100 ms so it runs after the box is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) AnswerDetailActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_comment, 0);
            }
        }, 100);
    }

    /**
     * Posts a comment or a reply. mProblemId is set only by a successful initData, so it is null
     * if the detail has not loaded yet. On success it shows the server's message and reloads page
     * 1 so the new comment appears.
     */
    public void replyCommetn(String content, CommentEntity.DataBean data) {
        Map<String, String> map = new HashMap<>();
        //总问题id
        map.put("questionId", mProblemId);
        //总答案id
        map.put("answerId", mAnswerId);
        //评论内容
        map.put("content", content);
        // Only replies carry the target comment's id and author name; top-level comments send just
        // the question id, answer id and content.
        if (data != null) {
            //回复评论的id
            map.put("replyCommentId", data.getId());
            //回复评论的用户
            map.put("replyUsername", data.getAuthorName());
        }
        BaseController.sendRequest(
                this,
                new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult result) {
                        if ("1".equals(result.getCode())) {
                            showToast(result.getMessage());
                            pageNo = 1;
                            // As in delete, this re-enables load-more before the page-1 reload.
                            mRefreshLayout.setNoMoreData(false);
                            getCommentList();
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
                BaseServiceUtil.createService(ApiService.class).replyComment(map)
        );
    }

    /**
     * Fetches the answer by mAnswerId and fills the header, counts, icons, images and video. On
     * success, mAnswerId is replaced with the server's id and mProblemId is set.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mAnswerId);

        BaseController.sendRequest(
                this,
                new NetRequestSubscriber<BaseResult<AnswerDetail>>(new NetRequestCallback<BaseResult<AnswerDetail>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<AnswerDetail> result) {
                        if ("1".equals(result.getCode())) {
                            AnswerDetail data = result.getData();
                            // The delete button appears only when the server reports that this
                            // user can delete the answer.
                            tv_delete.setVisibility(data.isCanDelete() ? View.VISIBLE : View.GONE);
                            mProblemId = data.getQuestionId();
                            mAnswerId = data.getId();
                            mTv_name.setText(data.getAuthorName());
                            mTv_problem_title.setText(data.getQuestionTitle());
                            mTv_detail.setText(data.getContent());
                            // The VIP badge follows the shared Constants.IS_VIP value, not a field
                            // of this answer.
                            mIv_vip.setVisibility(Constants.IS_VIP == 1 ? View.VISIBLE : View.GONE);
                            ImageUtil2.showRadiusImg(AnswerDetailActivity.this, data.getAuthorAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, mIv_problem_img, 10);
                            mTv_time.setText(data.getCreateTime());
                            mTv_watch_num.setText("浏览" + data.getViewCount());
                            mTv_collect_num.setText("收藏" + data.getFollowCount());
                            //点赞
                            mGoodNum = data.getFavorCount();
                            // mGoodNum stays a string. like() parses it with Integer.valueOf when
                            // toggling, so it must hold a plain integer.
                            mTv_good_num.setText(mGoodNum);
                            // Both flags become 0 or 1 and choose the outlined or filled icon.
                            mIsCollect = data.isHasFollowed() ? 1 : 0;
                            //是否收藏
                            mIv_collect.setImageResource(mIsCollect == 0 ? R.mipmap.icon_collect2_un : R.mipmap.icon_collect2);
                            mIsGood = data.isHasFavored() ? 1 : 0;
                            mIv_zan.setImageResource(mIsGood == 0 ? R.mipmap.icon_zan_un : R.mipmap.icon_zan);
                            // The image list appears only for a non-null, non-empty list.
                            // Otherwise imgAdapter keeps its earlier value, which is null on the
                            // first load.
                            if (data.getImages() != null && data.getImages().size() != 0) {
                                mRlv_img.setVisibility(View.VISIBLE);
                                mRlv_img.setLayoutManager(new LinearLayoutManager(AnswerDetailActivity.this));
                                imgAdapter = new ProblemDetailImgAdapter(AnswerDetailActivity.this, data.getImages());
                                mRlv_img.setAdapter(imgAdapter);
                                imgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        // Tapping an image opens BigImgActivity with that image's
                                        // URL under the "img" extra.
                                        Intent intent = new Intent(AnswerDetailActivity.this, BigImgActivity.class);
                                        intent.putExtra("img", imgAdapter.getItem(position));
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                mRlv_img.setVisibility(View.GONE);
                            }

                            // The video section appears only for a non-empty URL. The player takes
                            // the question title, and the thumbnail is loaded from the same URL
                            // with a query string appended.
                            if (!StringUtil.isEmpty(data.getVideo())) {
                                mLl_video.setVisibility(View.VISIBLE);
                                mJz_video.setUp(data.getVideo()
                                        , data.getQuestionTitle(), 0);
                                //视频首帧作为封面
                                Glide.with(AnswerDetailActivity.this)
                                        .load(data.getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                                        .into(mJz_video.thumbImageView);
                            } else {
                                mLl_video.setVisibility(View.GONE);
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
                BaseServiceUtil.createService(ApiService.class).getAnswerDetail(map)
        );
    }

    /**
     * Builds the share dialog once, with two options: share to a friend or share a card image.
     * Each reads the current title, detail and images when tapped.
     */
    private void initDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new ShareDialog(this, view, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View view) {
                switch (view.getId()) {
                    // With no images, this shares at once with a null bitmap. Otherwise the first
                    // image is loaded and passed to shareImgToSmall.
                    case R.id.tv_wx:
                        //微信好友
                        if (imgAdapter == null || imgAdapter.getItemCount() == 0) {
                            //没有图片，分享默认图片
                            ShareUtil.shareImgToSmall(AnswerDetailActivity.this, mTv_problem_title.getText().toString(), "", 14, mAnswerId, null);
                        } else {
                            //有图片，使用第一张图片
                            String item = imgAdapter.getItem(0);
                            // FutureTarget.get() blocks until Glide finishes, so it runs on a new
                            // thread. Any exception, such as a failed load, still shares, but with
                            // a null bitmap.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    FutureTarget<Bitmap> target = Glide.with(AnswerDetailActivity.this)
                                            .asBitmap()
                                            .load(item)
                                            .submit();
                                    try {
                                        Bitmap bitmap = target.get();
                                        ShareUtil.shareImgToSmall(AnswerDetailActivity.this, mTv_problem_title.getText().toString(), "", 14, mAnswerId, bitmap);
                                    } catch (Exception e) {
                                        ShareUtil.shareImgToSmall(AnswerDetailActivity.this, mTv_problem_title.getText().toString(), "", 14, mAnswerId, null);
                                    }

                                }
                            }).start();
                        }
                        break;
                    case R.id.tv_wx_quan:
                        // Fills the card's text from the cached user name, the title and the
                        // detail. The avatar comes from Constants.HEAD and falls back to the
                        // default icon.
                        tvUserName.setText(CacheManager.getUserInfo().getUserName() + "推荐了一个精彩回答");
                        tvShareQTxt.setText(mTv_problem_title.getText().toString());
                        tvShareATxt.setText(mTv_detail.getText().toString());
                        //朋友圈
                        Glide.with(AnswerDetailActivity.this)
                                .load(Constants.HEAD)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                        .error(R.mipmap.icon_user_def)
                                        .placeholder(R.mipmap.icon_user_def))
                                .into(ivUserHead);

                        // A code image keyed by type qa_a and mAnswerId is fetched. shareWxCircle
                        // runs only after it arrives, so the captured card includes it. If loading
                        // fails, a toast appears and nothing is shared.
                        ImageUtil.loadBitmap(AnswerDetailActivity.this, "https://miniapp.example/api/wxCode?type=qa_a&id=" + mAnswerId, new ImageUtil.OnLoadBitmapListener() {
                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                // The success callback switches to the UI thread before changing
                                // views and capturing the card.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivShareQcode.setImageBitmap(bitmap);
                                        //朋友圈逻辑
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
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 分享朋友圈逻辑
     */
    private void shareWxCircle() {
        // Captures the `share` layout with ShareUtil.captureView and passes the bitmap to
        // shareImgToWxQuan. With no images, the cover is icon_qa_bg and the capture happens at
        // once. Otherwise the first image is loaded with top corners rounded by 40 and capture
        // waits for it. If that load fails, onLoadFailed returns false and nothing is shared.
        if (imgAdapter == null || imgAdapter.getItemCount() == 0) {
            //没有图片，分享默认图片
            ivShareCover.setImageResource(R.mipmap.icon_qa_bg);
            try {
                // Errors while capturing or sharing are only printed; the user sees no message.
                ShareUtil.shareImgToWxQuan(this, ShareUtil.captureView(share));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            //有图片，使用第一张图片
            String item = imgAdapter.getItem(0);
            // Returning false from both listener methods still lets Glide put the resource into
            // ivShareCover. The cover is also set directly before capturing so the bitmap includes
            // it.
            Glide.with(this)
                    .load(item)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.TOP)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ivShareCover.setImageDrawable(resource);
                            try {
                                Bitmap bitmap = ShareUtil.captureView(share);
                                ShareUtil.shareImgToWxQuan(AnswerDetailActivity.this, bitmap);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            return false;
                        }
                    }).into(ivShareCover);
        }
    }

    /**
     * Pull-to-refresh is off and only load-more is enabled. While hasMore is true, load-more
     * fetches the next page; otherwise it marks the list as having no more data.
     */
    private void initRefresh() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    pageNo++;
                    getCommentList();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Requests page pageNo, 10 rows per page, for mAnswerId. Every outcome calls finishLoadMore. A
     * failed later page steps pageNo back so the next load-more asks for the same page again. For
     * example, if page 3 fails, pageNo returns to 2.
     */
    private void getCommentList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("answerId", mAnswerId);

        BaseController.sendRequest(
                this,
                new NetRequestSubscriber<BaseResult<CommentEntity>>(new NetRequestCallback<BaseResult<CommentEntity>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<CommentEntity> result) {
                        mRefreshLayout.finishLoadMore();
                        if (!"1".equals(result.getCode())) {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            showToast(R.string.error_net_request_failed);
                            return;
                        }
                        // The server's hasMore decides whether the next load-more fetches another
                        // page.
                        hasMore = result.getData().isHasMore();

                        List<CommentEntity.DataBean> data = result.getData().getData();
                        // Page 1 clears the list even when it returns no rows, so reloading an
                        // answer with no comments empties the list.
                        if (pageNo == 1) {
                            mCommentAdapter.clearData();
                        }
                        // The triangle's visibility depends only on whether this page returned
                        // rows.
                        if (data != null && !data.isEmpty()) {
                            mIv_sanjiao.setVisibility(View.VISIBLE);
                            mCommentAdapter.appendData(data);
                        } else {
                            mIv_sanjiao.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onResultNull() {
                        mRefreshLayout.finishLoadMore();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        showToast(R.string.error_net_request_failed);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.finishLoadMore();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(e);
                    }
                }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).getCommentList(map)
        );
    }

    /**
     * @param id   点赞的id
     * @param type 点赞的类型
     */
    private void like(String id, String type) {
        // Sends addGood with the content id and type. On success, type "qa_answer" flips mIsGood
        // and moves mGoodNum by one. Any other type flips the row at likePosition and moves its
        // count by one. A non-"1" code shows "点赞遇到问题"; errors are only logged.
        Map<String, String> map = new HashMap<>();
        map.put("contentId", id);
        map.put("contentType", type);
        BaseController.sendRequest(
                this,
                new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult result) {
                        if ("1".equals(result.getCode())) {

                            showToast("点赞成功");
                            if (type.equals("qa_answer")) {
                                mIsGood = (mIsGood == 0 ? 1 : 0);
                                mIv_zan.setImageResource(mIsGood == 0 ? R.mipmap.icon_zan_un : R.mipmap.icon_zan);
                                // Example: with mGoodNum "5" and mIsGood 0 before the toggle,
                                // mIsGood becomes 1 and mGoodNum becomes "6".
                                mGoodNum = Integer.valueOf(mGoodNum) + (mIsGood == 0 ? -1 : 1) + "";
                                mTv_good_num.setText(mGoodNum);
                            } else {
                                // likePosition, set by the CommentLikeEvent handler, chooses the
                                // row. Its count string is parsed, then changed by +1 when the new
                                // state is favored and -1 when it is not.
                                CommentEntity.DataBean bean = mCommentAdapter.getItem(likePosition);
                                boolean hasFavored = !bean.isHasFavored();
                                mCommentAdapter.getItem(likePosition).setHasFavored(hasFavored);
                                mCommentAdapter.getItem(likePosition).setFavorCount((Integer.valueOf(bean.getFavorCount()) + (hasFavored ? 1 : -1)) + "");
                                mCommentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast("点赞遇到问题");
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
                }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).addGood(map)
        );
    }

    /**
     * Sends follow for this answer. On success, the icon shows the server's returned state
     * (isRes), not a local flip of mIsCollect. The collect count text is not changed, and errors
     * are only logged.
     */
    private void collect() {
        Map<String, String> map = new HashMap<>();
        map.put("contentId", mAnswerId);
        map.put("contentType", "qa_answer");

        BaseController.sendRequest(
                this,
                new NetRequestSubscriber<BaseResult<CollectState>>(new NetRequestCallback<BaseResult<CollectState>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<CollectState> result) {

                        if ("1".equals(result.getCode())) {
                            showToast("收藏成功");
                            mIv_collect.setImageResource(result.getData().isRes() ? R.mipmap.icon_collect2 : R.mipmap.icon_collect2_un);
                        } else {
                            showToast("收藏失败");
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
                }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).follow(map)
        );
    }

    @Override
    public void onBackPressed() {
        // Jzvd handles back first, for the player's own state. The activity handles back only when
        // Jzvd.backPress() reports it did not consume the press.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the screen pauses.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and removal in onStop form a pair. They limit comment-list events to
        // the time the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter position of the comment whose like was last requested. It is shared between the
     * event handler and like().
     */
    int likePosition;

    @Subscribe
    public void event(CommentLikeEvent event) {
        like(event.getId(), event.getType());
        likePosition = event.getPosition();
    }

    @Subscribe
    public void event(DeleteCommentOnListEvent event) {
        if (StringUtil.isEmpty(event.getId())) {
            pageNo = 1;
            mRefreshLayout.setNoMoreData(false);
            getCommentList();
        } else {
            DeteleDialog deleteDialog = new DeteleDialog(this);
            deleteDialog.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete(event.getId(), "c");
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();
        }
    }
}
