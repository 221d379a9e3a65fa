/*
 * Hosts a purchased course: the player and document panel on top and the section list below, built
 * from the sections extra. Content rows report clicks through ContentItemSelection, and this
 * screen points the open button at the clicked row's link.
 */
package com.gardanex.ingenium.yourcoaching.View;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardanex.ingenium.yourcoaching.Adapter.LectureListAdapterNew;
import com.gardanex.ingenium.yourcoaching.Model.response.coursedetail.SectionArray;
import com.gardanex.ingenium.yourcoaching.R;
import com.gardanex.ingenium.yourcoaching.interfaces.ContentItemSelection;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

/** A purchased course: the player or document panel on top, the sections and their content below. */
public class ActivityPurchasedCourseNew extends AppCompatActivity implements ContentItemSelection {
    /**
     * Public and made at construction so other code can hand it links; the tests read its
     * fileLinkArray after a video click.
     */
    public FragmentExoPlayerLatest fragmentExoPlayerLatest = new FragmentExoPlayerLatest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_course_new);
        ((PlayerView) findViewById(R.id.playerView)).setPlayer(new ExoPlayer.Builder(this).build());
        // Unchecked cast of the Serializable extra; the launching Intent must carry an ArrayList
        // of SectionArray under sections.
        ArrayList<SectionArray> sections = (ArrayList<SectionArray>) getIntent().getSerializableExtra("sections");
        ((RecyclerView) findViewById(R.id.rvLecture)).setAdapter(new LectureListAdapterNew(this, sections));
    }

    @Override
    public void onContentItemClick(int position, String fileLink, String fileType, String id, String testType, String languageType,
                                   String name, String type, String sectionHasFileId, String totalTime, String finishedTime) {
        // Replaces any earlier listener, so the button opens the link last reported here in a
        // viewing app.
        findViewById(R.id.tvOpenDoc).setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileLink))));
    }
}
