/*
 * Builds the rows of a refund order detail list, where each PageItemBean picks one of three
 * layouts by its type: plain title/value, title/value with a copy button, or title with an image
 * grid. getView inflates a layout and stores a typed holder in the view tag, or reads that holder
 * back from a recycled view, and then binds the row's key and value. Text rows pass their value
 * view to setWorkToValueViewByTag, which styles phone-number rows and restores the saved look when
 * the view is reused for another row. Image rows keep the list they were bound to, so the grid
 * adapter is rebuilt only when the value object changes.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.refund_manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.ImgUrlBean;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.PageItemBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PageItemTagEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.AppWithPhoneExchangeUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.CommonUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.view.customView.MyGridView;
import com.galdarix.washcallmanager.mvp.view.customView.textview.NoPaddingTextview;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class RefundOrderDetailItemAdapter extends MyBaseAdapter<PageItemBean<?>> {

    public RefundOrderDetailItemAdapter(Context context, ArrayList<PageItemBean<?>> arrayList) {
        super(context, arrayList);
    }

    /**
     * The bean's type drives both layout choice here and the list's recycling, so it must lie in
     * 0..2 to match getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return getArrayList().get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Three types match the three layouts, so the list only hands back a recycled view of the
        // same type and each getTag cast below gets the holder class it expects.
        return 3;
    }

    @SuppressLint("CutPasteId")
    @Override
    protected View getView(int position, View convertView) {
        // Only the holder matching this row's type gets assigned, so the null checks in the bind
        // switch skip the other two.
        ViewHolderDefault viewHolderDefault = null;
        ViewHolderCopy viewHolderCopy = null;
        ViewHolderIMGs viewHolderIMGs = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = finLayoutView(R.layout.adapter_refund_order_detail_item_default);
                    viewHolderDefault = new ViewHolderDefault();
                    convertView.setTag(viewHolderDefault);
                    viewHolderDefault.setTvTitle((NoPaddingTextview) convertView.findViewById(R.id.tv_title));
                    viewHolderDefault.setTvValue((NoPaddingTextview) convertView.findViewById(R.id.tv_value));
                    break;
                case 1:
                    convertView = finLayoutView(R.layout.adapter_refund_order_detail_item_have_copy);
                    viewHolderCopy = new ViewHolderCopy();
                    convertView.setTag(viewHolderCopy);
                    viewHolderCopy.setTvTitle((NoPaddingTextview) convertView.findViewById(R.id.tv_title));
                    viewHolderCopy.setTvValue((NoPaddingTextview) convertView.findViewById(R.id.tv_value));
                    viewHolderCopy.setTvCopy((NoPaddingTextview) convertView.findViewById(R.id.tv_copy));
                    break;
                case 2:
                    convertView = finLayoutView(R.layout.adapter_refund_order_detail_item_imgs);
                    viewHolderIMGs = new ViewHolderIMGs();
                    convertView.setTag(viewHolderIMGs);
                    viewHolderIMGs.setTvTitle((NoPaddingTextview) convertView.findViewById(R.id.tv_title));
                    viewHolderIMGs.setMyGridView((MyGridView) convertView.findViewById(R.id.gv_pic));
                    break;
            }
        } else {
            // A recycled view already carries its holder in the tag from when it was inflated.
            switch (type) {
                case 0:
                    viewHolderDefault = (ViewHolderDefault) convertView.getTag();
                    break;
                case 1:
                    viewHolderCopy = (ViewHolderCopy) convertView.getTag();
                    break;
                case 2:
                    viewHolderIMGs = (ViewHolderIMGs) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                if (viewHolderDefault != null) {
                    viewHolderDefault.getTvTitle().setText(getArrayList().get(position).getKey());
                    // Type 0 and type 1 rows must carry a String or null value, or this cast
                    // throws.
                    viewHolderDefault.getTvValue().setText((String) getArrayList().get(position).getValue());
                    setWorkToValueViewByTag(viewHolderDefault.getTvValue(), getArrayList().get(position));
                }
                break;
            case 1:
                if (viewHolderCopy != null) {
                    viewHolderCopy.getTvTitle().setText(getArrayList().get(position).getKey());
                    viewHolderCopy.getTvValue().setText((String) getArrayList().get(position).getValue());
                    // The listener is replaced on every bind, so a recycled row copies the value
                    // at its current position.
                    viewHolderCopy.getTvCopy().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null or empty value shows a short toast instead of copying.
                            if (StringUtil.strIsNotNull((String) getArrayList().get(position).getValue())) {
                                StringUtil.getCopyTextView(getContext(), (String) getArrayList().get(position).getValue());
                            } else {
                                ToastUtil.showShortToast(getContext(), "内容不能为空");
                            }
                        }
                    });
                    // Runs after the raw value is set, so for a phone row the formatted number
                    // replaces it.
                    setWorkToValueViewByTag(viewHolderCopy.getTvValue(), getArrayList().get(position));
                }
                break;
            case 2:
                if (viewHolderIMGs != null) {
                    viewHolderIMGs.getTvTitle().setText(getArrayList().get(position).getKey());
                    // The grid adapter is only set when the grid has none or was built for another
                    // row's value, so a recycled row view shows this row's images.
                    if (viewHolderIMGs.getMyGridView().getAdapter() == null || viewHolderIMGs.getBoundValue() != getArrayList().get(position).getValue()) {
                        viewHolderIMGs.setBoundValue(getArrayList().get(position).getValue());
                        // Type 2 rows must carry an ArrayList of ImgUrlBean or null. With null,
                        // the column count and width stay as they were and the grid gets an
                        // adapter over null.
                        ArrayList<ImgUrlBean> imgs = (ArrayList<ImgUrlBean>) getArrayList().get(position).getValue();
                        int imgSize;
                        if (imgs != null) {
                            // At most three columns are used. For example, 5 images give 3 columns
                            // and 2 images give 2 columns.
                            imgSize = Math.min(imgs.size(), 3);
                            viewHolderIMGs.getMyGridView().setNumColumns(imgSize);
                            ViewGroup.LayoutParams layoutParams = viewHolderIMGs.getMyGridView().getLayoutParams();
                            if (layoutParams != null) {
                                int singleWidth = WindowsUtil.dp2px(63f);
                                // Each column takes 63dp, and 7dp is taken off the total once.
                                // Three columns give 63*3-7 = 182dp, and one column gives 56dp.
                                layoutParams.width = singleWidth * imgSize - WindowsUtil.dp2px(7f);
                            }
                        }
                        viewHolderIMGs.getMyGridView().setAdapter(new RefundOrderDetailImgAdapter(getContext(), imgs));
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * This applies only to a PHONE_NUMBER tag with a String value. It shows the formatted number,
     * underlined and blue, and a tap asks for permission with the raw number. For other rows the
     * view's original colour, paint flags and click state are restored if a phone row changed them.
     */
    public void setWorkToValueViewByTag(TextView valueTextView, PageItemBean<?> pageItemBean) {
        if (PageItemTagEnum.PHONE_NUMBER == pageItemBean.getTag() && pageItemBean.getValue() instanceof String) {
            // The original colours, paint flags and clickability are saved in the value view's own
            // tag only on the first phone bind. The snapshot therefore always holds the pre-phone
            // look and is kept for later restores.
            if (valueTextView.getTag() == null) {
                valueTextView.setTag(new Object[]{valueTextView.getTextColors(), valueTextView.getPaintFlags(), valueTextView.isClickable()});
            }
            valueTextView.setText(CommonUtils.mobilePhone((String) pageItemBean.getValue()));
            // The underline bit is added to the paint flags already set.
            valueTextView.setPaintFlags(valueTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            valueTextView.setTextColor(getContext().getResources().getColor(R.color.app_blue));
            // The tap passes the unformatted value, not the displayed formatted text.
            valueTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppWithPhoneExchangeUtil.requestPermission((String) pageItemBean.getValue(), getContext());
                }
            });
        } else if (valueTextView.getTag() instanceof Object[]) {
            // A non-phone row restores the look only if a phone row earlier saved a snapshot in
            // this view.
            Object[] original = (Object[]) valueTextView.getTag();
            valueTextView.getPaint().setFlags((Integer) original[1]);
            valueTextView.setTextColor((ColorStateList) original[0]);
            // Setting any click listener, even null, makes a View clickable, so the saved
            // clickability has to be applied after this.
            valueTextView.setOnClickListener(null);
            valueTextView.setClickable((Boolean) original[2]);
        }
    }

    @Setter
    @Getter
    public static class ViewHolderDefault {
        private NoPaddingTextview tvTitle;
        private NoPaddingTextview tvValue;
    }

    @Setter
    @Getter
    public static class ViewHolderCopy {
        private NoPaddingTextview tvTitle;
        private NoPaddingTextview tvValue;
        private NoPaddingTextview tvCopy;
    }

    /**
     * Holder for the image-row layout.
     */
    @Setter
    @Getter
    public static class ViewHolderIMGs {
        private NoPaddingTextview tvTitle;
        private MyGridView myGridView;
        /**
         * The value object last given to the grid adapter. It is compared by reference, so a
         * different list with equal contents still rebuilds the adapter.
         */
        private Object boundValue;
    }
}
