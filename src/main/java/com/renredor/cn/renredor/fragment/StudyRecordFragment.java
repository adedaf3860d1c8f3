/*
 * Shows a paged list of study records for one course type, with pull-to-refresh, load-more,
 * removal of single items and tap-to-open. The course type comes from the fragment arguments. init
 * runs from onActivityCreated after createContentView has inflated the layout. It wires the
 * refresh layout, the list and the click listeners, then asks for the first page through
 * getStudyRecords. getStudyRecords cancels any list request still running and asks for page pageNo
 * with 20 items; it replaces the adapter data on page 1 and appends it on later pages. A failure
 * on page 1 switches the fragment to its empty or error state, while a failure on a later page
 * only shows a toast.
 */
package com.renredor.cn.renredor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

public class StudyRecordFragment extends BaseStateFragment {

    /**
     * Argument key for the course type; the value read from it is sent with both the list request
     * and the removal request.
     */
    public static final String COURSE_TYPE = "courseType";

    private View contentView;
    /**
     * Page to ask for next. A refresh resets it to 1, and it goes up only after a non-empty page
     * that reports more data.
     */
    private int pageNo = 1;
    private String courseType;
    private SmartRefreshLayout refreshLayout;
    private CourseAdapter courseAdapter;
    /**
     * Held in a field so that a new list request can cancel the one still running; otherwise two
     * responses could both update pageNo and the adapter.
     */
    NetRequestSubscriber<BaseResult<ListDataResult<EduColumnInfo.CourseInfo>>> subscriber;

    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout contentContainer) {
        // Inflated without attaching; init looks up its children later, so init has to run after
        // this.
        contentView = inflater.inflate(R.layout.frg_edu_column_course_list, contentContainer, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs contentView, which createContentView has set by now.
        init();
    }

    private void init() {
        Bundle bundle = getArguments();
        // Without arguments nothing is wired and no request is sent, so the list stays empty and
        // the refresh layout has no listeners.
        if (bundle == null) {
            return;
        }
        courseType = bundle.getString(StudyRecordFragment.COURSE_TYPE);
        setOnEmptyViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStudyRecords();
            }
        });
        setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStudyRecords();
            }
        });
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        // Load-more stays off until a successful page reports that more data exists; see the
        // success handler.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the pageNo that the last successful page already advanced, so the same
                // number is not fetched twice.
                getStudyRecords();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting again at page 1 makes the response replace the list instead of
                // appending to it.
                pageNo = 1;
                getStudyRecords();
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Separates the items with transparent 10dp gaps.
        recyclerView.addItemDecoration(new RecyclerDividerDecoration(Color.TRANSPARENT, DisplayUtil.dp2px(10), 0));
        // The adapter starts with an empty list. Its remove listener sends a removal request for
        // the tapped item and takes that item off the list only if the server answers with code
        // "1".
        recyclerView.setAdapter(courseAdapter = new CourseAdapter(getContext(), 5, new ArrayList<EduColumnInfo.CourseInfo>(), new CourseAdapter.RemoveItemListener() {
            @Override
            public void removeItem(int adapterPosition) {
                // The item is read before the request is sent, so the later removal targets this
                // object even if positions shift while the request runs.
                final EduColumnInfo.CourseInfo courseInfo = courseAdapter.getItem(adapterPosition);
                NetRequestSubscriber<BaseResult> subscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult result) {
                        if ("1".equals(result.getCode())) {
                            courseAdapter.removeItem(courseInfo, true);
                        }
                    }
                }, getContext());
                Observable<BaseResult> observable = BaseServiceUtil.createService(ApiService.class).removeStudyRecord(courseType, courseInfo.getSingleCourseId());
                // This subscriber is local rather than the field, so reloading the list does not
                // cancel a removal in progress.
                BaseController.sendRequest(StudyRecordFragment.this, subscriber, observable);
            }
        }));
        courseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                EduColumnInfo.CourseInfo courseInfo = courseAdapter.getItem(position);
                // A single course opens the player with both the series id and the video id; any
                // other item opens the series detail page with only the series id.
                if (courseInfo.isSingleCourse()) {
                    Intent intent = new Intent(activity, LearnDataVideoPlayActivity.class);
                    intent.putExtra("id", courseInfo.getSeriesCourseId());
                    intent.putExtra("videoId", courseInfo.getSingleCourseId());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LearnDataVideoDetailActivity.class);
                    intent.putExtra("contentId", courseInfo.getSeriesCourseId());
                    activity.startActivity(intent);
                }
            }
        });
        getStudyRecords();
    }

    private void getStudyRecords() {
        // Only the newest list request should reach the adapter.
        if (subscriber != null) {
            subscriber.cancelRequest();
        }
        subscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<ListDataResult<EduColumnInfo.CourseInfo>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ListDataResult<EduColumnInfo.CourseInfo>> result) {
                if ("1".equals(result.getCode())) {
                    ListDataResult<EduColumnInfo.CourseInfo> courseInfos = result.getData();
                    if (courseInfos != null) {
                        List<EduColumnInfo.CourseInfo> dataList = courseInfos.getDataList();
                        // A non-empty page replaces the list on page 1 and is appended on later
                        // pages. For example, page 2 with hasMore true is appended, load-more
                        // stays enabled and pageNo becomes 3.
                        if (dataList != null && !dataList.isEmpty()) {
                            if (pageNo == 1) {
                                courseAdapter.updateDataList(dataList);
                            } else {
                                courseAdapter.appendData(dataList);
                            }
                            refreshLayout.setEnableLoadMore(courseInfos.isHasMore());
                            if (courseInfos.isHasMore()) {
                                pageNo++;
                            }
                            // Returning here skips the empty-data handling below.
                            return;
                        }
                    }
                    // Reached when the code is "1" but the data or its list is null or empty. Page
                    // 1 then shows the empty state; a later page only toasts the server message
                    // and keeps the rows already shown.
                    if (pageNo == 1) {
                        setContentState(STATE_EMPTY);
                    } else {
                        showToast(result.getMessage());
                    }
                } else if (pageNo == 1) {
                    // A code other than "1" puts page 1 into the error state; the empty and error
                    // views both retry through getStudyRecords.
                    setContentState(STATE_ERROR);
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onResultNull() {
                // A null result is handled like an empty page: the empty state on page 1, and a
                // toast on later pages.
                if (pageNo == 1) {
                    setContentState(STATE_EMPTY);
                } else {
                    showToast(R.string.no_response_data);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (pageNo == 1) {
                    setContentState(STATE_ERROR);
                } else {
                    showToast(R.string.no_response_data);
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are ended because either a refresh or a load-more may have
                // started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, getContext());
        // Asks for 20 items per page for this course type.
        Observable<BaseResult<ListDataResult<EduColumnInfo.CourseInfo>>> observable = BaseServiceUtil.createService(ApiService.class).getStudyRecords(pageNo, 20, courseType);
        BaseController.sendRequest(this, subscriber, observable);
    }

}
