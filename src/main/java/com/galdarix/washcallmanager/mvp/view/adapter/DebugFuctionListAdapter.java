/*
 * Lists debug-screen entries from DebugListBean items in two row kinds, chosen by each param's
 * item type: type 0 rows show only the content text, and type 1 rows hold the OSS controls. For
 * type 1, initOssItem restores the radio choice and URL from an OSSItemBean. It keeps the current
 * choice in a one-slot array shared by the radio listener and the submit listener. On submit it
 * hands the choice and a URL to the owning APPSettingActivity through contranlOSS.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.debug.DebugListBean;
import com.galdarix.washcallmanager.mvp.modle.been.debug.IDebugItemType;
import com.galdarix.washcallmanager.mvp.modle.been.debug.OSSItemBean;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.activity.debug.APPSettingActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DebugFuctionListAdapter extends BaseAdapter {

    private ArrayList<DebugListBean> arrayList;
    /**
     * Typed as the concrete activity because submit calls its contranlOSS method; it is also the
     * inflation context.
     */
    private APPSettingActivity context;

    public DebugFuctionListAdapter(ArrayList<DebugListBean> datas, APPSettingActivity context){
        this.arrayList=datas;
        this.context=context;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public DebugListBean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Android requires each returned type to be at least 0 and below getViewTypeCount.
        return arrayList.get(position).getParam().getItemType();
    }

    @Override
    public int getViewTypeCount() {
        // Uses the count of fields declared on IDebugItemType as the number of view types, or 1
        // when it declares none; a reflection failure falls back to the base count.
        try {
            Field[] fields = IDebugItemType.class.getDeclaredFields();
            return fields.length == 0 ? 1 : fields.length;
        }catch (Exception e){
            return super.getViewTypeCount();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused: types 0 and 1 inflate a fresh view on every call, and any
        // other type returns convertView as received.
        View view = convertView;
        int type = getItemViewType(position);
        switch (type){
            case 0:
                 view = View.inflate(context, R.layout.adapter_debug_function,null);
                 TextView content = (TextView) view.findViewById(R.id.tv_name);
                 content.setText(arrayList.get(position).getContent());
                break;
            case 1:
                view = View.inflate(context,R.layout.adapter_debug_function_oss,null);
                initOssItem(view, position);
                TextView name= (TextView) view.findViewById(R.id.tv_name);
                // The suffix follows the stored debug URL flag: true shows 正式, false shows 测试.
                boolean urlEnv=SPUserUtil.getDebugURL();
                name.setText(arrayList.get(position).getContent()+"("+(urlEnv ?"正式":"测试")+")");
                break;
        }
      return view;
    }

    /**
     * 初始化Oss Item
     * @param view
     * @param position
     */
    public void initOssItem(View view,int position){
        // Single-element array so both anonymous listeners below can read and update the chosen
        // status; it starts at 0, matching rb_no.
        int selectStatus[]={0};
        final RadioGroup selectGroup= (RadioGroup) view.findViewById(R.id.rg_select);
        final EditText urlView= (EditText) view.findViewById(R.id.et_url);
        if(arrayList.get(position).getParam() instanceof OSSItemBean) {
            OSSItemBean bean=(OSSItemBean)arrayList.get(position).getParam();
            // Status 1 selects mini app, 2 selects spare, and any other non-negative value selects
            // none; a negative status leaves the group unchecked. The change listener is attached
            // later, so the restored choice is copied into selectStatus here.
            if(bean.getSwitchStatu()>=0){
                if(bean.getSwitchStatu()==1){
                    selectGroup.check(R.id.rb_mini_app);
                    selectStatus[0]=1;
                }else if(bean.getSwitchStatu()==2){
                    selectGroup.check(R.id.rb_spare);
                    selectStatus[0]=2;
                }else{
                    selectGroup.check(R.id.rb_no);
                }
            }
            // The URL field is shown only for status 2, the same rule the radio listener applies.
            urlView.setVisibility(bean.getSwitchStatu() == 2 ? View.VISIBLE: View.GONE);
            // Only a non-empty stored URL replaces the field's text, so the hint remains the
            // fallback.
            if(StringUtil.strIsNotNull(bean.getUrl())){
                urlView.setText(bean.getUrl());
            }
        }
        TextView commint= (TextView) view.findViewById(R.id.tv_commint);
        commint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 needs some URL: with empty text and an empty hint it shows a toast and
                // submits nothing. Example: status 2, empty text and a non-empty hint passes, and
                // the hint is sent.
                if(selectStatus[0]==2){
                    if(urlView==null ||
                            (StringUtil.strIsNull(urlView.getText().toString())) &&
                                    StringUtil.strIsNull(urlView.getHint().toString())){
                        ToastUtil.showShortToast(context,"请输入baseurl");
                        return;
                    }
                }
                //优先使用输入的URL，否则使用提示文字
                String url=null;
                // For statuses 0 and 1 a URL is still read and passed, taken from the text or the
                // hint in the same way.
                if(StringUtil.strIsNotNull(urlView.getText().toString())){
                    url=urlView.getText().toString();
                }else{
                    url=urlView.getHint().toString();
                }
                context.contranlOSS(selectStatus[0],url);
            }
        });
        selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice writes its status into the shared slot and shows or hides the URL
                // field; an id outside the three buttons changes nothing.
                switch (checkedId){
                    case R.id.rb_no:
                        selectStatus[0]=0;
                         urlView.setVisibility(View.GONE);
                        break;
                    case R.id.rb_mini_app:
                        selectStatus[0]=1;
                          urlView.setVisibility(View.GONE);
                        break;
                    case R.id.rb_spare:
                         urlView.setVisibility(View.VISIBLE);
                        selectStatus[0]=2;
                        break;
                }
            }
        });
    }
}
