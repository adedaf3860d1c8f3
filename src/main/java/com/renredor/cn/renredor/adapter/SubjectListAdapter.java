/*
 * Binds theme list entries to a fixed item layout through the base recycler adapter, showing the
 * title and a rounded banner and choosing between a free label and a locked icon. The flag given
 * to the constructor makes every entry show as free, whatever its own free value is.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.ThemeList;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class SubjectListAdapter extends BaseRecyclerAdapter<ThemeList.DataBean> {
    boolean hasJion;

    public SubjectListAdapter(Context context, List<ThemeList.DataBean> mList, boolean hasJion) {
        super(context, mList, R.layout.item_theme);
        this.hasJion=hasJion;
    }

    @Override
    public void fillData(final RecyclerViewHolder draweeHolder, int position) {
        ThemeList.DataBean dateBean=dataList.get(position);
        // The edit label is made visible on every row.
        draweeHolder.setVisibility(R.id.tv_edit,true);
        draweeHolder.setText(R.id.tv_title,dateBean.getTitle());
        ImageUtil2.showRadiusImg(context,dateBean.getBanner(), R.mipmap.icon_img_def,R.mipmap.icon_img_def,(ImageView)draweeHolder.getView(R.id.iv_img),10);
        // The free label shows when the entry's free field equals 1 or the constructor flag is
        // true; otherwise the locked icon shows. Both branches set both views because rows are
        // reused.
        if (dateBean.getFree()==1||hasJion){
            draweeHolder.setVisibility(R.id.tv_free,true);
            draweeHolder.setVisibility(R.id.iv_un_free,false);
        }else {
            draweeHolder.setVisibility(R.id.tv_free,false);
            draweeHolder.setVisibility(R.id.iv_un_free,true);
        }
    }

}
