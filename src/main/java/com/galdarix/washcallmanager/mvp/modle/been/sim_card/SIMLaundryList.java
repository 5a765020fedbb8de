package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

public class SIMLaundryList {
}
