package com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds;

public class StatusHistory {
}
