/*
 * Builds the education tab in one of two modes, family education or synchronised courses, chosen
 * by the integer argument stored under EDU_TYPE. createContentView inflates the layout, and
 * onActivityCreated then calls init, which wires the views and adapters before initData fires the
 * banner, course-list and navigation loads. The stage string is the shared filter sent with the
 * banner and course requests. pageNo and courseRequestGeneration together drive paging and the
 * dropping of stale course responses. A VIP prompt slides in on resume and whenever the fragment
 * is shown again, unless the user is already VIP or has closed it.
 */
package com.renredor.cn.renredor.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.fragment.BaseStateFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerDividerDecoration;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.renredor.cn.renredor.MainApplication;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.AllVideoDataActivity;
import com.renredor.cn.renredor.activity.GoodTxtActivity;
import com.renredor.cn.renredor.activity.GoodTxtDetailActivity;
import com.renredor.cn.renredor.activity.LearnDataActivity;
import com.renredor.cn.renredor.activity.LearnDataDetailActivity;
import com.renredor.cn.renredor.activity.LearnDataVideoDetailActivity;
import com.renredor.cn.renredor.activity.LearnDataVideoPlayActivity;
import com.renredor.cn.renredor.activity.MyClockActivity;
import com.renredor.cn.renredor.activity.OrgWebActivity;
import com.renredor.cn.renredor.activity.SearchHelperActivity;
import com.renredor.cn.renredor.activity.StudyRecordActivity;
import com.renredor.cn.renredor.activity.VipActivity;
import com.renredor.cn.renredor.adapter.EduColumnAdapter;
import com.renredor.cn.renredor.adapter.EduNavAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.BannerInfo;
import com.renredor.cn.renredor.entity.EduColumnInfo;
import com.renredor.cn.renredor.entity.EduNavInfo;
import com.renredor.cn.renredor.entity.ListDataResult;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.view.GradeSelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 家庭教育、同步课程页面
 */
public class EducationFragment extends BaseStateFragment implements View.OnClickListener {

    /**
     * Bundle key for the mode. init reads it only when an argument bundle exists, so with no
     * arguments at all the fragment stays in family mode.
     */
    public static final String EDU_TYPE = "eduType";
    public static final int EDU_TYPE_FAMILY = 1; // 家庭教育
    public static final int EDU_TYPE_SYNC_COURSE = 2; // 同步课程
    /**
     * Left gap in pixels placed before every navigation item except the first in sync mode. It is
     * converted from dp once, when the fragment is constructed.
     */
    private int navItemInternalSpace = DisplayUtil.dp2px(15);
    private View contentView;
    private SmartRefreshLayout refreshLayout;
    private EduNavAdapter eduNavAdapter;
    private EduColumnAdapter eduColumnAdapter;
    private BannerView bannerView;
    /**
     * Looked up lazily by checkVip, so it stays null until the prompt first needs showing.
     * showVipTipView and hideVipTipView both assume it is already set.
     */
    private View vipTipView; // 开通VIP提示
    /**
     * Both animators are created on first use and then reused, so each one registers its
     * visibility listener only once.
     */
    private ObjectAnimator showVipAnimator;
    private ObjectAnimator hideVipTipAnimator;
    /**
     * Keeps the prompt hidden across onResume calls. Only onHiddenChanged clears it, when the
     * fragment becomes visible again.
     */
    private boolean closeVipTipByUser;  // 用户是否点击了关闭vip提示
    private TextView tvFilter;
    /**
     * Filter value passed to both getBannerList and getEduColumnList. In family mode it is a fixed
     * label; in sync mode it is the cached user grade or a first-grade fallback, and the grade
     * dialog replaces it.
     */
    private String stage;
    private GradeSelectDialog gradeSelectDialog;
    private int eduType = EDU_TYPE_FAMILY;
    /**
     * Next course page to request. A value of 1 replaces the column list and higher values append
     * to it; the success handler raises it only while the server reports more pages.
     */
    private int pageNo = 1;
    /**
     * Goes up each time the grade changes, so course responses for an earlier grade are dropped.
     */
    private int courseRequestGeneration;

