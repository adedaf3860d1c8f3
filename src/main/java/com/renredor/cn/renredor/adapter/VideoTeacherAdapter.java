/*
 * Binds each teacher entry to a row showing the teacher's name, description text and photo.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.VideoDataDetail;

import java.util.List;

public class VideoTeacherAdapter extends BaseRecyclerAdapter<VideoDataDetail.TeachersBean> {
    public VideoTeacherAdapter(Context context, List<VideoDataDetail.TeachersBean> dataList) {
        super(context, dataList, R.layout.item_video_teacher);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        VideoDataDetail.TeachersBean it = dataList.get(position);
        holder.setText(R.id.tv_teacher_name, it.getName());
        holder.setText(R.id.tv_teacher_txt, it.getDesciption());
        // The default user icon serves as both the placeholder and the failure image, so a row
        // without a loadable photo still shows an avatar.
        ImageUtil.showImg(context,it.getPhoto(),R.mipmap.icon_user_def,R.mipmap.icon_user_def, (ImageView)holder.getView(R.id.iv_teacher),1f);
    }
}
