/*
 * Binds article entries into item_good_txt rows with a title, read and favourite counts, and a
 * rounded cover image.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.GoodTxt;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class GoodTxtAdapter extends BaseRecyclerAdapter<GoodTxt.DataListBean> {
	public GoodTxtAdapter(Context context, List<GoodTxt.DataListBean> dataList) {
		super(context, dataList, R.layout.item_good_txt);
	}

	@Override
	public void fillData(RecyclerViewHolder holder, int position) {
		GoodTxt.DataListBean goodTxt = dataList.get(position);
		holder.setText(R.id.tv_name, goodTxt.getTitle());
		// Each count is followed by two spaces and a label, so a view count of 12 shows as "12
		// 阅读".
		holder.setText(R.id.tv_watch, goodTxt.getViewCount() + "  阅读");
		holder.setText(R.id.tv_collect, goodTxt.getFollowCount() + "  收藏");
		// The cover corner radius is passed as 20.
		ImageUtil2.showRadiusImg(context, goodTxt.getCoverImage(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv_img), 20);
	}

}
