/*
 * Shows the same image URLs in two pagers: an auto-playing Banner, and a ViewPager whose pages are
 * inflated views with the images loaded into them. The banner's page-change listener drives the
 * ViewPager by scrolling it to the banner's fractional position, so the ViewPager follows the
 * banner. All setup happens in initEvent, which needs the bound views and starts the banner last.
 */
package com.eltedex.andconnection.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.ToolBarActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerImageLoader;
import unnamed.BannerPagerAdapter;
import unnamed.ClickTracker;
import unnamed.ImageLoader;
import unnamed.OnBannerListener;

public class ViewpagerActivity extends ToolBarActivity {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.banner)
    public Banner banner;

    //   image url
    public List<String> imageUrls;
    /**
     * Holds one inflated page per URL, in the same order as imageUrls, so page indices line up
     * with banner positions.
     */
    public List<View> pageViews;
    public BannerPagerAdapter pagerAdapter;



    @Override
    public void initEvent() {
        imageUrls = new ArrayList<>();
        pageViews = new ArrayList<>();

        imageUrls.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3363295869,2467511306&fm=26&gp=0.jpg");
        imageUrls.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1089874897,1268118658&fm=26&gp=0.jpg");
        imageUrls.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1089874897,1268118658&fm=26&gp=0.jpg");
        imageUrls.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3363295869,2467511306&fm=26&gp=0.jpg");
        //  banner set image loader
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(imageUrls);
        // Sets 5000 ms between automatic page changes.
        banner.setDelayTime(5000);
        // Banner clicks are accepted but do nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        for (int i = 0; i < imageUrls.size(); i++) {
            // Inflated with no parent, so the view is handed to the adapter unattached.
            View view = getLayoutInflater().inflate(R.layout.viewpager_view, null);
            ImageView imageView = view.findViewById(R.id.iv_picture);
            ImageLoader.loadImage(ViewpagerActivity.this, imageUrls.get(i), imageView);
            pageViews.add(view);
        }
        pagerAdapter = new BannerPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The scroll position is (position + offset) × width; for example, position 1 with
            // offset 0.5 on a 1080-pixel-wide pager scrolls to x = 1620.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //  让 viewPager 跟随 banner 的滚动位置
                viewPager.scrollTo((int) ((position + positionOffset) * viewPager.getWidth()), 0);
            }

            @Override
            public void onPageSelected(int position) {
                // The selection is recorded first and the end mark follows.
                ClickTracker.recordPageSelected(position, this);
                ClickTracker.onClickEnd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Autoplay begins only after the images, delay and listeners are set.
        banner.start();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_viewpager;
    }

    @Override
    public void onCreateCustomToolBar(ImageView leftView, TextView titleView, ImageView rightView) {
        titleView.setText("联动");
    }
}
