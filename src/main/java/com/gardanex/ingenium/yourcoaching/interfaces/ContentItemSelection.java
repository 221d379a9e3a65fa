/*
 * Callback through which a content list reports a clicked row: its position and its fields as
 * strings.
 */
package com.gardanex.ingenium.yourcoaching.interfaces;

public interface ContentItemSelection {
    void onContentItemClick(int position, String fileLink, String fileType, String id, String testType, String languageType,
                            String name, String type, String sectionHasFileId, String totalTime, String finishedTime);
}
