/*
 * Read-only holder for a certification state plus face similarity and photo quality scores, all
 * kept as strings, so callers must parse them to compare numbers.
 */
package com.galdarix.washcallmanager.mvp.modle.been.regist;

public class FaceRecognitionResultQueryBean {
    private String certifyState;
    private String score;//人脸相似度
    private String quality;//照片质量分数

    @Override
    public String toString() {
        return "FaceRecognitionResultQueryBean{" +
                "certifyState='" + certifyState + '\'' +
                ", score='" + score + '\'' +
                ", quality='" + quality + '\'' +
                '}';
    }

    public String getCertifyState() {
        return certifyState;
    }

    public String getQuality() {
        return quality;
    }

    public String getScore() {
        return score;
    }
}
