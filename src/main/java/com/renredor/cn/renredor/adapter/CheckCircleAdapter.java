/*
 * Shows circles waiting for review in item_check_circle rows, with name, banner and a duration
 * label built from the term code. As in the agency review list, the pass and reject buttons send
 * the circle id with code 2 or 3 to the listener given to setOnclick. Clicks call the listener
 * field directly, so it must be set before the buttons are tapped.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.CheckCircleEntity;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class CheckCircleAdapter extends BaseRecyclerAdapter<CheckCircleEntity.DataBean> {

    public void setOnclick(InteCeptOnclick onclick) {
        this.onclick = onclick;
    }

    /**
     * Read at click time by every row's handlers, so replacing it through setOnclick also changes
     * rows already bound.
     */
    public InteCeptOnclick onclick;

    public CheckCircleAdapter(Context context, List<CheckCircleEntity.DataBean> dataList) {
        super(context, dataList, R.layout.item_check_circle);

    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        // Captured by the click listeners below, so each row's buttons report that row's circle
        // id.
        final CheckCircleEntity.DataBean dataBean = dataList.get(position);
        holder.setText(R.id.tv_title, dataBean.getName());
        ImageUtil2.showRadiusImg(context, dataBean.getBanner(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv_img), 0);

        // Maps the term code to a duration label: 1 permanent, 2 one month, 3 half a year, 4 one
        // year. Any other value, such as 0 or 5, shows the error label. Every branch writes the
        // view, so a recycled row never keeps the previous circle's text.
        switch (dataBean.getTerm()) {
            case 1:
                holder.setText(R.id.tv_time, "永久");
                break;
            case 2:
                holder.setText(R.id.tv_time, "一个月");
                break;
            case 3:
                holder.setText(R.id.tv_time, "半年");
                break;
            case 4:
                holder.setText(R.id.tv_time, "一年");
                break;
            default:
                holder.setText(R.id.tv_time, "异常");
        }

        // Code 2 means the circle passes and code 3 (below) means it is rejected. The callback
        // receives the circle id, not the list position.
        holder.setOnClickListener(R.id.btn_pass, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通过
                onclick.onClick(dataBean.getId(), 2);
            }
        });
        holder.setOnClickListener(R.id.btn_pass_no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不通过
                onclick.onClick(dataBean.getId(), 3);
            }
        });
    }

    public interface InteCeptOnclick {
        //2,通过，3，不通过
        void onClick(String id, int type);
    }

}
