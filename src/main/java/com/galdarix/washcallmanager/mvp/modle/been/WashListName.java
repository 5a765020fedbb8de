/*
 * Represents a selectable item with an id, a display name and a selection flag. Items are usually
 * built by strToMode from a delimited string and shown in a picker through getPickerViewText.
 * equals and hashCode both use the trimmed id, so items match in lists and hash-based collections
 * regardless of surrounding spaces, and the selection flag plays no part.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class WashListName implements Serializable,IPickerViewData  {
    private static final String TAG = "SelectLaundryActivity";
    private String id;
    private String name;
    private boolean isSelect = false;


    /**
     *
     * @param listName  解析列表字符串数据  格式:名称,id  !是分隔
     * @return 解析出的列表
     */
    public static ArrayList<WashListName> strToMode(String listName) {
        ArrayList<WashListName> washListNames = new ArrayList<>();
        try {
            // Only input containing ',' is parsed; input without it, or null, gives an empty list.
            if (listName != null && listName.contains(",")) {
                // Entries are split on '!' and each entry is name then id, split on ','. For "A
                // ,1!B,2" this gives (id "1", name "A") and (id "2", name "B"), both trimmed.
                String[] s = listName.split("!");
                for (int i = 0; i < s.length; i++) {
                    String[] s1 = s[i].split(",");
                    // An entry without a comma makes s1[1] throw. The catch then ends parsing and
                    // returns only the entries added before it.
                    WashListName washListName = new WashListName(s1[1].trim(), s1[0].trim());
                    washListNames.add(washListName);
                    LogUtil.I(TAG,washListName.toString());
                }
            }
        }catch (Exception e){
        }
        return washListNames;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof WashListName){
            WashListName title = (WashListName) obj;
            if(title.getId().trim().equals(getId().trim())||title.getId().equals(getId())){
                return true;
            }
        }
        // When the ids differ, equality falls back to object identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the trimmed id so that items equal under equals share a hash. A null id hashes to
        // 0.
        return id == null ? 0 : id.trim().hashCode();
    }

    public WashListName() {
    }

    public WashListName(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        // Appending an empty string turns a null name into the text "null" rather than returning
        // null. getPickerViewText returns the raw field instead.
        return name + "";
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "WashListName{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
