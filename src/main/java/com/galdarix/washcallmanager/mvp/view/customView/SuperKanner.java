/*
 * A carousel view that builds one page per picture and a row of indicator dots, then cycles
 * through the pages on a timer. setFocusPictures drives the whole rebuild: initLayout resets state
 * and inflates the container, initImgFromNet creates the dots and pages, and showTime attaches the
 * adapter and starts the timer. The viewGroups page list is shared with the adapter and the page
 * listener, and both map pager positions onto it with position % count. Settings such as scale
 * type and corner radius are read during that rebuild, so they must be set before
 * setFocusPictures.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.FocusPicture;
import com.galdarix.washcallmanager.mvp.modle.utils.GlideRoundTransform;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播焦点图组件
 */
public class SuperKanner extends FrameLayout {
    /**
     * Interval in milliseconds, used both as the first delay and as the period of the auto-advance
     * timer.
     */
    private int delayTime = 3000; // 轮播时间
    private int defaultIndex = 0; // 默认加载位置
    private ImageView.ScaleType imageType = ImageView.ScaleType.CENTER_CROP; // 图片缩放类型
    FocusPicture[] focusPictures; // 图片数组
    private List<ImageView> iv_dots; // 轮播导航

    KannerOnPageChangeListener pageChangeListener;
    private List<View> viewGroups; // 轮播数据集
    private ViewPager vp;
    private LinearLayout ll_dot; // 焦点导航容器
    private int IndicatorPointLocation = Gravity.BOTTOM | Gravity.RIGHT;//导航点位置设置
    private int radian=0;//图片倒圆角
    private ImageLoader mImageLoader;
    public interface KannerOnPageChangeListener{
        void onPageScrolled(int arg0, float arg1, int arg2,View view);

        void onPageSelected(int arg0,View view);

        void onPageScrollStateChanged(int arg0,View view);
    }

    public interface OnItemChecked{
        void onItemCliked(int index,View view);
    }
    private OnItemChecked onItemChecked;
    Timer timer;
    private boolean canCarousel=true;//是否轮播
    public interface KannerInitImgData{
        //用于kanner初始化图片显示
        void initImgData(int i, View v);
    }

    /**
     * Number of pictures (1 for the empty fallback), used as the modulus that maps pager positions
     * to pages.
     */
    private int count; // 轮播数量
    private String TAG="AdvertisementManager";
    /**
     * Holds the context weakly. start() casts it to Activity, so auto-advance needs an Activity
     * context.
     */
    WeakReference<Context> contextRef;

