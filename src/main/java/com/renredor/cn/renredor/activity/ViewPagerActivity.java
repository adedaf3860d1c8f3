/*
 * Shows a full-screen guide of three swipeable image pages, with a privacy dialog on top that must
 * be answered before the guide can be used. The pages are inflated into guideViewList, which the
 * inner pager adapter reads for both its count and its views. The page-change listener shows the
 * start button only on the last page. Pressing that button opens the login screen, stores isFirst
 * as false through CacheManager and closes this screen.
 */
package com.renredor.cn.renredor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.view.PrivacyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class ViewPagerActivity extends Activity {

    private Button mStart_btn;//启动
    private List<View> guideViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView or Android throws, so the
        // window setup comes ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = View.inflate(this, R.layout.activity_viewpager, null);
        setContentView(view);

        initView();
        PrivacyDialog dialog = new PrivacyDialog(this);
        // The dialog is not cancelable, so back presses and outside touches cannot close it, and
        // the user has to press one of its two buttons.
        dialog.setCancelable(false);
        dialog.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        dialog.dismiss();
                        // Declining ends the whole process, not just this activity.
                        System.exit(0);
                        break;
                    case R.id.tv_commit:
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 初始化控件
     */
    protected void initView() {

        ViewPager pager = findViewById(R.id.vp);


        mStart_btn =  findViewById(R.id.btn_into);


        mStart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewPagerActivity.this, LoginActivity.class);
                startActivity(intent);
                // Writes false to the isFirst cache key before the guide finishes.
                CacheManager.setBooleanValue("isFirst", false);
                finish();
            }
        });
        // The list must be filled before setAdapter, because getCount reads its size.
        initData();
        pager.setAdapter(new GuideAdapter());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("position:" + position);
                // With three pages the last index is 2; swiping back to page 0 or 1 hides the
                // button again.
                if (position == guideViewList.size() - 1) {
                    mStart_btn.setVisibility(View.VISIBLE);
                } else {
                    mStart_btn.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                System.out.println("state:" + state);

            }
        });
    }


    /**
     * 初始化数据
     */
    protected void initData() {
        // All three pages come from the same layout and differ only in the image set below; the
        // third page also shows iv_start.
        guideViewList.add(LayoutInflater.from(this).inflate(R.layout.layout_guide, null));
        guideViewList.add(LayoutInflater.from(this).inflate(R.layout.layout_guide, null));
        guideViewList.add(LayoutInflater.from(this).inflate(R.layout.layout_guide, null));

        ImageView iv1 = guideViewList.get(0).findViewById(R.id.iv_guide);
        iv1.setImageResource(R.mipmap.ic_guide_1);
        ImageView iv2 = guideViewList.get(1).findViewById(R.id.iv_guide);
        iv2.setImageResource(R.mipmap.ic_guide_2);
        ImageView iv3 = guideViewList.get(2).findViewById(R.id.iv_guide);
        iv3.setImageResource(R.mipmap.ic_guide_3);
        View btn = guideViewList.get(2).findViewById(R.id.iv_start);
        btn.setVisibility(View.VISIBLE);

    }

    /**
     * viewpager适配器
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are identified by the view instance itself, which is what instantiateItem
            // returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same cached view is added again each time it is needed. destroyItem removes it
            // from the container, so it has no parent when it is added back, and Android refuses
            // to add a view that already has a parent.
            View view = guideViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);

        }
    }
}
