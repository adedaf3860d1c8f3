/*
 * Fills each teacher row with the name and a rounded avatar (radius 10), using the default user
 * icon for both fallback images.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.AgencyTeacher;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

/**
 * 机构 适配器
 */
public class AgencyTeachersAdapter extends BaseRecyclerAdapter<AgencyTeacher> {

    public AgencyTeachersAdapter(Context context, List<AgencyTeacher> list) {
        super(context, list, R.layout.item_agency_teacher);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        AgencyTeacher teacher = dataList.get(position);
        ImageUtil2.showRadiusImg(context, teacher.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, holder.getView(R.id.iv_img), 10);

        holder.setText(R.id.tv_name, teacher.getName());
    }

}
