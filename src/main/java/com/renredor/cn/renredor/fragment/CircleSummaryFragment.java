/*
 * Shows the introduction of one circle: the circle id comes from the fragment arguments, the
 * summary is fetched through ApiService.getCircleSummary, and the response fills the summary texts
 * and the agency's avatar, name, type and follow label. The agency id is stored from that response
 * and reused by both click targets. Tapping the agency row opens AgencyActivity with that id, and
 * tapping the follow label sends a follow request and relabels itself from the returned state. The
 * fragment must be created with an arguments Bundle holding "id", and agencyId stays null until a
 * summary with an agency has arrived.
 */
package com.renredor.cn.renredor.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.AgencyActivity;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.AgencyInfo;
import com.renredor.cn.renredor.entity.CircleSummary;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.utils.ImageUtil2;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子简介页面
 */

public class CircleSummaryFragment extends BaseFragment {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_can_get)
    TextView tvCanGet;
    @BindView(R.id.tv_fit_user)
    TextView tvFitUser;
    @BindView(R.id.tv_concern)
    TextView tvConcern;

    /**
     * Circle id read from the "id" argument in initView and sent to the server as "circleId".
     */
    public String id;
    /**
     * Set only in disPlayCircleInfo when the summary carries an agency; it is both the "id" extra
     * for AgencyActivity and the "contentId" of the follow request, so it is null before that.
     */
    public String agencyId;
    public View view;
    Unbinder unbinder;
    /**
     * Kept between taps so that a new follow request can cancel the one still pending.
     */
    private NetRequestSubscriber<BaseResult<CollectState>> followSubscriber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_summary, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView has to come first because initData reads id, which initView copies out of the
        // arguments.
        initView();
        initData();
        return view;
    }

    /**
     * A response counts as success only when its code is "1"; any other code, an empty result or
     * an error all end in the same generic failure toast.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", id);

        NetRequestSubscriber<BaseResult<CircleSummary>> subscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<CircleSummary>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CircleSummary> baseResult) {
                // Comparing from the literal side means a null code falls into the failure branch
                // instead of throwing.
                if ("1".equals(baseResult.getCode())) {
                    disPlayCircleInfo(baseResult.getData());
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
        }, getContext(), true, null);

        Observable<BaseResult<CircleSummary>> observable = BaseServiceUtil.createService(ApiService.class).getCircleSummary(map);
        BaseController.sendRequest(this, subscriber, observable);
    }

    private void initView() {
        // getArguments() is null if the fragment was added without a Bundle, and this line would
        // then throw.
        id = getArguments().getString("id");
    }

    /**
     * The three summary texts are always written, but the agency views are written only when an
     * agency is present; otherwise they keep their layout defaults and agencyId stays unset.
     */
    private void disPlayCircleInfo(CircleSummary circleSummary) {
        tvSummary.setText(circleSummary.getOwnerSummary());
        tvCanGet.setText(circleSummary.getAffect());
        tvFitUser.setText(circleSummary.getForUsers());

        AgencyInfo agency = circleSummary.getAgency();
        if (agency != null) {
            agencyId = agency.getId();
            tvName.setText(agency.getName());
            ImageUtil2.showRadiusImg(getContext(), agency.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, ivImg, 10);
            tvType.setText(agency.getType());
            // hasFollow true gives the "concerned" text in the normal text colour, and false gives
            // "concern" in grey; the label is enabled only here, once agencyId is known.
            tvConcern.setText(agency.isHasFollow() ? R.string.concerned : R.string.concern);
            tvConcern.setTextColor(agency.isHasFollow() ? getResources().getColor(R.color.color_common_text) : getResources().getColor(R.color.color_common_text_grey));
            tvConcern.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves both bound views and branches on the clicked view's id.
     */
    @OnClick({R.id.rl_agency, R.id.tv_concern})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_concern:
                collectionAgency();
                break;
            case R.id.rl_agency:
                Intent intent = new Intent(getContext(), AgencyActivity.class);
                intent.putExtra("id", agencyId);
                startActivity(intent);
                break;
        }
    }

    private void collectionAgency() {

        // Cancelling the earlier subscriber means repeated taps leave only the latest request able
        // to update the label.
        if (followSubscriber != null) {
            followSubscriber.cancelRequest();
        }
        Map<String, String> map = new HashMap<>();
        map.put("contentId", agencyId);
        // The content type is sent as a fixed string together with the agency id.
        map.put("contentType", "qz_org");
        followSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<CollectState>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CollectState> baseResult) {
                if ("1".equals(baseResult.getCode())) {
                    CollectState collectState = baseResult.getData();
                    // The returned flag decides the label: isRes() true shows "concerned", false
                    // shows "concern"; the text colour is left as it was.
                    tvConcern.setText(collectState.isRes() ? R.string.concerned : R.string.concern);
                } else {
                    // Unlike initData, a non-"1" code here shows the server's own message rather
                    // than a fixed string.
                    showToast(baseResult.getMessage());
                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.no_response_data);
            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.error_net_request_failed);
            }
        }, getContext());
        Observable<BaseResult<CollectState>> observable = BaseServiceUtil.createService(ApiService.class).follow(map);
        BaseController.sendRequest(this, followSubscriber, observable);
    }
}
