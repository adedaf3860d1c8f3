/*
 * Lists topics in a two-column grid. The whole list is requested once from ApiService.getMotif
 * with no parameters and appended to the adapter, and tapping a cell opens
 * MotifProblemListActivity with that topic's name and id. The fragment stays registered on the
 * default EventBus from onCreate to onDestroy. Each ProblemCommit event clears the adapter and
 * repeats the request, so the grid is rebuilt rather than grown.
 */
package com.renredor.cn.renredor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.MotifProblemListActivity;
import com.renredor.cn.renredor.adapter.MotifAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.MotifEntity;
import com.renredor.cn.renredor.event.ProblemCommit;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommunityMotifFragment extends BaseStateFragment {
    private View mView;
    /**
     * Created empty in initView; items enter only through appendData in the request callback, and
     * leave through clearData in the event handler.
     */
    private MotifAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration spans onCreate to onDestroy, which is longer than the content view
        // exists, so event handling must cope with a missing adapter.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout content) {
        mView=inflater.inflate(R.layout.fragment_motif,content,false);
        // initView runs before initData because the request callback appends into mAdapter, which
        // initView creates.
        initView();
        initData();
        return  mView;
    }

    private void initView() {
        RecyclerView mRecyclerView= (RecyclerView) mView.findViewById(R.id.rlv);
        // A span count of 2 places two topics in each row.
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),2);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter=new MotifAdapter(getContext(),new ArrayList<MotifEntity>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in the adapter's current data, so it matches whatever
                // the last load appended.
                MotifEntity entity=mAdapter.getItem(position);
                Intent intent=new Intent(getActivity(), MotifProblemListActivity.class);
                intent.putExtra("title",entity.getTopicName());
                intent.putExtra("motifId",entity.getTopicId());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // No filter parameters are sent, so the server decides which topics are returned.
        HashMap<String,String> params=new HashMap<>();
        NetRequestSubscriber<BaseResult<List<MotifEntity>>> motifSubscriber=new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<List<MotifEntity>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<MotifEntity>> listBaseResult) {
                // Only code "1" is accepted; its list is appended to the existing items and does
                // not replace them.
                if ("1".equals(listBaseResult.getCode())){
                    List<MotifEntity> mList=listBaseResult.getData();
                    mAdapter.appendData(mList);
                }else{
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
        },getActivity(),true,null);
        Observable<BaseResult<List<MotifEntity>>> motifObservable= BaseServiceUtil.createService(ApiService.class).getMotif(params);
        BaseController.sendRequest(this,motifSubscriber,motifObservable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * With no thread mode given, EventBus runs this on the thread that posted the event.
     */
    @Subscribe
    public void event(ProblemCommit eventCenter){
        // mAdapter is still null if an event arrives before createContentView has run, hence the
        // check.
        if (mAdapter!=null){
            mAdapter.clearData();
        }
        // Clearing first means the reloaded list replaces the old items instead of being appended
        // after them.
        initData();
    }
}
