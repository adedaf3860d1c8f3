/*
 * Shows one diary post, fetched by the id in the launching intent, together with its paged comment
 * list, and lets the user like it, comment or reply, delete the post or a comment, and share it
 * two ways. onCreate binds the views and registers with EventBus, then initView reads the id
 * before initData and getCommentList send it. When the detail request succeeds, it sets data, id,
 * circleId and themeId, which sharing, liking and deleting later read. Comment paging state
 * (pageNo, hasMore) is shared by getCommentList, the load-more listener, delete and replyCommetn.
 * Each network call goes through BaseController.sendRequest with a NetRequestSubscriber whose
 * callback treats result code "1" as success.
 */
package com.renredor.cn.renredor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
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
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.ActionCommentAdapter;
import com.renredor.cn.renredor.adapter.HeadImgAdapter;
import com.renredor.cn.renredor.adapter.ProblemDetailImgAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.ActionCommentEntity;
import com.renredor.cn.renredor.entity.ActionDetail;
import com.renredor.cn.renredor.entity.FavorResult;
import com.renredor.cn.renredor.event.DeleteActionComment;
import com.renredor.cn.renredor.event.DeleteActionSuccess;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.view.ButtomEditView;
import com.renredor.cn.renredor.view.DeteleDialog;
import com.renredor.cn.renredor.view.MP3Player;
import com.renredor.cn.renredor.view.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for a single post; the views are bound by ButterKnife from activity_action_detail, and
 * the remaining fields hold the loaded post and the comment paging state.
 */
