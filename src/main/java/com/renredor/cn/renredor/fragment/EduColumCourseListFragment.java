/*
 * Lists the courses of one column, whose id comes from the arguments under EDU_COLUMN_ID, with
 * pull-to-refresh and paging. init runs once the activity is created: it sets up retry handlers on
 * the empty and error views, the refresh and load-more listeners, the list and its click routing,
 * then requests the first page. getCourseList cancels any request still running and sends a new
 * one for pageNo. Its callbacks replace or append items, advance pageNo, and toggle load more from
 * the response. Failures on the first page switch the state view; failures on later pages only
 * show a toast.
 */
package com.renredor.cn.renredor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dev.kit.basemodule.fragment.BaseStateFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerDividerDecoration;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.LearnDataVideoDetailActivity;
import com.renredor.cn.renredor.activity.LearnDataVideoPlayActivity;
import com.renredor.cn.renredor.adapter.CourseAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.EduColumnInfo;
import com.renredor.cn.renredor.entity.ListDataResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目下课程列表
 */
public class EduColumCourseListFragment extends BaseStateFragment {
    /**
     * Argument key under which callers pass the column id.
     */
    public static final String EDU_COLUMN_ID = "eduColumnId";

    private SmartRefreshLayout refreshLayout;
    private CourseAdapter courseAdapter;
    private View contentView;
    private String eduColumnId;
    /**
     * Page to request next; set to 1 by refresh and advanced only after a successful page that
     * reports more data.
     */
    private int pageNo = 1;
    /**
     * Kept so that a new request can cancel the one still in flight.
     */
    NetRequestSubscriber<BaseResult<ListDataResult<EduColumnInfo.CourseInfo>>> subscriber;

    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout fl_container) {
        contentView = inflater.inflate(R.layout.frg_edu_column_course_list, fl_container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init uses contentView, so it depends on createContentView having already set it.
        init();
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            eduColumnId = bundle.getString(EDU_COLUMN_ID);
        }

        // The retry handlers reuse the current pageNo; the empty and error states are set only
        // when pageNo is 1, so a retry asks for the first page again.
        setOnEmptyViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCourseList();
            }
        });
        setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCourseList();
            }
        });

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        // Load more starts off and is enabled only by a response whose hasMore is true.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCourseList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                pageNo = 1;
                getCourseList();
            }
        });

        RecyclerView rvCourse = contentView.findViewById(R.id.rv_course);
        rvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCourse.addItemDecoration(new RecyclerDividerDecoration(0, DisplayUtil.dp2px(10), 0));
        // The adapter starts with an empty list; the 5 is passed through to CourseAdapter
        // unchanged.
        rvCourse.setAdapter(courseAdapter = new CourseAdapter(getContext(), 5, new ArrayList<EduColumnInfo.CourseInfo>()));
        courseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final Activity activity = getActivity();
                // The fragment may no longer be attached, in which case the tap is ignored.
                if (activity == null)
                    return;
                EduColumnInfo.CourseInfo item = courseAdapter.getItem(position);
                //单集视频
                if (item.isSingleCourse()) {
                    Intent i = new Intent(activity, LearnDataVideoPlayActivity.class);
                    i.putExtra("id", item.getSeriesCourseId());
                    i.putExtra("videoId", item.getSingleCourseId());
                    activity.startActivity(i);
                } else {
                    //系列课程简介页
                    Intent i = new Intent(activity, LearnDataVideoDetailActivity.class);
                    i.putExtra("contentId", item.getSeriesCourseId());
                    activity.startActivity(i);
                }

            }
        });

        getCourseList();
    }

    private void getCourseList() {
        // Cancelling first stops an older response, such as a load-more still running when the
        // user refreshes, from writing into the list after the newer request.
        if (subscriber != null) {
            subscriber.cancelRequest();
        }
        subscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<ListDataResult<EduColumnInfo.CourseInfo>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ListDataResult<EduColumnInfo.CourseInfo>> result) {
                if ("1".equals(result.getCode())) {
                    ListDataResult<EduColumnInfo.CourseInfo> data = result.getData();
                    if (data != null) {
                        List<EduColumnInfo.CourseInfo> dataList = data.getDataList();
                        if (dataList != null && !dataList.isEmpty()) {
                            // Because pageNo only advances on success, it still equals the page
                            // that was requested when the callback runs.
                            if (pageNo == 1) {
                                courseAdapter.updateDataList(dataList);
                            } else {
                                courseAdapter.appendData(dataList);
                            }
                            // Example: page 1 returns items with hasMore true, so load more is
                            // enabled and pageNo becomes 2; if hasMore is false, load more is
                            // disabled and pageNo stays put.
                            refreshLayout.setEnableLoadMore(data.isHasMore());
                            if (data.isHasMore()) {
                                pageNo++;
                            }
                            return;
                        }
                    }
                    //信息为空
                    if (pageNo == 1) {
                        setContentState(STATE_EMPTY);
                    } else {
                        showToast(result.getMessage());
                    }
                } else {//状态不等于1
                    if (pageNo == 1) {
                        setContentState(STATE_ERROR);
                    } else {
                        showToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onResultNull() {
                // A missing result is treated like an empty list, showing the empty view on page 1
                // and a toast on later pages.
                if (pageNo == 1) {
                    setContentState(STATE_EMPTY);
                } else {
                    showToast(R.string.no_response_data);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (pageNo == 1) {
                    setContentState(STATE_ERROR);
                } else {
                    showToast(R.string.no_response_data);
                }
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, getContext());
        Observable<BaseResult<ListDataResult<EduColumnInfo.CourseInfo>>> columnCourseList = BaseServiceUtil.createService(ApiService.class)
                .getColumnCourseList(pageNo, 20, eduColumnId, "single");
        BaseController.sendRequest(this, subscriber, columnCourseList);
    }
}
