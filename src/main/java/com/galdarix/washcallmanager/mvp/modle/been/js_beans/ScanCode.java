package com.galdarix.washcallmanager.mvp.modle.been.js_beans;

/**
 * Scanned text handed back to the web page as the data of the answer.
 */
public class ScanCode {

    private String scanResult;

    public ScanCode(String scanResult) {
        this.scanResult = scanResult;
    }
}