public class ActionDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.rlv_head)
    RecyclerView rlvHead;
    @BindView(R.id.rlv_comment)
    RecyclerView rlvComment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.iv_problem_img)
    ImageView ivProblemImg;
    @BindView(R.id.rlv_img)
    RecyclerView rlvImg;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.mp3)
    MP3Player mp3;
    @BindView(R.id.tv_share_circle_name)
    AppCompatTextView tvShareCircleName;
    @BindView(R.id.tv_share_circle_txt)
    AppCompatTextView tvShareCircleTxt;
    @BindView(R.id.tv_share_join_num)
    AppCompatTextView tvShareJoinNum;
    @BindView(R.id.iv_share1)
    ImageView ivShare1;
    @BindView(R.id.iv_share2)
    ImageView ivShare2;
    @BindView(R.id.iv_share_qcode)
    ImageView ivShareQcode;
    @BindView(R.id.iv_circle_img)
    ImageView ivCircleImg;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_theme_name)
    TextView tvThemeName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_circle_bg)
    ImageView ivCircleBg;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_organization_name)
    TextView tvOrganizationName;
    @BindView(R.id.share)
    ConstraintLayout share;
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    @BindView(R.id.iv_sanjiao)
    ImageView ivSanjiao;
    /**
     * Post detail from the last successful initData response; it stays null until then, and favor
     * returns early while it is null.
     */
    private ActionDetail data;
    /**
     * Starts as the "id" intent extra and is replaced by the server's id once the detail arrives.
     * It is sent as dailyId for comments, used by a post delete of type "d", and appended to the
     * share code address.
     */
    public String id;
    /**
     * Filled from the detail response; it is sent with new comments and passed to
     * CircleDetailActivity, and is null before the detail arrives.
     */
    public String circleId;
    public String themeId;
    public HeadImgAdapter headImgAdapter;
    public ActionCommentAdapter mCommentAdapter;
    /**
     * One-based comment page to request next; the load-more listener raises it, and reset paths
     * set it back to 1.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Copied from each successful comment page; it starts false, so a load-more that fires before
     * any page arrives just ends with no more data.
     */
    boolean hasMore;
    public ShareDialog shareDialog;
    /**
     * Replaced each time an editor is opened; the send button in handleLogic dismisses whichever
     * instance is current.
     */
    public ButtomEditView mEditDialog;

    /**
     * The order matters: views must be bound before initView, and initView must read the intent id
     * before initData and getCommentList put it in their requests. Those two requests are sent
     * back to back and do not wait for each other.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_action_detail);
        ButterKnife.bind(this);
        // Registration is what lets event(DeleteActionComment) receive posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
        initDialog();
        initRefresh();
        initData();
        getCommentList();
    }

    /**
     * Runs when another component posts a DeleteActionComment; after the user confirms in the
     * dialog, the comment with the event's id is deleted with type "dc".
     */
    @Subscribe
    public void event(DeleteActionComment event) {
        DeteleDialog deleteDialog = new DeteleDialog(this);
        deleteDialog.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(event.getId(), "dc");
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the delete request. On success, a comment delete reloads the list from page 1, while a
     * post delete only posts DeleteActionSuccess and leaves this screen open. On failure it shows
     * the server message, or a fixed fallback when that message is empty.
     */
    private void delete(final String id, final String type) {
        //删除动态或动态评论
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);//d删除动态，dc删除动态评论
        Observable<BaseResult> login = BaseServiceUtil.createService(ApiService.class).deleteAction(map);

        NetRequestCallback<BaseResult> listener = new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult result) {
                if ("1".equals(result.getCode())) {
                    showToast("删除成功");
                    if (type.equals("dc")) {//删除动态评论
                        // Going back to page 1 makes getCommentList clear the adapter before
                        // appending. Setting hasMore and clearing the no-more flag re-enables
                        // load-more if the list had already reached its end.
                        pageNo = 1;
                        hasMore = true;
                        refreshLayout.setNoMoreData(false);
                        getCommentList();
                    } else if (type.equals("d")) {//删除动态
                        EventBus.getDefault().post(new DeleteActionSuccess());
                    }

                } else {
                    showToast(StringUtil.isEmpty(result.getMessage())
                            ? "删除失败" : result.getMessage());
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
        };
        NetRequestSubscriber<BaseResult> subscriber = new NetRequestSubscriber<>(listener, this, true, null);

        BaseController.sendRequest(this, subscriber, login);
    }

    /**
     * Requests the post detail by dailyId and, on code "1", fills every section: author, text,
     * likes, circle card, images, video and audio. Any other code, an empty result or an error
     * only shows the network-failure toast.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("dailyId", id);
        Observable<BaseResult<ActionDetail>> login = BaseServiceUtil.createService(ApiService.class).getActionDetail(map);

        NetRequestCallback<BaseResult<ActionDetail>> listener = new NetRequestCallback<BaseResult<ActionDetail>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ActionDetail> result) {
                if ("1".equals(result.getCode())) {
                    data = result.getData();

                    // The delete link appears only when the server marks this post as deletable by
                    // the current user.
                    tvDelete.setVisibility(data.isCanDelete() ? View.VISIBLE : View.GONE);

                    // The server's values replace the intent id; later deletes, comments and
                    // shares use these.
                    id = data.getId();
                    circleId = data.getCircleId();
                    themeId = data.getSubjectId();

                    tvName.setText(data.getName());
                    tvDetail.setText(data.getContent());
                    ivVip.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
                    // The author's avatar is drawn into ivProblemImg with radius 10, using the
                    // default user icon as both placeholder and error image.
                    ImageUtil2.showRadiusImg(ActionDetailActivity.this, data.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, ivProblemImg, 10);
                    tvTime.setText(data.getCreateTime());
                    // Concatenating with a String makes setText receive text, so a numeric count
                    // is not taken as a resource id.
                    tvGoodNum.setText(data.getFavorCount() + "");
                    ivZan.setImageResource(data.isHasFavored() ? R.mipmap.icon_zan : R.mipmap.icon_zan_un);

                    tvCircleName.setText(data.getSubjectData().getCircleName());
                    tvThemeName.setText(data.getSubjectData().getSubjectName());
                    // The member count gets a suffix; for example, 25 becomes "25人已加入".
                    tvNum.setText(data.getSubjectData().getCircleMemberCount() + "人已加入");
                    // The same subject banner is used twice: blurred as the card background, and
                    // with radius 0 as the circle image.
                    ImageUtil2.showBlurImg(ActionDetailActivity.this, data.getSubjectData().getSubjectBanner(), ivCircleBg);
                    ImageUtil2.showRadiusImg(ActionDetailActivity.this, data.getSubjectData().getSubjectBanner(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, ivCircleImg, 0);

                    // When the post has images, the first one also becomes the share card cover,
                    // with its top corners rounded at radius 40. The full list is shown
                    // vertically.
                    if (data.getImages() != null && data.getImages().size() != 0) {//有图片，显示第一张
                        Glide.with(ActionDetailActivity.this)
                                .load(data.getImages().get(0))
                                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.TOP)))
                                .into(ivShareCover);
                        rlvImg.setVisibility(View.VISIBLE);
                        rlvImg.setLayoutManager(new LinearLayoutManager(ActionDetailActivity.this));
                        // The adapter is final so the click listener can read the tapped item and
                        // pass it to BigImgActivity under the "img" extra.
                        final ProblemDetailImgAdapter adapter = new ProblemDetailImgAdapter(ActionDetailActivity.this, data.getImages());
                        rlvImg.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(ActionDetailActivity.this, BigImgActivity.class);
                                intent.putExtra("img", adapter.getItem(position));
                                startActivity(intent);
                            }
                        });
                    } else { //无图片，显示默认
                        // With no images, the list is hidden and the share card falls back to a
                        // bundled cover.
                        rlvImg.setVisibility(View.GONE);
                        ivShareCover.setImageResource(R.mipmap.icon_cirlce_bg);
                    }
                    if (!StringUtil.isEmpty(data.getVideo())) {//有视频
                        // The player is set up with an empty title. The thumbnail is loaded from
                        // the video URL plus a processing query, and the default image is used
                        // while loading or if loading fails.
                        llVideo.setVisibility(View.VISIBLE);
                        jzVideo.setUp(data.getVideo(), "", 0);
                        Glide.with(ActionDetailActivity.this)
                                .load(data.getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")//1000为1秒 100为0.1秒
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.icon_img_def2)
                                        .error(R.mipmap.icon_img_def2))
                                .into(jzVideo.thumbImageView);
                    } else {
                        jzVideo.setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(data.getAudio())) {//有语音
                        // Audio uses the same setUp call shape as the video player, with an empty
                        // title.
                        mp3.setVisibility(View.VISIBLE);
                        mp3.setUp(data.getAudio(), "", 0);
                    } else {
                        mp3.setVisibility(View.GONE);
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
        };
        NetRequestSubscriber<BaseResult<ActionDetail>> subscriber = new NetRequestSubscriber<>(listener, this, true, null);

        BaseController.sendRequest(this, subscriber, login);
    }

    /**
     * Must run before initData and getCommentList, because it sets the id they send. Both lists
     * start with empty adapters, and comment pages are appended later.
     */
    private void initView() {
        id = getIntent().getStringExtra("id");
        tvTitle.setText("陪读圈");

        rlvHead.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        headImgAdapter = new HeadImgAdapter(this, new ArrayList<>());
        rlvHead.setAdapter(headImgAdapter);

        //评论
        final LinearLayoutManager commentLLM = new LinearLayoutManager(this);
        rlvComment.setLayoutManager(commentLLM);
        mCommentAdapter = new ActionCommentAdapter(this, new ArrayList<>());
        rlvComment.setAdapter(mCommentAdapter);
        // Tapping a comment opens a reply editor whose hint names that comment's author. The
        // comment itself is passed on, so the reply carries replyCommentId and replyUsername.
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                View conentView = LayoutInflater.from(ActionDetailActivity.this).inflate(
                        R.layout.pop_circle_reply, (ViewGroup) null);
                handleLogic(conentView, "回复  " + mCommentAdapter.getItem(position).getAuthorName() + ":", mCommentAdapter.getItem(position));
                mEditDialog = new ButtomEditView(ActionDetailActivity.this, conentView, true, true);
                mEditDialog.show();
                // Moves the tapped comment to the top of the list with zero offset.
                commentLLM.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    /**
     * Builds the share dialog once. Its callback branches on the tapped view id: tv_wx goes
     * straight to share(), and tv_wx_quan first fills the hidden share card, then loads images,
     * then captures it.
     */
    private void initDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new ShareDialog(this, layout, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_wx://微信
                        share();
                        break;
                    case R.id.tv_wx_quan://微信朋友圈
                        // Fills the share card text from data. For example, 120 members and 35
                        // diaries give "120人已加入·35篇学习日记".
                        tvUserName.setText(data.getName() + "的学习日记");
                        tvShareCircleName.setText(data.getContent());
                        tvShareCircleTxt.setText("来自于圈子#" + data.getSubjectData().getCircleName() + "#");
                        tvShareJoinNum.setText(data.getSubjectData().getCircleMemberCount() + "人已加入·" + data.getSubjectData().getCircleDailyCount() + "篇学习日记");
                        // This fills the avatar right away; the circular bitmap loaded after the
                        // share code replaces it before the card is captured.
                        Glide.with(ActionDetailActivity.this)
                                .load(data.getAvatar())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                        .error(R.mipmap.icon_user_def)
                                        .placeholder(R.mipmap.icon_user_def))
                                .into(ivUserHead);

                        //小程序码
                        String url = "https://www.reading-app.example/api/wxCode?type=qz_daily&id=" + id;
                        // The loads are chained so the card is captured only after both the share
                        // code and the avatar are in place. If either load fails, the callback
                        // logs the error, shows a toast and never reaches shareWxCircle.
                        ImageUtil.loadBitmap(ActionDetailActivity.this, url, new ImageUtil.OnLoadBitmapListener() {
                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                // View updates and the next load step are posted to the UI thread,
                                // whatever thread the listener is called on.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivShareQcode.setImageBitmap(bitmap);
                                        //头像
                                        ImageUtil.loadCircleBitmap(ActionDetailActivity.this, data.getAvatar(), new ImageUtil.OnLoadBitmapListener() {
                                            @Override
                                            public void onSuccess(final Bitmap bitmap) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ivUserHead.setImageBitmap(bitmap);
                                                        // Only now are both images set, so the captured card
                                                        // includes them.
                                                        shareWxCircle();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                LogUtil.e("小程序码加载失败", error.getMessage());
                                                showToast("小程序码加载失败");
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable error) {
                                LogUtil.e("小程序码加载失败", error.getMessage());
                                showToast("小程序码加载失败");
                            }
                        });
                        break;
                }

            }
        });

    }

    /**
     * Renders the share ConstraintLayout to a bitmap and hands it to ShareUtil. Any Throwable from
     * the capture or the share is printed, and the share is then dropped without a toast.
     */
    private void shareWxCircle() {
        try {
            Bitmap bitmap = ShareUtil.captureView(share);
            ShareUtil.shareImgToWxQuan(this, bitmap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Wires an inflated reply layout: it sets the hint, handles the send button, and opens the
     * keyboard. A null data value means a top-level comment rather than a reply.
     */
    private void handleLogic(View view, String replyName, final ActionCommentEntity.DataBean data) {
        final EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        View.OnClickListener sendListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_send:
                        // Empty input only shows a toast and returns, so the editor stays open
                        // with its text.
                        if (StringUtil.isEmpty(et_comment.getText().toString())) {
                            showToast("请输入内容");
                            return;
                        } else {
                            replyCommetn(et_comment.getText().toString(), data);
                            // mEditDialog is the dialog the caller creates and shows right after
                            // handleLogic returns.
                            if (mEditDialog.isShowing()) {
                                mEditDialog.dismiss();
                            }
                        }
                        break;
                }
            }
        };

        et_comment.setHint(replyName);
        view.findViewById(R.id.btn_send).setOnClickListener(sendListener);
        // handleLogic runs before the caller creates and shows the dialog. The 100 ms delay lets
        // that happen first, so the EditText is on screen when the keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, 0);
            }
        }, 100);
    }

    /**
     * Posts a comment on this post. When data is given, it adds the replied-to comment id and
     * author name. On success it shows the server message and reloads comments from page 1, and on
     * failure it shows the message or a fallback.
     */
    public void replyCommetn(String content, ActionCommentEntity.DataBean data) {
        Map<String, String> map = new HashMap<>();
        map.put("dailyId", id);
        map.put("circleId", circleId);
        map.put("content", content);
        if (data != null) {
            map.put("replyCommentId", data.getId());
            map.put("replyUsername", data.getAuthorName());
        }
        Observable<BaseResult> login = BaseServiceUtil.createService(ApiService.class).addComment(map);

        NetRequestCallback<BaseResult> listener = new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult result) {
                if ("1".equals(result.getCode())) {
                    showToast(result.getMessage());
                    pageNo = 1;
                    // Clears the no-more flag so load-more works again on the reloaded list.
                    refreshLayout.setNoMoreData(false);
                    getCommentList();
                } else {
                    showToast(StringUtil.isEmpty(result.getMessage())
                            ? "评论失败" : result.getMessage());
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
        };
        NetRequestSubscriber<BaseResult> subscriber = new NetRequestSubscriber<>(listener, this, true, null);

        BaseController.sendRequest(this, subscriber, login);
    }

    /**
     * One ButterKnife handler covers back, share, like, the circle card, the new-comment button
     * and the delete link, and branches on the clicked view id.
     */
    @OnClick({R.id.iv_left, R.id.iv_share, R.id.ll_zan, R.id.rl_circle, R.id.tv_comment, R.id.tv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_share:
                shareDialog.show();
                break;
            case R.id.ll_zan:
                favor();
                break;
            case R.id.rl_circle:
                // Opens the circle with circleId, which stays null until the detail has loaded.
                Intent intent = new Intent(this, CircleDetailActivity.class);
                intent.putExtra("id", circleId);
                startActivity(intent);
                break;
            case R.id.tv_comment:
                View conentView = LayoutInflater.from(this).inflate(
                        R.layout.pop_circle_reply, (ViewGroup) null);
                // Passing null data makes the editor send a top-level comment.
                handleLogic(conentView, "说点什么吧...", null);
                mEditDialog = new ButtomEditView(this, conentView, true, true);
                mEditDialog.show();
                break;
            case R.id.tv_delete:
                final DeteleDialog deleteDialog = new DeteleDialog(this);
                deleteDialog.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes the post itself (type "d") using the current id.
                        delete(id, "d");
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
                break;
        }
    }

    /**
     * Pull-to-refresh is off and only load-more is used; each load-more either requests the next
     * page or, when hasMore is false, marks the list finished.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    // pageNo is raised before the request, so getCommentList asks for the new
                    // page.
                    pageNo++;
                    getCommentList();
                    // pageNo is stepped back in getCommentList when this page fails, so it is
                    // asked for again.
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Fetches one page by pageNo, pageSize and dailyId. Every callback first ends the load-more
     * spinner, and each failure path lowers pageNo by one, but never below 1.
     */
    private void getCommentList() {
        Map map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("dailyId", id);
        Observable<BaseResult<ActionCommentEntity>> login = BaseServiceUtil.createService(ApiService.class).getActionComment(map);

        NetRequestCallback<BaseResult<ActionCommentEntity>> listener = new NetRequestCallback<BaseResult<ActionCommentEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ActionCommentEntity> result) {
                refreshLayout.finishLoadMore();
                if (!"1".equals(result.getCode())) {
                    // For example, a failed request for page 3 leaves pageNo at 2, so the next
                    // load-more asks for page 3 again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    showToast(R.string.error_net_request_failed);
                    return;
                }
                // The server's hasMore flag decides whether the next load-more requests another
                // page.
                hasMore = result.getData().isHasMore();
                List<ActionCommentEntity.DataBean> entity = result.getData().getData();
                // Page 1 replaces the list, so a reload after replying or deleting does not
                // duplicate the comments.
                if (pageNo == 1) {
                    mCommentAdapter.clearData();
                }
                // An empty or missing page hides ivSanjiao; a non-empty page shows it and appends
                // the new comments after the existing ones.
                if (entity == null || entity.isEmpty()) {
                    ivSanjiao.setVisibility(View.GONE);
                } else {
                    ivSanjiao.setVisibility(View.VISIBLE);
                    mCommentAdapter.appendData(entity);
                }
            }

            @Override
            public void onResultNull() {
                refreshLayout.finishLoadMore();
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishLoadMore();
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        };
        NetRequestSubscriber<BaseResult<ActionCommentEntity>> subscriber = new NetRequestSubscriber<>(listener, this, true, null);

        BaseController.sendRequest(this, subscriber, login);
    }

    /**
     * Sends the post to ShareUtil.shareImgToSmall with a title that wraps the author name and a
     * description made of the trimmed content cut to 15 characters; for example, 20 characters of
     * text keep the first 15. The thumbnail is a bundled image.
     */
    private void share() {
        String text = StringUtil.getTrimText(data.getContent());
        if (text.length() > 15)
            text = text.substring(0, 15);
        String title = "【" + data.getName() + "】的日记：";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_share);
        ShareUtil.shareImgToSmall(this, title, text, 16, data.getId(), thumb);
    }

    /**
     * Kept so a new like tap can cancel the previous request that is still running; only the
     * latest response updates the icon and count.
     */
    NetRequestSubscriber<BaseResult<FavorResult>> favorSubscriber;

    /**
     * Toggles the like on the loaded post with type qz_daily. On success, the icon and count come
     * from the server result, and other codes show the server message.
     */
    private void favor() {
        if (data == null) {
            return;
        }
        if (favorSubscriber != null) {
            favorSubscriber.cancelRequest();
        }
        favorSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<FavorResult>>() {

            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onSuccess(@NonNull BaseResult<FavorResult> result) {
                if ("1".equals(result.getCode())) {
                    FavorResult res = result.getData();
                    ivZan.setImageResource(res.isRes() ? R.mipmap.icon_zan : R.mipmap.icon_zan_un);
                    tvGoodNum.setText(res.getCount());
                } else {
                    showToast(result.getMessage());
                }
            }
        }
                , this);
        Observable<BaseResult<FavorResult>>
                observable = BaseServiceUtil.createService(ApiService.class).favor(data.getId(), "qz_daily");
        BaseController.sendRequest(this, favorSubscriber, observable);
    }


    /**
     * When the video player handles the back press itself, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releasing all videos on pause stops playback once this screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
