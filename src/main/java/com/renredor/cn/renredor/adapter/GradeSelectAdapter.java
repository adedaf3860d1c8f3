/*
 * Lists grade groups, each with a title and a nested three-column GradeAdapter over its grades.
 * The selected grade name is held here and applied to every group on each bind. setName stores a
 * new name and rebinds all groups, so the highlight follows it.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.GradeEntity;
import com.renredor.cn.renredor.view.GradeSelectDialog;

import java.util.List;

public class GradeSelectAdapter extends BaseRecyclerAdapter<GradeEntity> {
	private String name;
	private GradeSelectDialog.OnGradeSelectListener onGradeSelectListener;

	public GradeSelectAdapter(Context context, List<GradeEntity> dataList, String name, @NonNull GradeSelectDialog.OnGradeSelectListener onGradeSelectListener) {
		super(context, dataList, R.layout.item_grade_select);
		this.name = name;
		this.onGradeSelectListener = onGradeSelectListener;

	}

	@Override
	public void fillData(RecyclerViewHolder holder, int position) {
		holder.setText(R.id.tv_title, dataList.get(position).getTitle());
		RecyclerView rlv = (RecyclerView) holder.getView(R.id.rlv);

		rlv.setLayoutManager(new GridLayoutManager(context,3));
		// A fresh inner adapter is built on every bind. setPosSelect runs after setAdapter, so its
		// refresh redraws the list that is already attached.
		GradeAdapter adapter =
				new GradeAdapter(context, dataList.get(position).getGrades(), onGradeSelectListener);
		rlv.setAdapter(adapter);
		adapter.setPosSelect(name);
	}

	//年级select
	public void setName(String name) {
		// Rebinding every row reapplies the new name to all the nested grade lists.
		this.name = name;
		notifyDataSetChanged();
	}




}
