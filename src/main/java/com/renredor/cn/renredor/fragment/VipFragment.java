/*
 * Shows one VIP card, passed as a serialized argument under "vipData": its title, its number of
 * questions and its limited-time and original prices. Six benefit tiles belong to the card, and
 * each one opens a VipContentDialog. onClick maps each tile to an index, and showDialog passes
 * that index together with the parallel images, titles and msgs arrays. The tile order in onClick
 * therefore has to match the order of the arrays.
 */
package com.renredor.cn.renredor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.VipEntity;
import com.renredor.cn.renredor.utils.AmountUtil;
import com.renredor.cn.renredor.view.ShadowDrawable;
import com.renredor.cn.renredor.view.VipContentDialog;

public class VipFragment extends BaseFragment implements View.OnClickListener{


    private View view;
    private VipEntity.VipCardsBean vipData;
    /**
     * Entries 0 to 5 of this array, msgs and titles describe the same six benefits. Adding a
     * benefit needs an entry in all three arrays and a new case in onClick.
     */
    private int[] images = new int[]{
            R.mipmap.icon_vip_content_video,
            R.mipmap.icon_vip_content_gift,
            R.mipmap.icon_vip_content_clock,
            R.mipmap.icon_vip_content_qa,
            R.mipmap.icon_vip_content_video2,
            R.mipmap.icon_vip_content_learn_data
    };

    private String[] msgs = new String[]{
            "所有教材同步课程免费，不限次数学习观看！",
            "开通VIP，免费领取价值365元育儿精选豪华礼包！",
            "开通VIP每天学习课程，打卡学习享受助学金收益！",
            "享受30次向老师提问机会，专业老师服务，妈妈问答，有问必答！",
            "全部特色课程免费学习，培养孩子学习一网打尽！",
            "课程材料，课件资料，考试试卷，知识点整理各类资料免费下载！"
    };

    private String[] titles = new String[]{
            "同步课程观看",
            "365元学霸礼包",
            "每日打卡奖励",
            "有问必答",
            "特色课程学习",
            "辅导资料下载"
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vip, container, false);
        initView();
        return view;
    }

    private void initView() {
        // getArguments() is read without a check, so the fragment expects arguments that hold a
        // VipCardsBean under "vipData".
        vipData = (VipEntity.VipCardsBean) getArguments().getSerializable("vipData");
        ShadowDrawable.setShadowDrawable((LinearLayout) view.findViewById(R.id.ll_vip_content), Color.parseColor("#ffffff"), 1, Color.parseColor("#11000000"), 7, 0, 0);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvReal = (TextView) view.findViewById(R.id.tv_real);
        TextView tvRaw = (TextView) view.findViewById(R.id.tv_raw);
        tvTitle.setText(vipData.getTitle());
        ((TextView)view.findViewById(R.id.tv_qa)).setText(vipData.getAskCount() + "次有问必答");
        // Both prices go through AmountUtil.changeF2Y2 before they are shown followed by 元.
        tvReal.setText("限时" +AmountUtil.changeF2Y2(vipData.getRealPrice()) + "元");
        tvRaw.setText("原价" +AmountUtil.changeF2Y2(vipData.getRawPrice()) + "元");
        view.findViewById(R.id.ll_video).setOnClickListener(this);
        view.findViewById(R.id.ll_365).setOnClickListener(this);
        view.findViewById(R.id.ll_clock).setOnClickListener(this);
        view.findViewById(R.id.ll_qa).setOnClickListener(this);
        view.findViewById(R.id.ll_video2).setOnClickListener(this);
        view.findViewById(R.id.ll_learn_data).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tile id maps to its index in the three arrays; any other id opens nothing.
        switch (view.getId()) {
            case R.id.ll_video:
                showDialog(0);
                break;
            case R.id.ll_365:
                showDialog(1);
                break;
            case R.id.ll_clock:
                showDialog(2);
                break;
            case R.id.ll_qa:
                showDialog(3);
                break;
            case R.id.ll_video2:
                showDialog(4);
                break;
            case R.id.ll_learn_data:
                showDialog(5);
                break;
        }
    }

    public void showDialog(int position) {
        // Entry 3 is rewritten before each dialog so that it shows this card's question count
        // instead of the fixed count in the array, matching the tv_qa text.
        msgs[3] = "享受" + vipData.getAskCount() + "次向老师提问机会，专业老师服务，妈妈问答，有问必答！";
        VipContentDialog dialog = new VipContentDialog(getContext());
        dialog.setImages(images);
        dialog.setMsgs(msgs);
        dialog.setTitles(titles);
        dialog.setPos(position);
        dialog.show();
    }

}
