/*
 * Setters store the page arrays and the start index. onCreate gives the pager an adapter that
 * inflates one page per title on demand, then jumps to the start index. The three arrays are read
 * at the same position, so all must be set before show, and images and msgs must be at least as
 * long as titles.
 */
package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renredor.cn.renredor.R;

/**
 * The VIP benefits as swipeable pages (picture, title, text from the parallel arrays), opened at
 * the tapped one.
 */
public class VipContentDialog extends Dialog {

    private int[] images;
    private String[] msgs;
    private String[] titles;
    /**
     * The default 0 opens at the first page.
     */
    private int pos;

    public VipContentDialog(Context context) {
        super(context, R.style.couponDialog);
    }

    public void setImages(int[] images) {
        this.images = images;
    }

    public void setMsgs(String[] msgs) {
        this.msgs = msgs;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_content);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // titles sets the page count; e.g. 4 titles with only 3 images fail when page
                // index 3 is built.
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the View itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with attachToRoot false and then added by hand, so the page joins the
                // container exactly once.
                View page = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vip_content_page, container, false);
                ((ImageView) page.findViewById(R.id.iv_img)).setImageResource(images[position]);
                ((TextView) page.findViewById(R.id.tv_title)).setText(titles[position]);
                ((TextView) page.findViewById(R.id.tv_msg)).setText(msgs[position]);
                // The page must be in the container before the pager can lay it out.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are taken out, so only those near the current page stay in
                // the container.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so there are pages to choose from. ViewPager clamps a pos past
        // the end to the last page and a negative pos to 0.
        vp.setCurrentItem(pos);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
