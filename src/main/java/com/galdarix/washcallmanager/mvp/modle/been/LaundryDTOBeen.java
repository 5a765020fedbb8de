/*
 * An id and name pair, built either from a JSON array through Gson or from the compact
 * "name,id!name,id" text that strToMode splits by hand; both factories return an ArrayList of
 * pairs.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LaundryDTOBeen implements Serializable {


    private String id;
    private String name;

    public static ArrayList<LaundryDTOBeen> strJson(String json) {
        // The TypeToken asks for List<LaundryDTOBeen>, and Gson's default implementation for List
        // is ArrayList, which the declared return type depends on.
        return new Gson().fromJson(json, new TypeToken<List<LaundryDTOBeen>>() {
        }.getType());
    }

    /**
     * Parses "name,id!name,id". "Wash A, 12!Wash B,34" gives ids "12" and "34" with names "Wash A"
     * and "Wash B". Text lacking ',' gives an empty list.
     */
    public static ArrayList<LaundryDTOBeen> strToMode(String str) {
        ArrayList<LaundryDTOBeen> laundryList = new ArrayList<>();
        // Returning early here avoids splitting text that has no separator pair at all, such as
        // null or "Wash A".
        if (str == null || !str.contains(","))
            return laundryList;

        try {
            String[] split;
            String[] split1;
            split = str.split("!");
            for (int i = 0; i < split.length; i++) {
                split1 = split[i].split(",");

                // Each segment is "name,id" but the constructor takes (id, name), hence the
                // swapped indexes. Text after a second comma is ignored, so "A,1,x" gives id "1".
                laundryList.add(new LaundryDTOBeen(split1[1].trim(), split1[0].trim()));
            }
            return laundryList;
        } catch (Exception e) {
            return laundryList;
        }

    }

    public LaundryDTOBeen(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "LaundryDTOBeen{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
