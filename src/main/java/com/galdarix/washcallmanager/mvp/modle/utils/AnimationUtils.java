/*
 * Supplies touch feedback and small view animations. addTouchDrak and addTouchLight attach one of
 * two shared listener instances. On press these recolor an ImageView's image, or another view's
 * background, through a 4x5 color matrix, and they restore it on release. changeBackgroundColor
 * swaps solid colors instead. The other methods animate scale, layout height, translation or a
 * caller-supplied value, and map a scroll distance to toolbar background alpha. Every touch
 * listener here returns false, so the view's own click handling still runs.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class AnimationUtils {

    /**
     * 实现按压效果
     */
    public static void addTouchDrak(View v, boolean isClickable) {

        v.setOnTouchListener(VIEW_TOUCH_DARK);
        // The empty click listener makes the view clickable; a non-clickable view whose touch
        // listener returns false gets no events after DOWN, so UP or CANCEL would never reset the
        // darkened state.
        if(!isClickable){//设置点击事件监听，否则点击事件上抛
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * One instance shared by every view passed to addTouchDrak. BT_SELECTED adds -50 to red, green
     * and blue, with results clamped to 0..255, so 30 becomes 0 and 200 becomes 150;
     * BT_NOT_SELECTED is the identity matrix.
     */
    public static final View.OnTouchListener VIEW_TOUCH_DARK = new View.OnTouchListener() {
        /**
         * ColorMatrix(T[20])由20个值构成R=M[0]+R+M[1]+G+M[2]+B+M[3]
         * 图片透明度的变化（透明度值:A=att*A,att属于0~1，A属于0~255）
         * 可以用ColorMatrix(T[20])实现
         * 去色 ：设置R=G=B=Gray，则有
         *  M = [ 1/3 , 1/3  ,1/3 ,0, 0,
         *				1/3 , 1/3  ,1/3 ,0, 0,
         *				1/3 , 1/3  , 1/3, 0, 0,
         *				0   ,   0   ,  0, 1, 0  ]
         *	反相：
         *	M = [ -1 , 0   ,  0, 0, 255,
         *				0  , -1 ,   0, 0, 255,
         *				0  ,  0 ,  -1, 0, 255,
         *				0  ,  0 ,   0, 1, 0           ]
         *				饱和度：每个像素（RGB）都和Gray值级进行插值处理：
         *	M = [ (1-att) * LumR + att   , (1-att) * LumR     , (1-att) * LumR  , 0, 0 ,
         *	      (1-att) * LumG         , (1-att) * LumG +att , (1-att) * LumG  , 0, 0,
         *	      (1-att) * LumB         , (1-att) * LumB     ,(1-att) * LumB+att, 0, 0,
         *	       0                     , 0                  , 0               , 1, 0                 ]
         *其中 Lum 是亮度等级（ LumR = 0.3086, LumG=0.6094, LumB=0.0820）.
         *	饱和度：每个像素（RGB）都和最大单色（绿色）级进行插值处理：
         * M = [ 2*att + 1- att    ,1- att    , 1- att    , 0, (-255)*att,
         *	           1- att   , 2*att+1-att, 1- att    , 0, 0           ,
         *	           1-att    , 1- att    , 2*att+1-att, 0, (-255)*att,
         *	            1-att   ,  1-att    ,1- att       , 1, 0                   ]
         *
         *   v = v * att + 1*（1-att） 的矩阵
         *	M = [ 1+255*(1- att)    ,           0         ,                0            , 0,  0,
         *	                0       , 1+255*(1- att)    ,                 0           , 0,  0,
         *	                 0      ,            0        ,1+255*(1- att)     ,       0,    0,
         *	                  0     ,           0         ,                 0          , 1 ,  0   ]
         */

        //被选
        final float [] BT_SELECTED=new float[] {
                1,0,0,0,-50,
                0,1,0,0,-50,
                0,0,1,0,-50,
                0,0,0,1,0};
        //未选
        final float [] BT_NOT_SELECTED=new float[] {
                1,0,0,0,0,
                0,1,0,0,0,
                0,0,1,0,0,
                0,0,0,1,0};

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // MOVE and other actions leave the filter as it is, so a finger dragged off the view
            // keeps it dark until UP or CANCEL.
            if (event.getAction() == MotionEvent.ACTION_DOWN){

                // An ImageView tints its image; any other view tints its background drawable, so
                // it must have one, or getBackground returns null here.
                if (v instanceof ImageView) {
                    ((ImageView) v).setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                } else {

                    v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                    v.setBackgroundDrawable(v.getBackground());
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v instanceof ImageView) {
                    ((ImageView) v).setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                } else {
                    v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                    v.setBackgroundDrawable(v.getBackground());
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (v instanceof ImageView) {
                    ((ImageView) v).setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                } else {
                    v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                    v.setBackgroundDrawable(v.getBackground());
                }
            }

            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // performs the click.
            return false;
        } };

    public static void addTouchLight(View v, boolean isClickable) {
        //图片透明度的变化（透明度值:A=att*A,att属于0~1，A属于0~255）
        //可以用ColorMatrix(T[20])实现
        //去色 ：设置R=G=B=Gray，则有
        /*M = [ 1/3 , 1/3  ,1/3 ,0, 0,
				1/3 , 1/3  ,1/3 ,0, 0,
				1/3 , 1/3  , 1/3, 0, 0,
				0   ,   0   ,  0, 1, 0  ]*/
        //反相：
    /*	M = [ -1 , 0   ,  0, 0, 255,
				0  , -1 ,   0, 0, 255,
				0  ,  0 ,  -1, 0, 255,
				0  ,  0 ,   0, 1, 0           ]*/
        //饱和度：每个像素（RGB）都和Gray值级进行插值处理：
    /*M = [ (1-att) * LumR + att   , (1-att) * LumR     , (1-att) * LumR  , 0, 0 ,
	      (1-att) * LumG     , (1-att) * LumG +att , (1-att) * LumG  , 0, 0,
	      (1-att) * LumB     , (1-att) * LumB     ,(1-att) * LumB+att, 0, 0,
	       0                     , 0                  , 0               , 1, 0                 ]*/
        //其中 Lum 是亮度等级（ LumR = 0.3086, LumG=0.6094, LumB=0.0820.）					
    /*	饱和度：每个像素（RGB）都和最大单色（绿色）级进行插值处理：
		    M = [ 2*att + 1- att    ,1- att    , 1- att    , 0, (-255)*att,
		           1- att     , 2*att+1-att, 1- att    , 0, 0           ,
		           1-att    , 1- att    , 2*att+1-att, 0, (-255)*att,
		            1-att      ,  1-att    ,1- att       , 1, 0                   ]*/
//   v = v * att + 1*（1-att） 的矩阵
	/*M = [ 1+255*(1- att)    ,           0         ,                0            , 0,  0,
	                0       , 1+255*(1- att)    ,                 0           , 0,  0,
	                 0      ,            0        ,1+255*(1- att)     ,       0,    0,
	                  0     ,           0         ,                 0          , 1 ,  0   ]*/
//		改变亮度增、减固定值：R' = R+Brightness
//		改变亮度为原始亮度的多少倍：R' = Brightness * R

        v.setOnTouchListener(VIEW_TOUCH_LIGHT);
        // Same attach pattern as addTouchDrak but with the brightening listener; the empty click
        // listener keeps UP and CANCEL arriving so the filter gets reset.
        if(!isClickable){//设置点击事件监听，否则点击事件上抛
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Adds 50 to R, G and B, clamped at 255, so 230 becomes 255. UP and CANCEL both restore the
     * original filter.
     */
    public static final View.OnTouchListener VIEW_TOUCH_LIGHT=new View.OnTouchListener() {
        //被选
        final float [] BT_SELECTED=new float[] {
                1,0,0,0,50,
                0,1,0,0,50,
                0,0,1,0,50,
                0,0,0,1,0};
        //未选
        final float [] BT_NOT_SELECTED=new float[] {
                1,0,0,0,0,
                0,1,0,0,0,
                0,0,1,0,0,
                0,0,0,1,0};

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                if (v instanceof ImageView) {
                    ImageView v2 = (ImageView) v;
                    v2.setDrawingCacheEnabled(true);
                    v2.setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                } else {
                    v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                    v.setBackgroundDrawable(v.getBackground());
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (v instanceof ImageView) {
                    ((ImageView) v).setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                    System.out.println("变回来");
                } else {
                    v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
                    v.setBackgroundDrawable(v.getBackground());
                }
            }

            return false;
        } };

    /**
     * 按压时改变背景色
     */
    public static void changeBackgroundColor(View v) {

        // Each view gets its own listener: DOWN paints #F2F2F2 and every other action, MOVE
        // included, paints #FFFFFF, so the press color goes away on the first move. Nothing here
        // makes the view clickable, and a non-clickable view receives only DOWN and keeps the
        // press color.
        final View VIEW = v;

        VIEW.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VIEW.setBackgroundColor(Color.parseColor("#F2F2F2"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    VIEW.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    VIEW.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                return false;
            }
        });
    }

    /**
     * 永久缩放View的大小
     *
     * @param act
     * @param v   需要缩放的View
     * @param dw  参照宽度，为0时使用屏幕宽度
     * @param dh  参照高度，为0时使用屏幕高度
     */
    public static void permanentScaleViewToReduce(Activity act, final View v, int dw, int dh) {
        // The activity is read through this reference only when dw or dh is 0.
        SoftReference<Activity> swkActivity = new SoftReference<>(act);
        float w;
        float h;
        // Target size in dp: 291 by 363 below Android O, and 266 by 333 from O on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            h = 363;
            w = 291;
        } else {
            h = 333;
            w = 266;
        }
        float targetHeight = WindowsUtil.dp2px((int) h);//缩放view的目标高度
        float targetWidth = WindowsUtil.dp2px((int) w);//缩放view的目标宽度
        // With x and y at 1, the pivot is the view's center (0.5 of its own size), and dividing by
        // them leaves the ratios unchanged.
        final int x = 1;
        final int y = 1;
        float mx = x / 2f;
        float my = y / 2f;
        int screenHeight = 0;
        int screenWidth = 0;
        // If either reference side is 0, both sides come from the default display's metrics;
        // otherwise both are taken as given.
        if (dw == 0 | dh == 0) {//使用全屏
            WindowManager mWm = swkActivity.get().getWindowManager();
            DisplayMetrics out = new DisplayMetrics();
            mWm.getDefaultDisplay().getMetrics(out);
            screenWidth = out.widthPixels;
            screenHeight = out.heightPixels;

        } else {
            screenWidth = dw;
            screenHeight = dh;
        }
        // Ratio of target to reference size: for a 798-pixel target and a 1080-pixel reference
        // width, scalex is about 0.739.
        float scalex = (targetWidth / screenWidth) / x;//缩放的比例,如果要放大就简单的把比例值改为大于1的数
        float scaley = (targetHeight / screenHeight) / y;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scalex, 1.0f, scaley, Animation.RELATIVE_TO_SELF, mx, Animation.RELATIVE_TO_SELF, my);
        scaleAnimation.setDuration(100);
        // The scale stays after the 100 ms run ends; as a view animation it changes only drawing,
        // not the layout bounds or touch area.
        scaleAnimation.setFillAfter(true);
        v.startAnimation(scaleAnimation);
    }

    /**
     * 回复搜索按钮点击时的高度变化
     *
     * @param height_button 目标高度
     */
    public static void replyImageButton(View ivBackgroudButton, int height_button) {

        // Interpolates LayoutParams.height from its current value to height_button over 200 ms:
        // going from 100 to 40, a fraction of 0.5 gives 100 - 60 * 0.5 = 70. The starting height
        // must be an exact size, because MATCH_PARENT and WRAP_CONTENT are negative constants and
        // would be interpolated as numbers.
        final ViewGroup.LayoutParams lpButton = ivBackgroudButton.getLayoutParams();
        final float hButton = ivBackgroudButton.getLayoutParams().height;
        ValueAnimator animatorButton = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        final int finalHeight_button = height_button;
        animatorButton.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                lpButton.height = (int) (hButton - (hButton - finalHeight_button) * value);
                ivBackgroudButton.setLayoutParams(lpButton);
            }
        });
        animatorButton.start();
    }

    /**
     * 回复搜索界面top图的高度动画
     *
     * @param mRlIMageView
     */
    public static void replyImageTop(View mRlIMageView, int height_top) {
        // Same height interpolation as replyImageButton, from the current LayoutParams.height to
        // height_top in 200 ms.
        final ViewGroup.LayoutParams lpTop = mRlIMageView.getLayoutParams();
        final float hTop = mRlIMageView.getLayoutParams().height;
        ValueAnimator animatorTop = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        final int finalHeight_top = height_top;
        final View view = mRlIMageView;
        animatorTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                lpTop.height = (int) (hTop - (hTop - finalHeight_top) * value);
                view.setLayoutParams(lpTop);
            }
        });
        animatorTop.start();
    }

    /**
     * 设置Toolbar的背景色的透明度
     *
     * @param scrollYDistance
     */
    public static synchronized void setToolBarAlpha(int scrollYDistance, View view) {
        // A scroll of 45 or less gives alpha 0, 46 to 299 gives scroll minus 45 (100 gives 55),
        // and 300 or more gives 255, so alpha rises by one per pixel up to 254 before it reaches
        // full opacity. The view must have a background drawable.
        if (scrollYDistance < 300 && scrollYDistance > 45) {
            view.getBackground().setAlpha(scrollYDistance - 45);
        } else if (scrollYDistance < 46) {
            view.getBackground().setAlpha(0);
        } else {
            view.getBackground().setAlpha(255);
        }
    }
    /**
     * 设置Toolbar的背景色的透明度
     *
     * @param scrollYDistance
     */
    public static synchronized void setToolBarAlphaHiShool(int scrollYDistance, View view) {
        // Same mapping as setToolBarAlpha; all three variants lock on the AnimationUtils class, so
        // they never run at the same time.
        if (scrollYDistance < 300 && scrollYDistance > 45) {
            view.getBackground().setAlpha(scrollYDistance - 45);
        } else if (scrollYDistance < 46) {
            view.getBackground().setAlpha(0);
        } else {
            view.getBackground().setAlpha(255);
        }
    }

    /**
     * Third copy of the scroll-to-alpha mapping, with the same 45 and 300 thresholds.
     */
    public static synchronized void setToolBarAlphas(int scrollYDistance, View view) {
        if (scrollYDistance < 300 && scrollYDistance > 45) {
            view.getBackground().setAlpha(scrollYDistance - 45);
        } else if (scrollYDistance < 46) {
            view.getBackground().setAlpha(0);
        } else {
            view.getBackground().setAlpha(255);
        }
    }

    /**
     * Passing 1 as the axis selects translationX; any other value selects translationY.
     */
    public static final int TRANSLATION_X = 1;


    public static void translationAnimation(View view, float filVZ, float toVZ, int translationX_Y, long duration) {
        // Cancels only animations started through view.animate(); an ObjectAnimator from an
        // earlier call is not stopped and keeps running alongside the new one.
        view.animate().cancel();//取消所有任务
        ObjectAnimator translationAnime = ObjectAnimator.ofFloat(view, translationX_Y == TRANSLATION_X ? "translationX" : "translationY", filVZ, toVZ);
        translationAnime.setDuration(duration);
        translationAnime.start();

    }

    // 返回值控制动画
    public static ValueAnimator valueAnimator(final ValueAnimator.AnimatorUpdateListener listener, Animator.AnimatorListener listener2, int duration, int repeatModel, long repeamCount, int... value) {
        // A null or empty array falls back to {0, 1}.
        ValueAnimator animator = ValueAnimator.ofInt(value == null || value.length == 0 ? new int[]{0, 1} : value);
        animator.addUpdateListener(listener);
        // The lifecycle listener is optional; the update listener is always added.
        if (listener2 != null) {
            animator.addListener(listener2);
        }
        // A duration of 0 becomes 600 ms. repeamCount is narrowed to int, and repeatModel goes to
        // setRepeatMode, which expects ValueAnimator.RESTART or REVERSE. The animator is already
        // running when returned, so callers can cancel it.
        animator.setDuration(duration == 0 ? 600 : duration);
        animator.setRepeatCount((int) repeamCount);
        animator.setRepeatMode(repeatModel);
        animator.start();
        return animator;
    }

    /*
     * 滑动item产生的收缩/扩展动画  */
    public void setChangeValue(final View view, int changeFromValue, int changeToValue, int durtion) {
        // Unlike the other methods this is an instance method, so it needs an AnimationUtils
        // object. It animates the layout height between the two values with an
        // AccelerateInterpolator of factor 2, so most of the change happens near the end.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(changeFromValue, changeToValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int layoutDistance = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams valueAnimarams = view.getLayoutParams();
                valueAnimarams.height = layoutDistance;
                view.setLayoutParams(valueAnimarams);
            }
        });
        valueAnimator.setInterpolator(new AccelerateInterpolator(2));
        valueAnimator.setDuration(durtion);
        valueAnimator.start();
    }

    /***
     * 功能动画的初始化工作
     * @param view
     * @param toVZ:要到的位置的绝对地址
     */
    public static void translationAnimation(View view, float toVZ, int translationX_Y) {
        // The view's current window x or y becomes the starting translation value, and the move
        // takes 300 ms; TRANSLATION_X picks x and anything else picks y.
        int location[] = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        translationAnimation(view, translationX_Y == TRANSLATION_X ? x : y, toVZ, translationX_Y, 300);
    }
}
