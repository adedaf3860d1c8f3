/*
 * Shows a course outline passed in the arguments and opens the play screen for a tapped entry,
 * unless the user may not watch it. An entry that is not free is blocked with a pay dialog while
 * both Constants.IS_VIP and the bought flag are 0. An OutLineUpdate event replaces the entries and
 * the bought flag, then marks again the last entry opened here.
 */
package com.renredor.cn.renredor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.LearnDataVideoPlayActivity;
import com.renredor.cn.renredor.activity.VipActivity;
import com.renredor.cn.renredor.adapter.VideoOutLineAdapter;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.VideoDataDetail;
import com.renredor.cn.renredor.event.OutLineUpdate;
import com.renredor.cn.renredor.view.VideoPayDiaog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailOutLineFragment extends BaseFragment {
    private View mView;
    private int mIsBuy;
    private VideoOutLineAdapter mVideoOutLineAdapter;
    private String mContentId;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_outline,container,false);
        initView();
        return mView;
    }
    private void initView(){
        Bundle bundle = getArguments();
        // The arguments must hold the outline list under "outLine" as a serialized ArrayList, plus
        // the content id and the cover; isBuy defaults to 0 when absent.
        ArrayList<VideoDataDetail.OutLineBean> list = (ArrayList<VideoDataDetail.OutLineBean>) bundle.getSerializable("outLine");
        mIsBuy = bundle.getInt("isBuy",0);
        mContentId = bundle.getString("contentId");
        String cover = bundle.getString("cover");
        RecyclerView rlv = mView.findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        mVideoOutLineAdapter = new VideoOutLineAdapter(getActivity(),list,mIsBuy,cover);
        rlv.setAdapter(mVideoOutLineAdapter);
        mVideoOutLineAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Example: with IS_VIP 0, isBuy 0 and an entry whose isFree is 0, the pay dialog
                // opens and its button leads to VipActivity. A 1 in any of the three lets the
                // entry play.
                if (Constants.IS_VIP==0&&mIsBuy==0&&mVideoOutLineAdapter.getItem(position).getIsFree()==0) {
                    final VideoPayDiaog videoPayDiaog = new VideoPayDiaog(getActivity());
                    videoPayDiaog.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), VipActivity.class));
                        }
                    });
                    videoPayDiaog.show();
                    return;
                }
                // mOld remembers this entry so that an OutLineUpdate can mark it again after the
                // list is rebuilt.
                mOld = position;
                mVideoOutLineAdapter.onitemSelect(position);
                Intent intent = new Intent(getActivity(), LearnDataVideoPlayActivity.class);
                intent.putExtra("id", mContentId);
                // The video id is passed as a string by appending it to an empty string.
                intent.putExtra("videoId", mVideoOutLineAdapter.getItem(position).getVideoId() + "");
                startActivity(intent);
            }
        });
    }
    /**
     * Starts at 0, so an update that arrives before any tap marks the first entry.
     */
    private int mOld;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void event(OutLineUpdate outLineUpdate){
        // The adapter exists only after onCreateView, so events that arrive before then are
        // dropped.
        if (mVideoOutLineAdapter!=null) {
            mVideoOutLineAdapter.clearData();
            mIsBuy = outLineUpdate.getIsBuy();
            mVideoOutLineAdapter.setIsBuy(outLineUpdate.getIsBuy());
            mVideoOutLineAdapter.appendData(outLineUpdate.getOutLine());
            mVideoOutLineAdapter.onitemSelect(mOld);
        }
    }
}
