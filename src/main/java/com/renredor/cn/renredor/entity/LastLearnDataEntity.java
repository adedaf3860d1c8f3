/*
 * Carries the last learning position: the album and current course ids and names, plus a
 * hasLastData flag, all with plain getters and setters.
 */
package com.renredor.cn.renredor.entity;

/**
 * 最后一次学习的数据
 */

public class LastLearnDataEntity {

    private String albumName;
    /**
     * Ids are ints here, while several other entities keep their ids as strings.
     */
    private int currentCourseId;
    private int albumId;
    /**
     * An int flag that reads 0 when absent; the ids also default to 0, so check this flag before
     * trusting them.
     */
    private int hasLastData;
    private String currentCourseName;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getCurrentCourseId() {
        return currentCourseId;
    }

    public void setCurrentCourseId(int currentCourseId) {
        this.currentCourseId = currentCourseId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getHasLastData() {
        return hasLastData;
    }

    public void setHasLastData(int hasLastData) {
        this.hasLastData = hasLastData;
    }

    public String getCurrentCourseName() {
        return currentCourseName;
    }

    public void setCurrentCourseName(String currentCourseName) {
        this.currentCourseName = currentCourseName;
    }
}
