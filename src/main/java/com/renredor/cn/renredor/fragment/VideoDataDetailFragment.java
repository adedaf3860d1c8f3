/*
 * Shows a course description taken from a serialized VideoDataDetail passed under the "detail"
 * argument, either as an image or as text. onCreateView inflates the layout and fills it right
 * away through initView. If there are no arguments or no detail, the layout stays as it was
 * inflated.
 */
package com.renredor.cn.renredor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.VideoDataDetail;

public class VideoDataDetailFragment extends BaseFragment {

    private View contentView;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_video_data_detail, container, false);
        initView();
        return contentView;
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        VideoDataDetail dataDetail = (VideoDataDetail) arguments.getSerializable("detail");
        if (dataDetail == null) {
            return;
        }
        // The image wins: when it is set, it is shown and the text block is hidden. Otherwise the
        // description text is filled in and the image view is hidden.
        if (!StringUtil.isEmpty(dataDetail.getCourseDescriptionImg())) {
            ImageUtil.showOriginalPicture((ImageView) contentView.findViewById(R.id.iv_course_desc), dataDetail.getCourseDescriptionImg());
            contentView.findViewById(R.id.ll_course_text_desc).setVisibility(View.GONE);
        } else {
            ((TextView) contentView.findViewById(R.id.tv_content_txt)).setText(dataDetail.getCourseDescription());
            contentView.findViewById(R.id.iv_course_desc).setVisibility(View.GONE);
        }
    }
}
