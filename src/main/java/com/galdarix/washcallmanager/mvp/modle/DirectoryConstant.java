package com.galdarix.washcallmanager.mvp.modle;

/**
 * 文件路径
 */
public class DirectoryConstant {
    //手机系统自带DCIM路径就是这个
    public static String DIRECTORY_DCIM = "DCIM";
}
