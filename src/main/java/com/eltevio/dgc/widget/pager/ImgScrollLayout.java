package com.eltevio.dgc.widget.pager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.MainImgsInfo;

import java.util.ArrayList;
import java.util.List;

import selnotia.zbzq.R;

/**
 * The home carousel: slides of images with their titles, turning on their own while started.
 */
public class ImgScrollLayout extends FrameLayout implements ViewPager.OnPageChangeListener {
    static final int SCROLL_INTERVAL = 4000;

    private final ViewPager pager;
    private final TextView titleView;
    private final Handler handler = new Handler();
    private final List<String> titles = new ArrayList<String>();
    private final List<String> imgIds = new ArrayList<String>();
    private boolean scrolling = false;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!imgIds.isEmpty()) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % imgIds.size());
            }
            handler.postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public ImgScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setPadding(12, 6, 12, 6);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(this);
    }

    public void setImages(List<MainImgsInfo> slides, List<String> titles, List<String> imgIds) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.imgIds.clear();
        this.imgIds.addAll(imgIds);
        pager.setAdapter(new SlideAdapter());
        onPageSelected(0);
    }

    public void startAutoScroll() {
        if (!scrolling) {
            scrolling = true;
            handler.postDelayed(next, SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    public void onPageSelected(int position) {
        titleView.setText(position < titles.size() ? titles.get(position) : "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(ImageUrls.getUrl(getContext(), R.string.comm_cut_img_url, imgIds.get(position)))
                    .placeholder(R.drawable.shop_default).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
