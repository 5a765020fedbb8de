package com.galdarix.washcallmanager.mvp.modle.cache;

import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.shared.SaveLaundryModel;

import java.util.ArrayList;

/**
 * Drafts of pages kept on the device (as JSON, through SPUserUtil.cacheDataToLocation).
 */
public class PageDataBean {

    /**
     * Draft of AddLaundryActivity: the form and its laundry point rows.
     */
    public static class AddLaundryData {
        private SaveLaundryModel laundryData;
        private ArrayList<LaundryData> washSimpInfos;

        public SaveLaundryModel getLaundryData() {
            return laundryData;
        }

        public void setLaundryData(SaveLaundryModel laundryData) {
            this.laundryData = laundryData;
        }

        public ArrayList<LaundryData> getWashSimpInfos() {
            return washSimpInfos;
        }

        public void setWashSimpInfos(ArrayList<LaundryData> washSimpInfos) {
            this.washSimpInfos = washSimpInfos;
        }
    }
}
