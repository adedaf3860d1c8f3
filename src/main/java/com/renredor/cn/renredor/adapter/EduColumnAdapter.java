/*
 * Renders one course category per row. Mode 4 rows show a series card plus up to three
 * single-course tiles. Other modes fill a nested RecyclerView, laid out as a list or a 2- or
 * 3-column grid, through CourseAdapter. Each row's all-courses control either opens the first
 * course's series detail (mode 4) or hands EduColumnListActivity the non-mode-4 columns with the
 * clicked one preselected. Because holders are recycled, every branch sets the visibility of both
 * row variants before filling them.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.EduColumnListActivity;
import com.renredor.cn.renredor.activity.LearnDataVideoDetailActivity;
import com.renredor.cn.renredor.activity.LearnDataVideoPlayActivity;
import com.renredor.cn.renredor.entity.EduColumnInfo;
import com.renredor.cn.renredor.entity.EduColumnSampleInfo;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.ArrayList;
import java.util.List;

public class EduColumnAdapter extends BaseRecyclerAdapter<EduColumnInfo> {
	/**
	 * Values for columnSource; only the family-edu value changes the searchType extra passed on,
	 * giving 2 instead of 0.
	 */
	public static final int COLUMN_SOURCE_FAMILY_EDU = 1;
	public static final int COLUMN_SOURCE_SYNC_COURSE = 2;

	/**
	 * Pixel gap read from the edu_column_item_interval dimension, used as right and bottom spacing
	 * between nested course items.
	 */
	private int itemInterval;
	private int columnSource;

	public EduColumnAdapter(Context context, List<EduColumnInfo> dataList, int columnSource) {
		super(context, dataList, R.layout.item_course_category);
		itemInterval = context.getResources().getDimensionPixelSize(R.dimen.edu_column_item_interval);
		this.columnSource = columnSource;
	}

	@Override
	public void fillData(RecyclerViewHolder holder, int position) {
		final EduColumnInfo columnInfo = getItem(position);
		holder.setOnClickListener(R.id.tv_all_course, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode 4 rows have no column list to open; a missing or empty course list makes
				// the click do nothing.
				if (columnInfo.getCategoryViewMode() == 4) {
					List<EduColumnInfo.CourseInfo> dataList = columnInfo.getCourseList();
					if (dataList == null || dataList.isEmpty()) {
						return;
					}
					EduColumnInfo.CourseInfo info = dataList.get(0);
					Intent intent = new Intent(context, LearnDataVideoDetailActivity.class);
					intent.putExtra("contentId", info.getSeriesCourseId());
					context.startActivity(intent);
				} else {
					int selectedEduColumnIndex = 0;

					ArrayList<EduColumnSampleInfo> eduColumnInfoList = new ArrayList<>();
					EduColumnSampleInfo temp = null;
					// Here dataList is the adapter's list of columns, not the course list of the
					// other branch. Mode 4 columns are skipped, so columns with modes [1, 4, 2]
					// and the third one clicked yield two entries and index 1.
					for (EduColumnInfo item : dataList) {
						if (item.getCategoryViewMode() != 4) {
							if (columnInfo.getCategoryId().equals(item.getCategoryId())) {
								temp = new EduColumnSampleInfo(item.getCategoryId(), item.getCategoryName());
								eduColumnInfoList.add(temp);
							} else {
								eduColumnInfoList.add(new EduColumnSampleInfo(item.getCategoryId(), item.getCategoryName()));
							}
						}
					}
					// temp is the entry built for the last column whose id equals the clicked one;
					// indexOf finds its position in the filtered list.
					selectedEduColumnIndex = eduColumnInfoList.indexOf(temp);

					Intent intent = new Intent(context, EduColumnListActivity.class);
					intent.putExtra("eduColumnInfoList", eduColumnInfoList);
					intent.putExtra("selectedEduColumnIndex", selectedEduColumnIndex);
					intent.putExtra("searchType", (columnSource == COLUMN_SOURCE_FAMILY_EDU) ? 2 : 0);
					context.startActivity(intent);
				}
			}
		});
		holder.setText(R.id.tv_category_name, columnInfo.getCategoryName());

		if (columnInfo.getCategoryViewMode() == 4) {// 系列课
			// The nested list is hidden, and the mode 4 block is shown only when there is at least
			// one course; the first course fills the series card and opens the series detail page.
			holder.setVisibility(R.id.rv_course, false);
			List<EduColumnInfo.CourseInfo> dataList = columnInfo.getCourseList();
			holder.setVisibility(R.id.ll_course_mode4, dataList != null && !dataList.isEmpty());
			if (dataList != null && !dataList.isEmpty()) {
				EduColumnInfo.CourseInfo info = dataList.get(0);
				View seriesCourseView = holder.getView(R.id.series_course);
				TextView tvName = seriesCourseView.findViewById(R.id.tv_name);
				TextView tvDesc = seriesCourseView.findViewById(R.id.tv_desc);
				ImageView ivCover = seriesCourseView.findViewById(R.id.iv_cover);
				ImageUtil2.showRadiusImg(context, info.getCover(), R.mipmap.pdmm_holder_style_2, R.mipmap.pdmm_holder_style_2, ivCover, DisplayUtil.dp2px(5));
				tvName.setText(info.getName());
				tvDesc.setText(info.getDesc());
				TextView tvLearnCount = seriesCourseView.findViewById(R.id.tv_learn_count);
				seriesCourseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, LearnDataVideoDetailActivity.class);
						intent.putExtra("contentId", info.getSeriesCourseId());
						context.startActivity(intent);
					}
				});
				tvLearnCount.setText(context.getString(R.string.pdmm_learn_people_count, info.getLearnCountOfUser()));

				//S1
				holder.setVisibility(R.id.single_course1, dataList.size() > 1);
				// Courses at index 1 to 3 fill the three single-course slots. Each slot's
				// visibility is set just before its size check, so a recycled row with fewer
				// courses hides leftover slots. These tiles open the player with both the series
				// id and the single-course id.
				if (dataList.size() > 1) {
					final EduColumnInfo.CourseInfo courseInfo = dataList.get(1);
					View singleCourseView = holder.getView(R.id.single_course1);
					TextView tvCourseName = singleCourseView.findViewById(R.id.tv_name);
					ImageView ivCourseCover = singleCourseView.findViewById(R.id.iv_cover);
					tvCourseName.setText(courseInfo.getName());
					ImageUtil2.showRadiusImg(context, courseInfo.getCover(), R.mipmap.pdmm_holder_style_1, R.mipmap.pdmm_holder_style_1, ivCourseCover, DisplayUtil.dp2px(5));
					singleCourseView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, LearnDataVideoPlayActivity.class);
							intent.putExtra("id", courseInfo.getSeriesCourseId());
							intent.putExtra("videoId", courseInfo.getSingleCourseId());
							context.startActivity(intent);
						}
					});
				}
				//S2
				holder.setVisibility(R.id.single_course2, dataList.size() > 2);
				if (dataList.size() > 2) {
					final EduColumnInfo.CourseInfo courseInfo = dataList.get(2);
					View singleCourseView = holder.getView(R.id.single_course2);
					TextView tvCourseName = singleCourseView.findViewById(R.id.tv_name);
					ImageView ivCourseCover = singleCourseView.findViewById(R.id.iv_cover);
					tvCourseName.setText(courseInfo.getName());
					ImageUtil2.showRadiusImg(context, courseInfo.getCover(), R.mipmap.pdmm_holder_style_1, R.mipmap.pdmm_holder_style_1, ivCourseCover, DisplayUtil.dp2px(5));
					singleCourseView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, LearnDataVideoPlayActivity.class);
							intent.putExtra("id", courseInfo.getSeriesCourseId());
							intent.putExtra("videoId", courseInfo.getSingleCourseId());
							context.startActivity(intent);
						}
					});
				}
				//S3
				holder.setVisibility(R.id.single_course3, dataList.size() > 3);
				if (dataList.size() > 3) {
					final EduColumnInfo.CourseInfo courseInfo = dataList.get(3);
					View singleCourseView = holder.getView(R.id.single_course3);
					TextView tvCourseName = singleCourseView.findViewById(R.id.tv_name);
					ImageView ivCourseCover = singleCourseView.findViewById(R.id.iv_cover);
					tvCourseName.setText(courseInfo.getName());
					ImageUtil2.showRadiusImg(context, courseInfo.getCover(), R.mipmap.pdmm_holder_style_1, R.mipmap.pdmm_holder_style_1, ivCourseCover, DisplayUtil.dp2px(5));
					singleCourseView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, LearnDataVideoPlayActivity.class);
							intent.putExtra("id", courseInfo.getSeriesCourseId());
							intent.putExtra("videoId", courseInfo.getSingleCourseId());
							context.startActivity(intent);
						}
					});
				}
			}
		} else {
			// Any other mode hides the mode 4 block and uses the nested RecyclerView instead.
			holder.setVisibility(R.id.ll_course_mode4, false);
			holder.setVisibility(R.id.rv_course, true);
			RecyclerView rvCourse = (RecyclerView) holder.getView(R.id.rv_course);
			// A recycled row may still carry the decoration added on an earlier bind, and removing
			// index 0 keeps decorations from stacking. A fresh view has none, so RecyclerView
			// throws IndexOutOfBoundsException, which is caught and logged.
			try {
				rvCourse.removeItemDecorationAt(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			rvCourse.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
					int position = parent.getChildAdapterPosition(view);
					// Every item gets right spacing, and bottom spacing is left off near the end
					// of the list. For mode 2 with 5 courses, size - 1 - position runs 4, 3, 2, 1,
					// 0, so positions 0 to 2 get a bottom gap and 3 and 4 do not. Mode 3 and
					// unknown modes use a threshold of 3, so with 6 courses only positions 0 to 2
					// get the gap.
					outRect.right = itemInterval;
					switch (columnInfo.getCategoryViewMode()) {
						case 1:
							if (position != columnInfo.getCourseList().size() - 1) {
								outRect.bottom = itemInterval;
							}
							break;
						case 2:
							if (columnInfo.getCourseList().size() - 1 - position >= 2) {
								outRect.bottom = itemInterval;
							}
							break;
						case 3:
						default:
							if (columnInfo.getCourseList().size() - 1 - position >= 3) {
								outRect.bottom = itemInterval;
							}
							break;
					}
				}
			});
			// Only modes 1 to 3 set a layout manager here; any other mode leaves whatever the view
			// already had.
			switch (columnInfo.getCategoryViewMode()) {
				case 1:
					rvCourse.setLayoutManager(new LinearLayoutManager(context));
					break;
				case 2:
					rvCourse.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
					break;
				case 3:
					rvCourse.setLayoutManager(new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false));
					break;
				default:
					break;
			}
			// A new CourseAdapter is built on each bind from the column's view mode and course
			// list.
			final CourseAdapter adapter = new CourseAdapter(context, columnInfo.getCategoryViewMode(), columnInfo.getCourseList());
			adapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {
					EduColumnInfo.CourseInfo data = adapter.getItem(position);
					// Single courses go straight to the player with the series and video ids;
					// others open the series detail page by content id.
					if (data.isSingleCourse()) {
						Intent intent = new Intent(context, LearnDataVideoPlayActivity.class);
						intent.putExtra("id", data.getSeriesCourseId());
						intent.putExtra("videoId", data.getSingleCourseId());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, LearnDataVideoDetailActivity.class);
						intent.putExtra("contentId", data.getSeriesCourseId());
						context.startActivity(intent);
					}
				}
			});
			rvCourse.setAdapter(adapter);
		}
	}
}
