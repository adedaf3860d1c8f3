/*
 * Lets the user pick one gift package from a server list and returns the choice to the caller with
 * result code 2. createContentView inflates the layout and reads the preselected gift id from the
 * intent. It then sets up the list and requests the gifts; the response marks the matching gift as
 * selected before the entries are appended to the adapter. Tapping an item returns its id and
 * name. The cancel control returns the id "0", and the back arrow finishes without setting any
 * result.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseStateViewActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.GiftSelectAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.GiftEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftActivity extends BaseStateViewActivity implements View.OnClickListener {


    private GiftSelectAdapter mAdapter;
    private RecyclerView mRlv;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout container) {
        mView = inflater.inflate(R.layout.activity_gift, container, false);
        // initView must run before initData, because the response callback reads mGiftId and
        // appends into mAdapter, and both are set in initView.
        initView();
        initData();
        return mView;
    }

    private String mGiftId;

    private void initView() {
        // This is null when the caller passes no gift id, and in that case no entry is
        // preselected.
        mGiftId = getIntent().getStringExtra("giftId");
        ((TextView) (findViewById(R.id.tv_title))).setText("选择礼包");
        mView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        mRlv = mView.findViewById(R.id.rlv);
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GiftSelectAdapter(this, new ArrayList<>());
        mRlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent();
                intent.putExtra("giftId", mAdapter.getItem(position).getId());
                intent.putExtra("giftName", mAdapter.getItem(position).getName());
                // The item handler and the cancel handler both return result code 2; this path
                // adds giftId and giftName from the tapped entry.
                setResult(2, intent);
                finish();
            }
        });
    }

    private void initData() {
        // The gift list request carries no parameters, so the map is passed empty.
        Map<String, String> paramsAndHeaders = new HashMap<>();
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<List<GiftEntity>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<GiftEntity>> value) {
                // A code of "1" marks success. Any other code only shows the failure toast and
                // leaves the list unchanged, and a success with null data is ignored without a
                // message.
                if ("1".equals(value.getCode())) {
                    if (value.getData() != null) {
                        List<GiftEntity> data = value.getData();
                        if (mGiftId != null) {
                            // Only the first entry whose id equals mGiftId is marked, and then the
                            // loop stops; when nothing matches, nothing is selected.
                            for (GiftEntity entity : data) {
                                if (mGiftId.equals(entity.getId())) {
                                    entity.setSelect(true);
                                    break;
                                }
                            }
                        }
                        mAdapter.appendData(data);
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getGiftList(paramsAndHeaders));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_cancle:
                Intent intent1 = new Intent();
                // Cancel still returns a result: the id "0" is sent with no gift name.
                intent1.putExtra("giftId", "0");
                setResult(2, intent1);
                finish();
                break;
        }
    }
}
