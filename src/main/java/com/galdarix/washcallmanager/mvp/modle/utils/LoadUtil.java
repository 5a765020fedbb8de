/*
 * Chooses a loading indicator for an activity by type: a LoadingDialog, a LoadingPopwindow, or
 * none. The indicator is registered in the static map loadingInterfaces. showLoading and
 * highLoading act through the LoadingInterface chosen here, and highLoading also stops every
 * indicator still registered by any instance. onDestory removes this instance's indicators from
 * the map and destroys them, so calls must end with onDestory or entries stay in the static map.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.app.Activity;

import com.galdarix.washcallmanager.mvp.interfaces.LoadViewType;
import com.galdarix.washcallmanager.mvp.modle.utils.loading.LoadingPopwindow;
import com.galdarix.washcallmanager.mvp_api.moudle.LoadingInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoadUtil {
    public static int LOAD_ZERO=0;
    public static int LOAD_DEFULT=1;
    public static int LOAD_ONE=2;

    private  Activity context;
    private int type = -1;
    private LoadingDialog loadingDialog;
    private LoadingPopwindow loadingPopwindow;
    private LoadingInterface loadingInterface;
    public LoadUtil(Activity context, @LoadViewType int type) {
        // use the top-level activity
        while (context.getParent()!=null){context=context.getParent();}
        this.type=type;
        if (type==LoadViewType.LOAD_DEFULT){
            if (this.context==context) {
                if (loadingDialog == null){
                    this.loadingDialog = new LoadingDialog(this.context,type);
                }
            }else {
                this.context=context;
                this.loadingDialog= new LoadingDialog(this.context,type);

            }
            // The map is static, so once registered this dialog can be stopped by any LoadUtil's
            // highLoading until onDestory removes it.
            this.loadingInterfaces.put(this.loadingDialog,true);
            this.loadingInterface=this.loadingDialog;
        }else if (type==LoadViewType.LOAD_ONE){
            if (this.context==context) {
                if (loadingPopwindow == null){
                    this.loadingPopwindow = new LoadingPopwindow(this.context, type);
                }
            }else {
                this.context=context;
                this.loadingPopwindow= new LoadingPopwindow(context,type);
            }
            this.loadingInterfaces.put(this.loadingPopwindow,true);
            this.loadingInterface=this.loadingPopwindow;
        }else {
            // For any other type nothing is shown, and showLoading and highLoading then act only
            // on the views registered by other instances.
            this.loadingInterface =null;
        }

    }
    /**
     * Shared across all LoadUtil instances and keyed by indicator. The Boolean value is always
     * true and is never read.
     */
    public static Map<LoadingInterface,Boolean> loadingInterfaces=new HashMap<>();
    /**
     * 设置显示动画
     */
    public  void showLoading() {
        if (loadingInterface!=null){
            loadingInterface.startLoadingDialog();
        }

    }
    /**
     * 显示关闭动画
     */
    public void highLoading(){
        if (loadingInterface!=null){
            loadingInterface.stopLoadingDialog();
        }
        LogUtil.I("", "loadingInterfaces.size"+loadingInterfaces.size());
        // Stops every registered indicator, including this instance's own for a second time.
        // LoadingDialog stops are delayed, so these stops are queued rather than immediate.
        Set<LoadingInterface> loadingInterfaceSet=loadingInterfaces.keySet();
        for (LoadingInterface loadingInterface:loadingInterfaceSet){
            if (loadingInterface!=null){
                loadingInterface.stopLoadingDialog();
            }
        }
    }
    public void onDestory(){
        if (loadingDialog!=null){
            loadingInterfaces.remove(loadingDialog);
            loadingDialog.onDestory();
        }
        if (loadingPopwindow!=null){
            loadingInterfaces.remove(loadingPopwindow);
            loadingPopwindow.onDestory();

        }
    }
    public int getType() {
        return type;
    }



}
