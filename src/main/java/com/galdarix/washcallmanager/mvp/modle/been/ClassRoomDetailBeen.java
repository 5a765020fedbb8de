/*
 * Parses course-detail JSON into this plain holder of nine string fields with Gson, either from
 * the whole text or from the string stored under one key of an outer object. The keyed variants
 * use org.json first to pull that string out, then hand it to Gson. On malformed outer JSON or a
 * missing key, they print the stack trace and return null for the single object or an empty list
 * for the array form, instead of throwing.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomDetailBeen {

    private String context;
    private String createdDate;
    private String id;
    private String imageUrl;
    private String isOutLink;
    private String linkUrl;
    private String modifiedDate;
    private String synopsis;
    private String tittle;

    /**
     * Reads the whole text as a JSON array. The anonymous TypeToken subclass keeps the generic
     * element type, which erasure would otherwise drop, so Gson builds ClassRoomDetailBeen
     * elements rather than maps.
     */
    public static List<ClassRoomDetailBeen> arrayClassRoomDetailBeenFromData(String str) {

        Type listType = new TypeToken<ArrayList<ClassRoomDetailBeen>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Reads the whole text as one JSON object; fields absent from it stay null.
     */
    public static ClassRoomDetailBeen objectFromData(String str) {

        return new Gson().fromJson(str, ClassRoomDetailBeen.class);
    }

    public String getContext() {
        return context;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsOutLink() {
        return isOutLink;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTittle() {
        return tittle;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsOutLink(String isOutLink) {
        this.isOutLink = isOutLink;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }


    /**
     * Unwraps one level: parses str as a JSON object, reads the value under key as a string, then
     * parses that string again with Gson. Any JSONException from either org.json step is caught,
     * and the method returns null. Callers must therefore null-check the result.
     */
    public static ClassRoomDetailBeen objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ClassRoomDetailBeen.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The same two-step unwrapping as the keyed objectFromData, but the inner string is read as an
     * array. On a JSONException it returns a new empty list rather than null, so callers can
     * iterate the result without a check on that path.
     */
    public static List<ClassRoomDetailBeen> arrayClassRoomDetailBeenFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ClassRoomDetailBeen>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();


    }
}
