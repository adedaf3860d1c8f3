/*
 * Shows course cards in one of several layouts chosen by viewMode at construction:
 * onCreateViewHolder picks the layout, and fillData adjusts text, placeholder and a remove button
 * to match. viewMode 5 is a removable-list mode that reports clicks through RemoveItemListener.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.EduColumnInfo;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class CourseAdapter extends BaseRecyclerAdapter<EduColumnInfo.CourseInfo> {

    private int viewMode;//样式

    private RemoveItemListener removeItemListener;

    public CourseAdapter(Context context, int viewMode, List<EduColumnInfo.CourseInfo> dataList) {
        // No layout is passed to the base class here; onCreateViewHolder sets itemViewLayoutId
        // itself.
        super(context, dataList);
        this.viewMode = viewMode;
    }

    public CourseAdapter(Context context, int viewMode, List<EduColumnInfo.CourseInfo> dataList,RemoveItemListener listener) {
        super(context, dataList);
        this.viewMode = viewMode;
        this.removeItemListener=listener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout; modes 0, 5 and any other unlisted
        // value use the column-detail layout.
        switch (viewMode) {
            case 1:
                itemViewLayoutId = R.layout.item_course_style1;
                break;
            case 2:
                itemViewLayoutId = R.layout.item_course_style2;
                break;
            case 3:
                itemViewLayoutId = R.layout.item_course_style3;
                break;
            case 0:
            default:
                itemViewLayoutId = R.layout.item_course_style1_for_column_detail;
                break;
        }
        return RecyclerViewHolder.getViewHolder(context, parent, itemViewLayoutId);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, final int position) {
        EduColumnInfo.CourseInfo item = getItem(position);
        TextView textView = holder.getView(R.id.tv_name);
        holder.setText(R.id.tv_name, item.getName());
        // Mode 3 sets only name and cover, skipping description and learn count. In the other
        // modes the name gets two lines when there is no description and one line when there is.
        if (viewMode != 3) {
            if (StringUtil.isEmpty(item.getDesc())) {
                textView.setMaxLines(2);
            } else {
                textView.setMaxLines(1);
            }
            holder.setText(R.id.tv_desc, item.getDesc());
            // Mode 5 hides the learn count instead of filling it.
            if(viewMode!=5) {
                holder.setText(R.id.tv_learn_count, context.getString(R.string.pdmm_learn_people_count, item.getLearnCountOfUser()));
            }else{
                holder.setVisibility(R.id.tv_learn_count,false);
            }
        }

        ImageView imageView = holder.getView(R.id.iv_cover);

        int placeholderRes;
        // Modes 1 and 3 have their own placeholders; every other mode, including 0 and 5, uses the
        // style-2 placeholder.
        switch (viewMode) {
            case 1:
                placeholderRes = R.mipmap.pdmm_holder_style_1;
                break;
            case 3:
                placeholderRes = R.mipmap.pdmm_holder_style_3;
                break;
            case 2:
            default:
                placeholderRes = R.mipmap.pdmm_holder_style_2;
                break;
        }
        // The corner radius is 5dp converted to pixels for the current screen.
        ImageUtil2.showRadiusImg(context, item.getCover(), placeholderRes, placeholderRes, imageView, DisplayUtil.dp2px(5));

        // The remove button is shown only when a listener was given and the mode is 5; the click
        // passes the position from the time of binding.
        if(removeItemListener!=null&&viewMode==5){
            holder.setVisibility(R.id.iv_remove,true);
            holder.setOnClickListener(R.id.iv_remove, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItemListener.removeItem(position);
                }
            });
        }
    }

    public interface RemoveItemListener{
        void removeItem(int position);
    }
}