    /**
     * Inflates the page and tints the status bar light grey with dark icons. onActivityCreated
     * runs later and switches the tint to white. contentView must be assigned here because init
     * reads it.
     */
    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout container) {
        contentView = inflater.inflate(R.layout.frg_family_education, container, false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StatusBarCompat.setStatusBarColor(activity, Color.parseColor("#F3F5F7"), true);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the grey tint set during inflation. Unlike the other calls, this one does not
        // null-check the activity.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.WHITE, true);
        // Must come after createContentView, since init looks up every view through contentView.
        init();
    }

    @Override
    public void onResume() {
        // Re-evaluates the VIP prompt every time the fragment resumes, for example after coming
        // back from VipActivity.
        super.onResume();
        checkVip();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after being hidden. It restores the white status
        // bar and clears the user's close flag, so the VIP prompt can appear once more.
        if (!hidden) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                StatusBarCompat.setStatusBarColor(activity, Color.WHITE, true);
            }
            closeVipTipByUser = false;
            checkVip();
        }
    }

    /**
     * Order matters in init. It resolves the mode and stage first, then builds the refresh layout
     * and both adapters, and calls initData last, because the request callbacks write into
     * adapters that must already exist.
     */
    private void init() {
        contentView.findViewById(R.id.tv_search).setOnClickListener(this);
        contentView.findViewById(R.id.iv_study_history).setOnClickListener(this);
        tvFilter = contentView.findViewById(R.id.tv_filter);
        Bundle arguments = getArguments();
        if (arguments != null) {
            eduType = arguments.getInt(EDU_TYPE);
        }
        if (eduType == EDU_TYPE_FAMILY) {
            stage = "家庭教育";
        } else {
            // Sync mode takes the grade from the cached user, or falls back to the first-grade
            // label when no user is cached.
            UserInfo userInfo = CacheManager.getUserInfo();
            if (userInfo != null) {
                stage = userInfo.getUserGrade();
            } else {
                stage = "一年级";
            }
            tvFilter.setText(stage);
            // The grade filter row is shown and made clickable only in sync mode. That means the
            // ll_filter branch of onClick can only be reached in sync mode.
            contentView.findViewById(R.id.ll_filter).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.ll_filter).setOnClickListener(this);
        }
        bannerView = contentView.findViewById(R.id.banner);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh stays off for good. Load-more stays off until a course response reports
        // that more pages exist.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page that pageNo already points to, because the previous success
                // handler advanced it.
                getCourseData();
            }
        });
        RecyclerView rvEduNavList = contentView.findViewById(R.id.rv_edu_nav);
        rvEduNavList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        eduNavAdapter = new EduNavAdapter(getContext(), new ArrayList<EduNavInfo>(), eduType);
        rvEduNavList.setAdapter(eduNavAdapter);
        // Gives every item except the first a left offset: 15dp in sync mode and 53dp in family
        // mode. For example, the five sync items get four 15dp gaps.
        rvEduNavList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 设置每个item的内间距（一级分类导航）
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) {
                    if (eduType != EDU_TYPE_FAMILY) {
                        outRect.left = navItemInternalSpace; // 同步课程
                    } else {
                        outRect.left = DisplayUtil.dp2px(53); // 家庭教育
                    }
                }
            }
        });
        eduNavAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EduNavInfo category1Info = eduNavAdapter.getItem(position);
                Intent intent;
                // Type 2 opens the study-material list; every other type opens the video list with
                // its type as courseType. Family items are all tagged type 1, so in family mode
                // clicks always take the video path.
                if (category1Info.getType() == 2) {
                    // 学习资料
                    intent = new Intent(getContext(), LearnDataActivity.class);
                } else {
                    intent = new Intent(getContext(), AllVideoDataActivity.class);
                    intent.putExtra("courseType", category1Info.getType());
                    // Family mode passes every category name plus the tapped index to the video
                    // list. For example, tapping the third item sends index 2 along with the full
                    // name list.
                    if (eduType == EDU_TYPE_FAMILY) {
                        // 家庭教育跳转时，需要携带筛选条件
                        ArrayList<String> categoryNameList = new ArrayList<>();
                        for (EduNavInfo categoryInfo : eduNavAdapter.getDataList()) {
                            categoryNameList.add(categoryInfo.getName());
                        }
                        intent.putExtra("defaultSelectedIndex", position);
                        intent.putStringArrayListExtra("childCategoryList", categoryNameList);
                    }
                }
                startActivity(intent);
            }
        });

        RecyclerView rvEduColumn = contentView.findViewById(R.id.rv_edu_column);
        rvEduColumn.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 20dp spacing between column rows, using a divider decoration with zero for its
        // first two arguments.
        rvEduColumn.addItemDecoration(new RecyclerDividerDecoration(0, 0, DisplayUtil.dp2px(20)));
        eduColumnAdapter = new EduColumnAdapter(getContext(), new ArrayList<EduColumnInfo>(), eduType);
        rvEduColumn.setAdapter(eduColumnAdapter);

        // Runs last, once both adapters and the refresh layout are ready to receive results.
        initData();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_study_history) {
            startActivity(new Intent(getContext(), StudyRecordActivity.class));
        } else if (viewId == R.id.ll_filter) {
            // The dialog is created once and reused. Reopening it syncs its selection to the
            // current stage through setName.
            if (gradeSelectDialog == null) {
                gradeSelectDialog = new GradeSelectDialog(getContext(), stage, new GradeSelectDialog.OnGradeSelectListener() {
                    @Override
                    public void onGradeSelect(String grade) {
                        // Switching grade resets pageNo to 1, so the next response replaces the
                        // list instead of appending to it. It also bumps courseRequestGeneration
                        // so any course response still in flight for the old grade is ignored.
                        // Banners and the first page are then fetched again.
                        stage = grade;
                        tvFilter.setText(grade);
                        gradeSelectDialog.dismiss();
                        pageNo = 1;
                        courseRequestGeneration++;
                        getBannerList();
                        getCourseData();
                    }
                });
            } else {
                gradeSelectDialog.setName(stage);
            }
            gradeSelectDialog.show();
        } else if (viewId == R.id.tv_search) {
            // 搜索
            int searchType = eduType == EDU_TYPE_FAMILY ? 2 : 0;
            Intent searchIntent = new Intent(getContext(), SearchHelperActivity.class);
            searchIntent.putExtra("searchType", searchType);
            startActivity(searchIntent);
        }
    }

    /**
     * Banner and course loads always run. Navigation data is fetched from the server in family
     * mode but built locally in sync mode. The requests run independently, and their callbacks may
     * arrive in any order.
     */
    private void initData() {
        getBannerList();
        getCourseData();
        if (eduType == EDU_TYPE_FAMILY) {
            getFamilyEduNavData();
        } else {
            generateSyncCourseNavData();
        }
    }

    /**
     * 获取课程轮播图
     */
    private void getBannerList() {
        // Fetches banners for the current stage. The banner adapter is replaced only when the code
        // is "1" and the list is non-empty, so an empty list leaves the previous banner in place.
        // Any other code, a null result or an error shows the generic network toast instead.
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<BaseResult<List<BannerInfo>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<BannerInfo>> result) {
                if ("1".equals(result.getCode())) {
                    List<BannerInfo> dataList = result.getData();
                    if (dataList != null && !dataList.isEmpty()) {
                        bannerView.setAdapter(new BannerAdapter<BannerInfo>(dataList) {
                            @Override
                            public void bindImage(ImageView imageView, BannerInfo bannerInfo) {
                                // Every banner image gets 10px padding and is loaded with corner
                                // radius 30, using the same placeholder for both loading and
                                // failure.
                                imageView.setPadding(10, 10, 10, 10);
                                ImageUtil2.showRadiusImg(getActivity(), bannerInfo.getImageUrl(),
                                        R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, imageView, 30);
                            }

                            @Override
                            public void bindTitle(TextView textView, BannerInfo bannerInfo) {

                            }

                            @Override
                            public void onItemClicked(int position, BannerInfo bannerInfo) {
                                // getContext returns null once the fragment is detached, in which
                                // case the tap is ignored.
                                if (getContext() == null) {
                                    return;
                                }
                                Intent intent = new Intent();
                                // Only the "page" jump type navigates. Any other jump type, or a
                                // jumpId not listed below, makes the tap do nothing.
                                if (bannerInfo.getJumpType().equals("page")) {
                                    switch (bannerInfo.getJumpId()) {
                                        case 1: //家庭教育
                                            intent.setClass(getContext(), AllVideoDataActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 4: //学习资料
                                            intent.setClass(getContext(), LearnDataActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 2: //视频详情
                                            try {
                                                // The jump parameter is serialised with Gson and
                                                // then reparsed as a JSONObject so its "id" field
                                                // can be read by key. A missing field throws, the
                                                // exception is caught and logged, and nothing opens.
                                                JSONObject json = new JSONObject(new Gson().toJson(bannerInfo.getJumpParam()));
                                                intent.putExtra("contentId", json.getString("id"));
                                                intent.setClass(getContext(), LearnDataVideoDetailActivity.class);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 5: //学习资料文章详情
                                            // Cases 5, 7 and 15 expect the jump parameter itself
                                            // to be the id string and cast it directly.
                                            intent.putExtra("contentId", (String) bannerInfo.getJumpParam());
                                            intent.setClass(getContext(), LearnDataDetailActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 6: //教育资讯
                                            intent.setClass(getContext(), GoodTxtActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 7: //教育资讯详情
                                            intent.setClass(getContext(), GoodTxtDetailActivity.class);
                                            intent.putExtra("id", (String) bannerInfo.getJumpParam());
                                            intent.putExtra("title", "教育资讯");
                                            startActivity(intent);
                                            break;
                                        case 8: //VIP
                                            intent.setClass(getContext(), VipActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 12: //育儿打卡
                                            //  打卡页面
                                            intent.setClass(getContext(), MyClockActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 14: //视频播放
                                            /**
                                             * 视频播放
                                             * 传页面id
                                             * 传视频id
                                             */
                                            try {
                                                // Video playback needs both the page id under "id"
                                                // and the video id under "course". If either is
                                                // absent, the exception is caught and no screen
                                                // opens.
                                                JSONObject json = new JSONObject(new Gson().toJson(bannerInfo.getJumpParam()));
                                                String pageId = json.getString("id");
                                                String videoId = json.getString("course");
                                                Intent intent2play = new Intent(getActivity(), LearnDataVideoPlayActivity.class);
                                                intent2play.putExtra("id", pageId);
                                                intent2play.putExtra("videoId", videoId);
                                                startActivity(intent2play);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 15:
                                            intent.setClass(getContext(), OrgWebActivity.class);
                                            intent.putExtra("id",(String)bannerInfo.getJumpParam());
                                            intent.putExtra("title","机构首页");
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            }
                        });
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
        }, getActivity());
        // The stage is read when the request is sent, so a grade change afterwards does not affect
        // this request.
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class)
                .getBannerList(stage));
    }

    /**
     * 获取家庭教育二级分类导航
     */
    private void getFamilyEduNavData() {
        // Every server item is tagged type 1 before display, which routes its click to the video
        // list with courseType 1. A null data list leaves the navigation row empty, and no failure
        // callbacks are overridden here.
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<BaseResult<List<EduNavInfo>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<EduNavInfo>> result) {
                if (result.getData() != null) {
                    for (EduNavInfo navInfo : result.getData()) {
                        navInfo.setType(1);
                    }
                    eduNavAdapter.updateDataList(result.getData());
                }
            }
        }, getContext());
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class).getEduNavList());
    }

    /**
     * 获取课程数据列表
     */
    private void getCourseData() {
        // Captures the generation at send time. For example, a request sent at generation 0
        // followed by a grade change to generation 1 makes the late response see 0 != 1 and return
        // before touching the adapter or pageNo.
        final int requestGeneration = courseRequestGeneration;
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<BaseResult<ListDataResult<EduColumnInfo>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ListDataResult<EduColumnInfo>> result) {
                if (requestGeneration != courseRequestGeneration) {
                    return;
                }
                if ("1".equals(result.getCode())) {
                    ListDataResult<EduColumnInfo> data = result.getData();
                    if (data != null) {
                        // Page 1 replaces the column list, and any later page is appended to it.
                        if (pageNo == 1) {
                            eduColumnAdapter.updateDataList(data.getDataList());
                        } else {
                            eduColumnAdapter.appendData(data.getDataList());
                        }
                        // If the first page reports hasMore, load-more is enabled and pageNo
                        // becomes 2, so the next swipe requests page 2. Once hasMore is false,
                        // load-more is switched off and pageNo stays where it is.
                        refreshLayout.setEnableLoadMore(data.isHasMore());
                        if (data.isHasMore()) {
                            pageNo++;
                        }
                        // Returns on success so the failure toast below is skipped. A code other
                        // than "1", or null data with code "1", falls through to the toast.
                        return;
                    }
                }
                // The failure toast matches the mode. An eduType that is neither constant shows no
                // toast.
                if (eduType == EDU_TYPE_FAMILY) {
                    showToast(R.string.pdmm_get_family_edu_info_failed);
                } else if (eduType == EDU_TYPE_SYNC_COURSE) {
                    showToast(R.string.pdmm_get_sync_course_info_failed);
                }
            }

            @Override
            public void onResultNull() {
                if (eduType == EDU_TYPE_FAMILY) {
                    showToast(R.string.pdmm_get_family_edu_info_failed);
                } else if (eduType == EDU_TYPE_SYNC_COURSE) {
                    showToast(R.string.pdmm_get_sync_course_info_failed);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (eduType == EDU_TYPE_FAMILY) {
                    showToast(R.string.pdmm_get_family_edu_info_failed);
                } else if (eduType == EDU_TYPE_SYNC_COURSE) {
                    showToast(R.string.pdmm_get_sync_course_info_failed);
                }
            }

            @Override
            public void onFinish() {
                // Ends the load-more animation that a swipe started.
                refreshLayout.finishLoadMore();
            }
        }, getContext());
        // Requests 10 rows per page, using the pageNo and stage values current at send time.
        BaseController.sendRequest(this, subscriber,
                BaseServiceUtil.createService(ApiService.class).getEduColumnList(pageNo, 10, stage));
    }

    /**
     * 生成同步课程二级分类数据
     */
    private void generateSyncCourseNavData() {
        // Builds the five fixed sync-mode navigation items locally, in display order. Types 6, 3,
        // 4 and 5 open the video list with that courseType, and type 2 opens study materials. Each
        // cover is an android.resource URI built from the package name and a mipmap id, so cover
        // images are given as URI strings, the form a remote cover would also take.
        String packageName = MainApplication.getInstance().getPackageName();
        List<EduNavInfo> dataList = new ArrayList<>();
        EduNavInfo eduNavF = new EduNavInfo();
        eduNavF.setName("特色");
        eduNavF.setType(6);
        eduNavF.setCover("android.resource://" + packageName + "/" + R.mipmap.nav_cover_1);
        dataList.add(eduNavF);
        EduNavInfo eduNav1 = new EduNavInfo();
        eduNav1.setName("小学");
        eduNav1.setType(3);
        eduNav1.setCover("android.resource://" + packageName + "/" + R.mipmap.nav_cover_2);
        dataList.add(eduNav1);
        EduNavInfo eduNav2 = new EduNavInfo();
        eduNav2.setName("初中");
        eduNav2.setType(4);
        eduNav2.setCover("android.resource://" + packageName + "/" + R.mipmap.nav_cover_3);
        dataList.add(eduNav2);
        EduNavInfo eduNav3 = new EduNavInfo();
        eduNav3.setName("高中");
        eduNav3.setType(5);
        eduNav3.setCover("android.resource://" + packageName + "/" + R.mipmap.nav_cover_4);
        dataList.add(eduNav3);
        EduNavInfo eduNav4 = new EduNavInfo();
        eduNav4.setName("学习资料");
        eduNav4.setType(2);
        eduNav4.setCover("android.resource://" + packageName + "/" + R.mipmap.nav_cover_5);
        dataList.add(eduNav4);
        eduNavAdapter.updateDataList(dataList);
    }

    /**
     * 检查vip状态
     */
    private void checkVip() {
        // The prompt is hidden when Constants.IS_VIP is 1 or the user closed it. This branch looks
        // the view up directly because vipTipView may still be null.
        if (Constants.IS_VIP == 1 || closeVipTipByUser) {
            contentView.findViewById(R.id.rl_vip_tip).setVisibility(View.GONE);
        } else {
            // Click handlers are attached only once, the first time the prompt is needed: tapping
            // the prompt opens VipActivity, and its close icon hides it.
            if (vipTipView == null) {
                vipTipView = contentView.findViewById(R.id.rl_vip_tip);
                vipTipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), VipActivity.class);
                        startActivity(intent);
                    }
                });
                contentView.findViewById(R.id.iv_close_vip_tip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the flag before hiding keeps later onResume calls from sliding
                        // the prompt back in.
                        closeVipTipByUser = true;
                        hideVipTipView();
                    }
                });
            }
            showVipTipView();
        }
    }

    /**
     * 显示vip提示
     */
    private void showVipTipView() {
        // Returning early when the prompt is already visible stops it replaying its slide-in on
        // every resume.
        if (vipTipView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (showVipAnimator != null && showVipAnimator.isRunning()) {
            return;
        }
        if (showVipAnimator == null) {
            // Slides up from 180dp below to its resting place over 300ms. Visibility becomes
            // VISIBLE only when the animation starts, so the view never appears before the slide
            // begins.
            showVipAnimator = ObjectAnimator.ofFloat(vipTipView, "TranslationY", DisplayUtil.dp2px(180), 0)
                    .setDuration(300);
            showVipAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    vipTipView.setVisibility(View.VISIBLE);
                }
            });
        }
        showVipAnimator.start();
    }

    /**
     * 隐藏vip提示
     */
    private void hideVipTipView() {
        // A second close tap while the slide-out is still running is ignored.
        if (hideVipTipAnimator != null && hideVipTipAnimator.isRunning()) {
            return;
        }
        if (hideVipTipAnimator == null) {
            // Slides down 180dp over 300ms. The view is set to GONE only once the animation ends,
            // so it stays visible for the whole slide-out.
            hideVipTipAnimator = ObjectAnimator.ofFloat(vipTipView, "TranslationY", 0, DisplayUtil.dp2px(180))
                    .setDuration(300);
            hideVipTipAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    vipTipView.setVisibility(View.GONE);
                }
            });
        }
        hideVipTipAnimator.start();
    }
}
