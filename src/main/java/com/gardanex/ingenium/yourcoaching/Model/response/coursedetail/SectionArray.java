package com.gardanex.ingenium.yourcoaching.Model.response.coursedetail;

import java.io.Serializable;
import java.util.ArrayList;

/** A course section: its name and the items of its lecture list. */
public class SectionArray implements Serializable {
    private String name;
    /**
     * Null when the JSON lacks it; the adapter's bind and loops would then throw.
     */
    private ArrayList<ContentArray> contentArray;

    public String getName() {
        return name;
    }

    public ArrayList<ContentArray> getContentArray() {
        return contentArray;
    }
}
