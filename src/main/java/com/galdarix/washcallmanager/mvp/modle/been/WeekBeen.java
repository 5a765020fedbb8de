/*
 * Represents a weekday option with an id, a label and a selection flag. strToMode marks entries of
 * a caller-supplied list as selected, using a comma-separated string of ids.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;
import java.util.ArrayList;

public class WeekBeen implements Serializable {
    private String id;
    private String nameWeek;
    private boolean isSelect  ;

    public WeekBeen(String id, String nameWeek,boolean is) {
        this.id = id;
        this.nameWeek = nameWeek;
        isSelect = is;
    }

    /**
     * Changes the passed-in objects: each WeekBeen whose id equals a trimmed token of weekStr gets
     * setSelect(true), and entries that were already selected are never cleared. For "1, 3", the
     * entries with ids "1" and "3" become selected. The result is a new list holding the same
     * objects. A null weekStr returns an empty list and leaves s untouched.
     */
    public static ArrayList<WeekBeen> strToMode(String weekStr,ArrayList<WeekBeen> s){
        ArrayList<WeekBeen> weekBeens = new ArrayList<>();
        try {
            if (weekStr!=null){
                String[] split = weekStr.split(",");
                for (int i = 0; i < split.length; i++) {
                    for (WeekBeen b:s
                            ) {
                        if(b.getId().equals(split[i].trim())){
                            b.setSelect(true);
                        }
                    }
                }
                weekBeens.addAll(s);
            }
        }catch (Exception e){

        }
        return weekBeens;
    }
    public String getId() {
        return id;
    }

    public String getNameWeek() {
        return nameWeek;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNameWeek(String nameWeek) {
        this.nameWeek = nameWeek;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "WeekBeen{" +
                "id='" + id + '\'' +
                ", nameWeek='" + nameWeek + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
