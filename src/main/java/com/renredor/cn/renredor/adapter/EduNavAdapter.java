/*
 * Shows navigation entries as cover images and picks the item layout from eduType. Type 1 uses the
 * family layout and also shows each entry's name, while other types show only the cover.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.EduNavInfo;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class EduNavAdapter extends BaseRecyclerAdapter<EduNavInfo> {
	private int eduType;

	public EduNavAdapter(Context context, List<EduNavInfo> dataList, int eduType) {
		super(context, dataList);
		this.eduType = eduType;
	}

	@NonNull
	@Override
	public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The base constructor got no layout id, so the inherited itemViewLayoutId is set here
		// before the holder is inflated.
		if (eduType == 1) {
			itemViewLayoutId = R.layout.item_edu_nav_family;
		} else {
			itemViewLayoutId = R.layout.item_edu_nav;
		}
		return RecyclerViewHolder.getViewHolder(context, parent, itemViewLayoutId);
	}

	@Override
	public void fillData(RecyclerViewHolder holder, int position) {
		EduNavInfo eduNavInfo = getItem(position);
		if (eduType == 1) {
			holder.setText(R.id.tv_name, eduNavInfo.getName());
		}
		ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
		// Cover corners are rounded by 5 dp, converted to pixels.
		ImageUtil2.showRadiusImg(context, eduNavInfo.getCover(), R.mipmap.icon_img_def, R.mipmap.icon_img_def, ivCover, DisplayUtil.dp2px(5));
	}
}
