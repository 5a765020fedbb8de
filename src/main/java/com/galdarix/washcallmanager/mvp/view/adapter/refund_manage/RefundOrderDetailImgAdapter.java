/*
 * Shows refund-detail images as small rounded thumbnails loaded by Glide, and opens a dialog with
 * a pager of all the images when one is tapped. Each thumbnail's URL is stored as the image view's
 * tag and compared when the load finishes, so a result applies only if it still matches the entry
 * at that position. popupPic builds one AlertDialog holding a SuperKanner pager on first use and
 * keeps both in fields. Later taps reuse that dialog and only move it to the tapped page.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.refund_manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.FocusPicture;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.ImgUrlBean;
import com.galdarix.washcallmanager.mvp.modle.utils.GlideRoundTransform;
import com.galdarix.washcallmanager.mvp.view.customView.SuperKanner;

import java.util.ArrayList;

public class RefundOrderDetailImgAdapter extends MyBaseAdapter<ImgUrlBean> {

    public RefundOrderDetailImgAdapter(Context context, ArrayList<ImgUrlBean> arrayList) {
        super(context, arrayList);

    }
    /**
     * Both are created on the first popupPic call and kept afterwards. The pager's pictures are
     * set only at that time, so later calls show the list passed on that first call.
     */
    SuperKanner picturePager;
    AlertDialog popupDialog;

    @Override
    protected View getView(final int position, View view) {
        // A new cell is inflated on every call and the view passed in is discarded, so nothing
        // from an earlier item carries over.
        view = finLayoutView(R.layout.adapter_refund_order_detail_img_item_img);
        final AppCompatImageView iv_img = view.findViewById(R.id.iv_img);
        iv_img.setTag(getArrayList().get(position).getUrl());
        // The default image shows until the load result replaces it. It is set before the load,
        // because a cached image can arrive during the load call itself.
        iv_img.setImageResource(R.mipmap.default_error);
        // Loads at a 100 by 100 pixel override, caches both source and transformed images on disk,
        // and rounds corners through GlideRoundTransform. The target is a SimpleTarget rather than
        // the view, so Glide never sets the image itself; onResourceReady does that after the tag
        // check.
        Glide.with(getContext())
                .load( getArrayList().get(position).getUrl())
                .override(100, 100)
                .placeholder(R.mipmap.default_error)
                .error(R.mipmap.default_error)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new GlideRoundTransform(getContext(), 2))
                .into(new SimpleTarget<GlideDrawable>() {

                    @Override
                    public void onResourceReady(
                            GlideDrawable resource,
                            GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The tag comparison skips the drawable when this position's URL has
                        // changed since the load started.
                        if(iv_img.getTag().equals(getArrayList().get(position).getUrl())){
                            iv_img.setImageDrawable(resource);
                        }
                    }
                });
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupPic(position, getArrayList());
            }
        });
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    public void popupPic(final int position, final ArrayList<ImgUrlBean> adList) {
        // The context must be an Activity for this cast. Nothing is shown when the context is null
        // or the Activity is finishing.
        if (getContext() != null && !((Activity) getContext()).isFinishing()) {
            if (popupDialog == null) {
                popupDialog = new AlertDialog.Builder(getContext())
                        .create();
                // show() runs before setContentView because an AlertDialog builds its own layout
                // when first shown, which would replace content set earlier. The default
                // ColorDrawable is transparent, so only the inflated layout is visible.
                popupDialog.show();
                ColorDrawable cd = new ColorDrawable();
                popupDialog.getWindow().setBackgroundDrawable(cd);
                View v = View.inflate(getContext(), R.layout.util_popup_pic, null);
                popupDialog.setContentView(v);
                picturePager = (SuperKanner) v.findViewById(R.id.img_kannner);
                picturePager.setImageType(ImageView.ScaleType.CENTER_INSIDE);
                picturePager.setDefaultPageIndex(position);
                picturePager.setCanCarousel(false);

                // Each entry is copied into a FocusPicture with its id and URL in list order, so
                // pager index i matches adapter position i.
                FocusPicture[] focusPictures = null;
                int adListNum = adList.size();
                focusPictures = new FocusPicture[adListNum];
                for (int i = 0; i < focusPictures.length; i++) {
                    focusPictures[i] = new FocusPicture();
                    focusPictures[i].setId(adList.get(i).getId());
                    focusPictures[i].setPictureURL(adList.get(i).getUrl());
                }
                picturePager.setImageRadian(14);
                picturePager.setFocusPictures(focusPictures);
                // Tapping a picture or the dialog's root view dismisses the dialog. Dismissing
                // keeps the object, so the else branch can show it again.
                picturePager.setOnItemChecked(new SuperKanner.OnItemChecked() {
                    @Override
                    public void onItemCliked(int pos, View v) {
                        popupDialog.dismiss();
                    }
                });
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupDialog.dismiss();
                    }
                });
            } else {
                // On reuse only the start page changes, and the picture set stays as first built.
                picturePager.setDefaultPageIndex(position);
                popupDialog.show();
            }
        }



    }

}
