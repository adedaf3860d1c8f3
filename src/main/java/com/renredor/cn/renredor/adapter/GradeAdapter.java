/*
 * Shows grade names as tags, styled by each Grade's select flag. Tapping a tag passes its name to
 * the OnGradeSelectListener and changes no flag itself. setPosSelect moves the selection by name:
 * it clears every flag, marks the match and refreshes. The highlight therefore changes only when a
 * caller feeds the chosen name back.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.GradeEntity;
import com.renredor.cn.renredor.view.GradeSelectDialog;

import java.util.List;

public class GradeAdapter extends BaseRecyclerAdapter<GradeEntity.Grade> {

	/**
	 * Must be non-null; it receives the name of the tapped grade.
	 */
	private GradeSelectDialog.OnGradeSelectListener gradeSelectListener;

	public GradeAdapter(Context context, List<GradeEntity.Grade> dataList, @NonNull GradeSelectDialog.OnGradeSelectListener gradeSelectListener) {
		super(context, dataList, R.layout.item_grade_tv);
		this.gradeSelectListener = gradeSelectListener;

	}

	@Override
	public void fillData(RecyclerViewHolder holder, final int position) {
		TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
		tvTag.setTextColor(Color.parseColor("#ffffff"));
		if (dataList.get(position).isIsSelect()) {
			tvTag.setTextColor(Color.parseColor("#ffffff"));
			tvTag.setBackgroundResource(R.drawable.shape_flow_bg_sel2);
		} else {
			tvTag.setBackgroundResource(R.drawable.shape_flow_bg_un2);
			tvTag.setTextColor(Color.parseColor("#000000"));
		}
		holder.setText(R.id.tv_tag, dataList.get(position).getName());
		tvTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gradeSelectListener.onGradeSelect(dataList.get(position).getName());
			}
		});
	}

	public void setPosSelect(String name){
		if(dataList==null||dataList.isEmpty())return;
		int  index=-1;
		for(int i=0;i<dataList.size();i++){
			// A later match overwrites index, so with duplicate names the last one wins: names [A,
			// B, A] with name A give index 2.
			if(name.equals(dataList.get(i).getName())){
				index=i;
			}
			dataList.get(i).setIsSelect(false);
		}
		// When nothing matches, all flags stay cleared and no refresh is requested.
		if(index!=-1){
			dataList.get(index).setIsSelect(true);
			notifyDataSetChanged();
		}
	}
}
