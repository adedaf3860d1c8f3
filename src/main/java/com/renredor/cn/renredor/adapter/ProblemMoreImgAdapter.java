/*
 * Binds list items that carry more than one image, showing their text fields above a nested
 * three-column grid of the images. The hosting delegation adapter asks isForViewType whether this
 * delegate handles an item, then calls onCreateViewHolder and onBindViewHolder. A tap on the
 * delete button reports the item id to the OnAdapterClickIntercept given through setOnClick. A tap
 * on the row, or on any image in the grid, opens ProblemDetailActivity with the same id.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.ProblemDetailActivity;
import com.renredor.cn.renredor.entity.ProblemEntity;

import org.jetbrains.annotations.NotNull;

public class ProblemMoreImgAdapter extends AdapterDelegate<ProblemEntity.DataListBean, ProblemMoreImgAdapter.ViewHolder> {



    /**
     * Receives delete taps; it must be set through setOnClick before any delete button can be
     * tapped, because the listener calls it directly.
     */
    OnAdapterClickIntercept onClick;

    public void setOnClick(OnAdapterClickIntercept onClick) {
        this.onClick = onClick;
    }


    /**
     * Context for the grid layout manager, the nested ImgAdapter and starting the detail activity.
     */
    Context context;

    public ProblemMoreImgAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes only items with two or more images; items with exactly one image go to
     * ProblemSingleImgAdapter, and items with no images and no video go to ProblemTxtAdapter.
     */
    @Override
    public boolean isForViewType(ProblemEntity.DataListBean item, int position) {
        //多图
        return item.getImages() != null && item.getImages().size() > 1;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, int position, final ProblemEntity.DataListBean data) {
        viewHolder.tv_name.setText(data.getAuthorName());
        viewHolder.tv_title.setText(data.getTitle());
        viewHolder.tv_time.setText(data.getCreateTime());
        viewHolder.tv_collect_num.setText("收藏" + data.getFollowCount());
        viewHolder.tv_answer_num.setText("回答" + data.getAnswerCount());
        viewHolder.tv_content.setText(data.getContent());
        // A new layout manager and ImgAdapter are created on every bind, so a recycled row always
        // shows the current item's images; with 3 columns, 5 images fill two rows.
        viewHolder.rlv.setLayoutManager(new GridLayoutManager(context, 3));
        final ImgAdapter imgAdapter=new ImgAdapter(context,data.getImages());
        viewHolder.rlv.setAdapter(imgAdapter);
        // The delete button shows only for items flagged isCanDelete.
        viewHolder.tv_delete.setVisibility(data.isCanDelete()?View.VISIBLE:View.GONE);
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped view and the item id; the callback's owner carries out the
                // delete.
                onClick.onclick(v,data.getId());
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ProblemDetailActivity.class);
                intent.putExtra("problemId",data.getId());
                context.startActivity(intent);
            }
        });
        // A tap on any image in the grid opens the same detail screen as the row, whichever image
        // position was tapped.
        imgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(context,ProblemDetailActivity.class);
                intent.putExtra("problemId",data.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Inflates item_variety_problem4 against the parent for layout params without attaching it;
     * the RecyclerView attaches the row itself.
     */
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // 这里是填充不同布局ViewHolder的地方，这里最好可以把xml嵌套进可重用的xml页面来实现
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_variety_problem4, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * Views of one multi-image row, looked up once; rlv is the nested RecyclerView that holds the
     * image grid.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_delete;
        public TextView tv_name;
        public TextView tv_content;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_collect_num;
        public TextView tv_answer_num;
        public RecyclerView rlv;

        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            tv_delete=itemView.findViewById(R.id.tv_delete);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_content=itemView.findViewById(R.id.tv_content);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_collect_num=itemView.findViewById(R.id.tv_collect_num);
            tv_answer_num=itemView.findViewById(R.id.tv_answer_num);
            rlv=itemView.findViewById(R.id.rlv);
        }
    }
}
