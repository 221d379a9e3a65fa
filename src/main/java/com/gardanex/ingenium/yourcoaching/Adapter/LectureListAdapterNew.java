/*
 * Shows a course's sections in a RecyclerView, one row per section holding its name and a nested
 * content list. Each bind gives that nested list a fresh PurchaseSectionContentAdapterNew. It is
 * wired to the hosting activity's player, document panel and header views, and receives the
 * section's index and this adapter. The selection lives in the ContentArray objects themselves, so
 * setSelectedSectionAndContent can clear every section and mark one row before all sections are
 * redrawn.
 */
package com.gardanex.ingenium.yourcoaching.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardanex.ingenium.yourcoaching.Model.response.coursedetail.ContentArray;
import com.gardanex.ingenium.yourcoaching.Model.response.coursedetail.SectionArray;
import com.gardanex.ingenium.yourcoaching.R;
import com.gardanex.ingenium.yourcoaching.View.ActivityPurchasedCourseNew;

import java.util.ArrayList;

/**
 * Lists a course's sections, each with its own content rows bound to the hosting screen's views.
 * Keeps the selection across sections.
 */
public class LectureListAdapterNew extends RecyclerView.Adapter<LectureListAdapterNew.ViewHolder> {
    private ActivityPurchasedCourseNew activity;
    private ArrayList<SectionArray> sectionList;

    public LectureListAdapterNew(ActivityPurchasedCourseNew activity, ArrayList<SectionArray> sectionList) {
        this.activity = activity;
        this.sectionList = sectionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_lecture_section_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        SectionArray section = sectionList.get(i);
        viewHolder.tvSection.setText(section.getName());
        // A new inner adapter is made on every bind, so after notifyDataSetChanged each section's
        // rows are rebuilt from the current selected flags.
        viewHolder.rvContent.setAdapter(new PurchaseSectionContentAdapterNew(activity, section.getContentArray(), activity.findViewById(R.id.tvOpenDoc),
                activity.getString(R.string.production_or_development), activity.findViewById(R.id.playerView), activity.findViewById(R.id.rlDoc),
                activity.findViewById(R.id.tvTestStatus), activity.findViewById(R.id.tvCourseName), section.getName(), activity.findViewById(R.id.tvOtherCourse), i,
                this, activity.findViewById(R.id.ivCourse), activity, activity.findViewById(R.id.tvSectionName)));
    }

    @Override
    public int getItemCount() {
        return sectionList.size();
    }

    /** Selects one content row of one section and clears every other. */
    public void setSelectedSectionAndContent(int sectionPosition, int contentPosition) {
        for (SectionArray section : sectionList) {
            for (ContentArray content : section.getContentArray()) {
                content.setSelected(false);
            }
        }
        // Both indexes must be in range or this throws; the loop above makes sure a click in one
        // section also clears a highlight left in another.
        sectionList.get(sectionPosition).getContentArray().get(contentPosition).setSelected(true);
        // Redraws every section, not just the two changed, since any section may have held the old
        // selection.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvSection;
        RecyclerView rvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvSection = itemView.findViewById(R.id.tvSection);
            rvContent = itemView.findViewById(R.id.rvContent);
        }
    }
}
