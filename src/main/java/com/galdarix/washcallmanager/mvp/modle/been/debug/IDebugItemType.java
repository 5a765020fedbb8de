/*
 * Lets each debug list item report an integer type, either default or OSS select.
 */
package com.galdarix.washcallmanager.mvp.modle.been.debug;

/**
 *  各种样式条目的接口
 */
public interface IDebugItemType {
  int DEFAULT_TYPE = 0;
  int SELECT_OSS_TYPE = 1;

  /**
   * 返回条目类型
   */
  int getItemType();
}