    public SuperKanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextRef=new WeakReference<>(context);
        // Configures the shared Universal Image Loader singleton each time a view is constructed.
        initImageLoader(contextRef.get());
        initData();
    }
    private void initData() {
        viewGroups = new ArrayList<View>();
        iv_dots = new ArrayList<ImageView>();
    }

    /**
     * Builds one dot per picture first, then the pages. Pictures of type "0" show an in-memory
     * bitmap, and types "1" and "2" load a URL. Any other type adds no page but still has a dot,
     * so viewGroups can end up shorter than count.
     */
    private void initImgFromNet(FocusPicture[] mNetImages) {
        if (mNetImages != null && mNetImages.length > 0) {
            count = mNetImages.length;
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(contextRef.get());
                // 小圆点底部留白
                imageView.setPadding(0,0,0,30);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 5;
                params.rightMargin = 5;
                imageView.setImageResource(R.drawable.sele_vp_indicator_point);
                ll_dot.addView(imageView, params);
                iv_dots.add(imageView);
            }
            // Highlights the first dot to match the default first page. This relies on count being
            // at least 1, which the length check above ensures.
            iv_dots.get(0).setSelected(true);
            // A single picture has nothing to navigate, so its dot row is hidden.
            if(mNetImages.length>1){
                ll_dot.setVisibility(VISIBLE);
            }
            else {
                ll_dot.setVisibility(GONE);
            }
            viewGroups.clear();
            stop();
            for (int i = 0; i <count; i++) {
                RelativeLayout rl_item =getNewItemView();
                ImageView vp_image = (ImageView) rl_item.findViewById(R.id.iv_advertisement_pic);
                TextView tv_tag=(TextView)rl_item.findViewById(R.id.tv_ad_tag);
                TextView tv_name=(TextView)rl_item.findViewById(R.id.tv_ad_name);
                ImageView tag_image=(ImageView)rl_item.findViewById(R.id.iv_ad_tag);
                ImageView name_image=(ImageView)rl_item.findViewById(R.id.iv_ad_name);
                // imageType is read here, so setImageType only affects pictures passed to later
                // setFocusPictures calls.
                vp_image.setScaleType(imageType);
                vp_image.setImageResource(R.drawable.focus_picture);
                switch (mNetImages[i].getType()){
                    case "0":
                        vp_image.setImageBitmap(mNetImages[i].getPictureBitmap());
                        viewGroups.add(rl_item);
                        break;
                    case "1":
                    case "2":
                        loadImg(mNetImages[i].getPictureURL(),vp_image);
                        viewGroups.add(rl_item);
                        break;
                    default:

                        break;
                }
            }
        } else {
            // With a null or empty array, one placeholder page is shown, count becomes 1 so the
            // modulus stays valid, and the dots are hidden.
            count=1;
            RelativeLayout rl_item =getNewItemView();
            ImageView vp_image = (ImageView) rl_item.findViewById(R.id.iv_advertisement_pic);
            TextView tv_tag=(TextView)rl_item.findViewById(R.id.tv_ad_tag);
            TextView tv_name=(TextView)rl_item.findViewById(R.id.tv_ad_name);
            vp_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vp_image.setBackgroundResource(R.drawable.focus_picture);
            ll_dot.setVisibility(GONE);
            viewGroups.add(rl_item);
        }
    }

    /**
     * Stops the timer and discards all children before inflating kanner_layout again, so repeated
     * setFocusPictures calls never stack layouts or leave timers running.
     */
    private void initLayout(FocusPicture[] mNetImages){
        viewGroups.clear();
        stop();
        removeAllViews();
        View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.kanner_layout, this, true);
        vp = (ViewPager) view.findViewById(R.id.vp);
        ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
        ll_dot.removeAllViews();
    }
    private void loadImg(String imgUrl, ImageView img){
        // Only loads while the view's context is a live Activity; otherwise the page keeps the
        // placeholder it was given.
        if(getContext() instanceof Activity&&(!((Activity)getContext()).isDestroyed())) {
            Glide.with(getContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.focus_picture)
                    .error(R.drawable.focus_picture)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new GlideRoundTransform(getContext(),radian))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Skips setting the drawable if the image's Activity is finishing by
                            // the time the download completes.
                            if(img.getContext() != null && !(img.getContext() instanceof Activity && ((Activity) img.getContext()).isFinishing())){
                                img.setImageDrawable(glideDrawable);
                            }
                        }
                    });
        }
    }

    /**
     * Auto-advance starts only when there are two or more pictures and carousel mode is enabled;
     * otherwise the pager stays on defaultIndex.
     */
    private void showTime(FocusPicture[] mNetImages) {
        vp.setAdapter(new KannerPagerAdapter());
        vp.setFocusable(true);
        vp.setCurrentItem(defaultIndex);
        vp.addOnPageChangeListener(new MyOnPageChangeListener());
        if(mNetImages==null||mNetImages.length<=1||!canCarousel){
            return;
        }
        start();
    }

    /**
     * Builds Universal Image Loader display options with rounded corners from the current radian.
     */
    public DisplayImageOptions MyDisplayImageOptions(){
        DisplayImageOptions displayImageOptions;
         displayImageOptions=new DisplayImageOptions.Builder()
         .displayer(new RoundedBitmapDisplayer(radian))//设置显示为圆角
          .build();
        return displayImageOptions;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
            if(pageChangeListener!=null){
                pageChangeListener.onPageScrollStateChanged(arg0,viewGroups.get(arg0%count));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2){
            if(pageChangeListener!=null){
                pageChangeListener.onPageScrolled(arg0,arg1,arg2,viewGroups.get(arg0%count));
            }
        }
        @Override
        public void onPageSelected(int arg0) {
            // Selects the dot whose index equals the selected page and clears all others, keeping
            // exactly one dot highlighted.
            for (int i = 0; i < iv_dots.size(); i++) {
                if (i == arg0) {
                    iv_dots.get(i).setSelected(true);
                } else {
                    iv_dots.get(i).setSelected(false);
                }
            }
            if(pageChangeListener!=null){
                // Reports the page index reduced by count, together with that page's view.
                pageChangeListener.onPageSelected(arg0%count,viewGroups.get(arg0%count));
            }
        }
    }
    class KannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The adapter's size is the number of built pages, not count.
            return viewGroups.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A page view can be attached to only one parent, so if it is still attached, every
            // child of its pager is removed before it is re-added.
            if(viewGroups.get(position%count).getParent()!=null){
                ViewGroup viewPager =(ViewPager)viewGroups.get(position%count).getParent();
                if(viewPager!=null)
                    viewPager.removeAllViews();
            }
            container.addView(viewGroups.get(position % count));
            if (viewGroups.get(position % count) != null){
                viewGroups.get(position % count).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback receives the raw pager position and indexes viewGroups with
                        // it directly, not with the modulus.
                        if (onItemChecked!=null)
                            onItemChecked.onItemCliked(position, viewGroups.get(position));
                    }
                });
            }
            return viewGroups.get(position % count);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Any exception from removing the view is silently ignored.
            try{
            container.removeView(viewGroups.get(position % count));
            }catch (Exception e){
            }

        }
    }


    /**
     * Inflates a new page from viewpager_item with no parent; the adapter attaches it later.
     */
    public RelativeLayout getNewItemView(){
        return (RelativeLayout) View.inflate(contextRef.get(), R.layout.viewpager_item, null);
    }
    public OnItemChecked getOnItemChecked(){
        return onItemChecked;
    }
    /**
     * Uses low thread priority, a single cached size per image, MD5 disk file names and LIFO task
     * order, so the most recently requested images load first.
     */
    public void initImageLoader(Context context){
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(configuration);
        mImageLoader=ImageLoader.getInstance();
    }
    public SuperKanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperKanner(Context context) {
        this(context, null);
    }

    /**
     * 是否滚动轮播
     *
     * @param canCarousel
     */
    public void setCanCarousel(boolean canCarousel) {
        this.canCarousel = canCarousel;
    }

    /**
     * 设置默认展现图片位置
     *
     * @param index
     */
    public void setDefaultPageIndex(int index) {
        // Before an adapter exists, the index is only stored and is applied by showTime. Once an
        // adapter exists, the pager also moves at once.
        this.defaultIndex = index;
        if (vp != null && vp.getAdapter() != null) {
            vp.setCurrentItem(index);
        }
    }
    /**
     * Dots are cleared here because initLayout resets only the pages and the dot container's
     * children.
     */
    public void setFocusPictures(FocusPicture[] focusPictures) {
        this.iv_dots.clear();//清空indicator资源
        this.focusPictures=focusPictures;
        initLayout(focusPictures);
        initImgFromNet(focusPictures);
        showTime(focusPictures);
    }
    /**
     * 图片四角倒圆角半径
     * @param i
     */
    public void setImageRadian(int i){
        radian=i;
    }

    public void setImageType(ImageView.ScaleType type) {
        imageType = type;
    }

    /**
     * 设置导航点位置
     * @param location
     */
    public void setIndicatorPointLocation(int location){
        // Takes effect only if the dot row already exists, that is after setFocusPictures, and its
        // layout params must be LinearLayout params. The stored value is read only here. A toast
        // reports success or failure.
        IndicatorPointLocation=location;
        if(ll_dot!=null&&ll_dot.getLayoutParams()!=null){
            ((LinearLayout.LayoutParams) ll_dot.getLayoutParams()).gravity = IndicatorPointLocation;
            ToastUtil.showShortToast(contextRef.get(),"轮播图导航位置设置成功");
        }else {
            ToastUtil.showShortToast(contextRef.get(),"轮播图导航位置设置有误");
        }
    }
    public void setOnItemChecked(OnItemChecked onItemChecked){
        this.onItemChecked=onItemChecked;
    }

    public void setOnPageChangeListener(KannerOnPageChangeListener pageChangeListener){
        this.pageChangeListener=pageChangeListener;
    }

    /**
     * Each call creates a new Timer, so stop() must cancel the previous one first; initLayout does
     * this before every rebuild.
     */
    public void start() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity)contextRef.get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int currentItem = vp.getCurrentItem();
                        currentItem = currentItem + 1;
                        // Wraps to the first page without animation and animates every other step.
                        // For example, with count 3 and current page 2 the next value is 3, so it
                        // jumps to 3 % 3 = 0 instantly; from page 0 it animates to 1.
                        if (currentItem == count) {
                            vp.setCurrentItem(currentItem % count,false);
                        }else {
                            vp.setCurrentItem(currentItem % count,true);
                        }
                    }
                });
            }
        }, delayTime, delayTime);
    }
    /**
     * A cancelled Timer cannot be rescheduled; start() replaces it with a new one rather than
     * reusing it.
     */
    public void stop() {
        if (timer != null)
            timer.cancel();
    }
}
