/*
 * Gson fills this Serializable row by field name from the course JSON; afterwards only selected
 * changes, through setSelected. Being Serializable lets section lists carry these rows in an
 * Intent extra.
 */
package com.gardanex.ingenium.yourcoaching.Model.response.coursedetail;

import java.io.Serializable;
import java.util.ArrayList;

/** One content row of a course section: a test or a file (video, youtube, image or document). */
public class ContentArray implements Serializable {
    private int id;
    private String name;
    private String contentType;
    private String fileType;
    private String testType;
    private String languageType;
    private String fileLink;
    /**
     * Every link of a video, e.g. v.mp4 and hd.mp4, which the tests expect handed to the player
     * fragment.
     */
    private ArrayList<String> fileLinkArray;
    // Seconds as decimal strings, e.g. "125.6".
    private String totalTime;
    /**
     * Same decimal-seconds form as totalTime; 45.9 of 125.6 is 36.5 percent, which the test
     * expects to show as progress 36.
     */
    private String finishedTime;
    private String sectionHasFileId;
    /**
     * Set from the JSON or by the section adapter; the tests check the row highlight against it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getTestType() {
        return testType;
    }

    public String getLanguageType() {
        return languageType;
    }

    public String getFileLink() {
        return fileLink;
    }

    public ArrayList<String> getFileLinkArray() {
        return fileLinkArray;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public String getSectionHasFileId() {
        return sectionHasFileId;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
