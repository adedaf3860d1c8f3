/*
 * Turning is done by a Runnable that posts itself again. setAdapter and attaching to a window
 * cancel any pending turn and post a new one only when there are at least two items, and detaching
 * cancels it. Each turn wraps back to page 0 after the last page. The title follows the selected
 * page through the page-change listener, and setAdapter binds page 0's title directly.
 */
package com.lany.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for lany's BannerView (not served by any registry here): a ViewPager of the adapter's
 * images, the current item's title at the bottom, turning to the next page every 4 s while shown.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BannerView extends FrameLayout {
    private final ViewPager pager;
    private final TextView title;
    private BannerAdapter adapter;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.items.size());
            postDelayed(this, 4000);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.bindTitle(title, adapter.items.get(position));
            }
        });
    }

    public void setAdapter(final BannerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                adapter.bindImage(image, adapter.items.get(position));
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.onItemClicked(position, adapter.items.get(position));
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (!adapter.items.isEmpty()) {
            adapter.bindTitle(title, adapter.items.get(0));
        }
        startTurning();
    }

    private void startTurning() {
        removeCallbacks(turn);
        if (adapter != null && adapter.items.size() > 1) {
            postDelayed(turn, 4000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
