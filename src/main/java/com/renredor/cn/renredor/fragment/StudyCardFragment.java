/*
 * Shows the study cards passed in the "studyCards" argument in a two-column grid. It preselects
 * the first card and shows that card's ask count. Tapping a card selects it through the adapter,
 * updates the title and count texts, and posts the chosen card on EventBus. Four content rows each
 * open VipContentDialog at index 0 to 3 of the images, titles and msgs arrays. Before showing the
 * dialog, msgs[1] is rewritten with the selected card's ask count.
 */
package com.renredor.cn.renredor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.VipCardAdapter;
import com.renredor.cn.renredor.entity.VipEntity;
import com.renredor.cn.renredor.view.ShadowDrawable;
import com.renredor.cn.renredor.view.VipContentDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StudyCardFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView tv_qa;
    private TextView tv_text;
    private VipEntity.StudyCardsBean studyCardsBean;//选中的vip卡
    /**
     * images, msgs and titles are parallel arrays read by the dialog at the same index. Their
     * order must match the positions chosen in onClick.
     */
    private int[] images = {R.mipmap.icon_vip_content_video, R.mipmap.icon_vip_content_qa, R.mipmap.icon_vip_content_video2
            , R.mipmap.icon_vip_content_learn_data};

    private String[] msgs = {"所有教材同步课程免费，不限次数学习观看！", "次向老师提问机会，专业老师服务，妈妈问答，有问必答！", "全部特色课程免费学习，培养孩子学习一网打尽！", "课程材料，课件资料，考试试卷，知识点整理各类资料免费下载！"};
    private String[] titles = {"同步课程观看", "有问必答", "特色课程学习", "辅导资料下载"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_study_card, container, false);
        initView();

        return view;
    }

    private void initView() {
        tv_qa = view.findViewById(R.id.tv_qa);
        // Needs an arguments bundle that holds an ArrayList under the key "studyCards".
        ArrayList<VipEntity.StudyCardsBean> list = (ArrayList<VipEntity.StudyCardsBean>) getArguments().getSerializable("studyCards");
        if (list != null && list.size() != 0) {
            // The first card is marked selected so the adapter shows it as chosen. A null or empty
            // list leaves studyCardsBean null, and then showDialog does nothing.
            studyCardsBean = (VipEntity.StudyCardsBean) list.get(0);
            studyCardsBean.setSelect(true);
            tv_qa.setText(studyCardsBean.getAskCOunt() + "次有问必答");
        }


        LinearLayout ll_vip_content = view.findViewById(R.id.ll_vip_content);
        ShadowDrawable.setShadowDrawable(ll_vip_content, Color.parseColor("#ffffff"), 1, Color.parseColor("#11000000"), 7, 0, 0);
        RecyclerView rlv_card = view.findViewById(R.id.rlv_card);
        rlv_card.setLayoutManager(new GridLayoutManager(getContext(), 2));
        final VipCardAdapter adapter = new VipCardAdapter(getContext(), list);
        rlv_card.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                //选中点击的item
                try {
                    // setPosSelect returns the newly chosen card. If it throws, studyCardsBean
                    // keeps the previous selection.
                    studyCardsBean = adapter.setPosSelect(pos);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                tv_text.setText(studyCardsBean.getTitle() + "尊享权限");
                tv_qa.setText(studyCardsBean.getAskCOunt() + "次有问必答");
                // Posts the card object itself, so subscribers receive it by its StudyCardsBean
                // type.
                EventBus.getDefault().post(studyCardsBean);
            }
        });
        // The tap listener set above reads tv_text only when a card is tapped, which can only
        // happen after initView has returned.
        tv_text = view.findViewById(R.id.tv_text);

        view.findViewById(R.id.ll_video).setOnClickListener(this);
        view.findViewById(R.id.ll_qa).setOnClickListener(this);
        view.findViewById(R.id.ll_video2).setOnClickListener(this);
        view.findViewById(R.id.ll_learn_data).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_video:
                // Row to index: video 0, question-and-answer 1, second video 2, learning material
                // 3.
                showDialog(0);
                break;
            case R.id.ll_qa:
                showDialog(1);
                break;
            case R.id.ll_video2:
                showDialog(2);
                break;
            case R.id.ll_learn_data:
                showDialog(3);
                break;
        }

    }


    public void showDialog(int pos) {


        // Without a selected card no dialog is shown.
        if (studyCardsBean == null) {
            return;
        }
        int askCount = studyCardsBean.getAskCOunt();

        // Rewrites the shared field each time, so the dialog text always carries the current
        // card's count. For example, an ask count of 5 gives a message starting with 享受5.
        msgs[1] = "享受" + askCount + "次向老师提问机会，专业老师服务，妈妈问答，有问必答！";

        VipContentDialog dialog = new VipContentDialog(getContext());
        dialog.setImages(images);
        dialog.setMsgs(msgs);
        dialog.setTitles(titles);
        dialog.setPos(pos);
        dialog.show();
    }
}
