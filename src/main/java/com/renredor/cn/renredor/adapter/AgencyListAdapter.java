/*
 * Lists agencies with an avatar, name, optional auth tag, follow state, address and summary, and
 * can also show each agency's circles. Tapping follow sends a follow request for that agency. On
 * code "1", the server's returned state is written into the item and the whole list is refreshed.
 * Subscribers are kept per agency id in subscriberMap, so repeated taps on one agency reuse a
 * single subscriber.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.dev.kit.basemodule.util.StringUtil;
import com.dev.kit.basemodule.util.ToastUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.AgencyInfo;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构 适配器
 */
public class AgencyListAdapter extends BaseRecyclerAdapter<AgencyInfo> {

    /**
     * False by default; it must be set through setShowCircleAndCourse before rows are bound to
     * take effect.
     */
    private boolean showCircleAndCourse;

    public AgencyListAdapter(Context context, List<AgencyInfo> list) {
        super(context, list, R.layout.item_agency);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        final AgencyInfo info = getItem(position);
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageUtil2.showRadiusImg(context, info.getAvatar(), R.mipmap.icon_logo, R.mipmap.icon_logo, ivAvatar, DisplayUtil.dp2px(5.0f));
        holder.setText(R.id.tv_name, info.getName());
        // This first visibility check uses the raw tag, but the trimmed check below always
        // overrides it, so a tag of only spaces such as "  " ends up hidden.
        holder.setVisibility(R.id.tv_auth_tag, !StringUtil.isEmpty(info.getAuthTag()));
        if (!StringUtil.isEmpty(StringUtil.getTrimText(info.getAuthTag()))) {
            holder.setText(R.id.tv_auth_tag, info.getAuthTag());
            holder.setVisibility(R.id.tv_auth_tag, true);
        } else {
            holder.setVisibility(R.id.tv_auth_tag, false);
        }
        TextView tvFollow = holder.getView(R.id.tv_follow);
        // Text and colour both follow isHasFollow, with grey text for an agency already followed.
        tvFollow.setText(info.isHasFollow() ? R.string.concerned : R.string.concern);
        tvFollow.setTextColor(context.getResources().getColor(info.isHasFollow() ? R.color.color_common_text_grey : R.color.color_common_text));
        holder.setText(R.id.tv_address, info.getAddress());
        holder.setText(R.id.tv_summary, info.getSummary());
        holder.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item captured at bind time, so the tap acts on this row's agency.
                collectAgency(info);
            }
        });
        // When the flag is false, ll_circle_course and tv_circles are not touched here.
        if (showCircleAndCourse) {
            holder.setVisibility(R.id.ll_circle_course, !StringUtil.isEmpty(info.getCircles()));
            holder.setText(R.id.tv_circles, info.getCircles());
        }
    }

    /**
     * Keyed by agency id. Entries are only added, never removed, so each agency keeps one
     * subscriber for the adapter's lifetime.
     */
    private Map<String, NetRequestSubscriber<BaseResult<CollectState>>> subscriberMap = new HashMap<>();

    /**
     * Synchronized on the adapter, so lookup and insertion in subscriberMap do not interleave.
     */
    private synchronized void collectAgency(final AgencyInfo info) {
        NetRequestSubscriber<BaseResult<CollectState>> subscriber = subscriberMap.get(info.getId());
        if (subscriber != null) {
            // An existing subscriber has cancelRequest called on it and is then reused for the new
            // request sent below.
            subscriber.cancelRequest();
        } else {
            subscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<CollectState>>() {
                @Override
                public void onSuccess(@NonNull BaseResult<CollectState> result) {
                    if ("1".equals(result.getCode())) {
                        // The follow state comes from the server's isRes value and is not toggled
                        // locally.
                        info.setHasFollow(result.getData().isRes());
                        // Refreshes every row, not only the tapped one.
                        notifyDataSetChanged();
                    } else {
                        // For any code other than "1", the server's own message is shown.
                        ToastUtil.showToast(context, result.getMessage());
                    }
                }

                @Override
                public void onResultNull() {
                    ToastUtil.showToast(context, R.string.no_response_data);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast(context, R.string.error_net_request_failed);
                }
            }, context);
            subscriberMap.put(info.getId(), subscriber);
        }
        Map<String, String> params = new HashMap<>();
        params.put("contentId", info.getId());
        // A fixed contentType sent with every follow request from this adapter.
        params.put("contentType", "qz_org");
        BaseController.sendRequest(subscriber, BaseServiceUtil.createService(ApiService.class).follow(params));
    }

    public void setShowCircleAndCourse(boolean showCircleAndCourse) {
        this.showCircleAndCourse = showCircleAndCourse;
    }
}
