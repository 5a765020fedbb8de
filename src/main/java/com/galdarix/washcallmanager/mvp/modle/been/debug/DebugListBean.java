/*
 * Pairs a line of display text with an item type object, and falls back to a default type when
 * none is given.
 */
package com.galdarix.washcallmanager.mvp.modle.been.debug;

/**
 * 调试列表条目：展示文字和条目类型
 */
public class DebugListBean {
  private String content;
  private IDebugItemType param;

  public DebugListBean(String content){
    this.content = content;
  }

  public DebugListBean(String content, IDebugItemType param) {
    this.content = content;
    this.param = param;
  }

  public String getContent() {
    return content;
  }

  public IDebugItemType getParam() {
    // Creates and caches a default whose getItemType returns DEFAULT_TYPE, so this never returns
    // null; after setParam(null), the next call builds a fresh default.
    if(param == null){
      param = new IDebugItemType() {
        @Override
        public int getItemType() {
          return DEFAULT_TYPE;
        }
      };
    }
    return param;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setParam(IDebugItemType param) {
    this.param = param;
  }
}
