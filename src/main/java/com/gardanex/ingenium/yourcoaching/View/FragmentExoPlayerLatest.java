package com.gardanex.ingenium.yourcoaching.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** The player fragment of the course screen: keeps the links of the video that plays. */
public class FragmentExoPlayerLatest extends Fragment {
    /**
     * Package-private, so the test can read it; it stays null until setFileLinkArray runs.
     */
    ArrayList<String> fileLinkArray;

    public void setFileLinkArray(ArrayList<String> fileLinkArray) {
        this.fileLinkArray = fileLinkArray;
    }
}
