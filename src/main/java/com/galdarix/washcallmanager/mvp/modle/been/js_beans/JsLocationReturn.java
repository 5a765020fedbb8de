package com.galdarix.washcallmanager.mvp.modle.been.js_beans;

public class JsLocationReturn {
}
