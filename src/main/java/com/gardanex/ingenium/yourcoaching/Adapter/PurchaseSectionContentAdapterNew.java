/*
 * Shows the content items of one course section (tests, videos, YouTube links, images and
 * documents) as numbered rows, each with a type label, an icon, a selection highlight and a
 * watched-progress bar. The host screen owns the header texts, player, document panel and open
 * button, and all rows of this adapter write to those same views, so whichever row was tapped last
 * decides what they show. A tap reports the section and content index to the lecture list adapter,
 * passes the item's details to the ContentItemSelection listener, and then switches the shared
 * panel between the video player and the document panel. For tests, getTestStatus asks the backend
 * whether the test was already attempted; the reply sets the open button's label and, on a button
 * tap, opens either the analysis or the attempt screen.
 */
package com.gardanex.ingenium.yourcoaching.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gardanex.ingenium.yourcoaching.Activity.Backend.ApiService;
import com.gardanex.ingenium.yourcoaching.Activity.Backend.RetroClient;
import com.gardanex.ingenium.yourcoaching.Activity.Model.SignUpAfterOtpResponse;
import com.gardanex.ingenium.yourcoaching.Activity.Student.ActivityShowHomework;
import com.gardanex.ingenium.yourcoaching.Helper.Utility;
import com.gardanex.ingenium.yourcoaching.Model.response.coursedetail.ContentArray;
import com.gardanex.ingenium.yourcoaching.R;
import com.gardanex.ingenium.yourcoaching.View.ActivityHomeWorkAttempt;
import com.gardanex.ingenium.yourcoaching.View.ActivityPurchasedCourseNew;
import com.gardanex.ingenium.yourcoaching.interfaces.ContentItemSelection;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseSectionContentAdapterNew extends RecyclerView.Adapter<PurchaseSectionContentAdapterNew.ViewHolder> {
    /**
     * Told the section position and content index on every row tap, so selection can be tracked
     * across all sections and not only within this one.
     */
    LectureListAdapterNew lectureListAdapter;
    private Context mContext;
    private LayoutInflater mInflater;
    private RelativeLayout rlDoc;

    /**
     * Index of the last tapped YouTube, image or document row; written only in the click handler.
     */
    private int posi;
    private AppCompatTextView tvTestStatus;
    private AppCompatTextView tvOpenDoc;
    /**
     * Passed unchanged as the last argument of the test status request.
     */
    private String productionOrDevelopment;
    ContentItemSelection mClickListener;
    /**
     * Held by reference, so the item count and every bind read the caller's list directly,
     * including each item's selected flag.
     */
    private ArrayList<ContentArray> contentList;
    /**
     * Shared player view; setSource dereferences getPlayer(), so a player must already be attached
     * before a video row is tapped.
     */
    PlayerView playerView;
    private String sectionName;
    /**
     * Position of this adapter's own section, sent with the content index to lectureListAdapter.
     */
    private int sectionPosition;
    private AppCompatTextView tvOtherCourse;
    private AppCompatTextView tvCourseName;
    private AppCompatImageView ivCourse;
    private AppCompatTextView tvSectionName;

    /**
     * Only stores references and builds the inflater once from the context; no view is touched
     * until a row is bound or tapped.
     */
    public PurchaseSectionContentAdapterNew(Context context, ArrayList<ContentArray> contentList, AppCompatTextView tvOpenDoc, String productionOrDevelopment, PlayerView playerView, RelativeLayout rlDoc, AppCompatTextView tvTestStatus,
                                            AppCompatTextView tvCourseName, String sectionName, AppCompatTextView tvOtherCourse, int sectionPosition,
                                            LectureListAdapterNew lectureListAdapter, AppCompatImageView ivCourse, ContentItemSelection contentItemSelection, AppCompatTextView tvSectionName) {
        this.mContext = context;
        this.contentList = contentList;
        this.tvOpenDoc = tvOpenDoc;
        this.productionOrDevelopment = productionOrDevelopment;
        this.playerView = playerView;
        this.rlDoc = rlDoc;
        this.tvTestStatus = tvTestStatus;
        this.tvCourseName = tvCourseName;
        this.sectionName = sectionName;
        this.tvOtherCourse = tvOtherCourse;
        this.sectionPosition = sectionPosition;
        this.lectureListAdapter = lectureListAdapter;
        this.ivCourse = ivCourse;
        this.mClickListener = contentItemSelection;
        this.mInflater = LayoutInflater.from(context);
        this.tvSectionName = tvSectionName;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_student_section_content_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Resets the number, title, background and type label first, so a recycled holder shows
        // nothing from its earlier item before the new values are set.
        viewHolder.clearViews();
        // set the data in items
        viewHolder.tvno.setText((i + 1) + ".");
        viewHolder.tvContentTitle.setText(contentList.get(i).getName());
        viewHolder.rlSecItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // Tests show their test type and other content shows its file type. For video and YouTube
        // files with a total time this label is overwritten below with the type plus the duration.
        if (contentList.get(i).getContentType().equalsIgnoreCase("test")) {

            viewHolder.tvContentType.setText(contentList.get(i).getTestType().toUpperCase());

        } else {

            viewHolder.tvContentType.setText(contentList.get(i).getFileType().toUpperCase());
        }
        // Icon choice: a test gets the test icon, a file of type youtube or video gets the video
        // icon, and every other file or content type gets the document icon.
        if (contentList.get(i).getContentType().equalsIgnoreCase("test")) {

            viewHolder.ivFileImg.setImageResource(R.drawable.ic_test_24);

        } else if (contentList.get(i).getContentType().equalsIgnoreCase("file")) {
            if (contentList.get(i).getFileType().equalsIgnoreCase("youtube") || contentList.get(i).getFileType().equalsIgnoreCase("video")) {
                String strTime = contentList.get(i).getTotalTime();
                // Drops everything from the first dot on, so Long.parseLong gets whole units only,
                // e.g. "125.6" becomes "125". A value with no dot passes through unchanged; with no
                // total time the label keeps just the file type.
                if (strTime != null && strTime.contains(".")) {
                    int index = strTime.indexOf(".");
                    StringBuilder stringBuilder = new StringBuilder(strTime);
                    stringBuilder.replace(index, strTime.length(), "");
                    strTime = stringBuilder.toString();
                }
                // For example, a video whose total time is "125" is labelled "VIDEO-" followed by
                // Utility.timeInHMS's formatting of 125.
                if (strTime != null && !strTime.isEmpty())
                    viewHolder.tvContentType.setText(contentList.get(i).getFileType().toUpperCase() + "-" + Utility.timeInHMS(mContext, Long.parseLong(strTime)));
                viewHolder.ivFileImg.setImageResource(R.drawable.ic_video_24);
            } else {

                viewHolder.ivFileImg.setImageResource(R.drawable.ic_document_24);
            }
        } else {
            viewHolder.ivFileImg.setImageResource(R.drawable.ic_document_24);
        }
        // The highlight follows the item's own selected flag, so it is redrawn correctly whenever
        // the row is rebound.
        if (contentList.get(i).getSelected()) {
            viewHolder.rlSecItem.setBackgroundColor(mContext.getResources().getColor(R.color.fab_button_color));
        } else {
            viewHolder.rlSecItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // Both times must be present and non-empty, or the bar shows 0; they are parsed as doubles
        // so decimal strings are accepted.
        if (contentList.get(i).getFinishedTime() != null
                && contentList.get(i).getTotalTime() != null
                && !contentList.get(i).getFinishedTime().equalsIgnoreCase("")
                && !contentList.get(i).getTotalTime().equalsIgnoreCase("")) {
            int finishedTime = (int) Double.parseDouble(contentList.get(i).getFinishedTime());
            int totalTime = (int) Double.parseDouble(contentList.get(i).getTotalTime());
            // Both values are truncated to int before dividing, and multiplying before dividing
            // keeps integer precision, e.g. 45.9 of 120.0 gives 45 * 100 / 120 = 37. The totalTime
            // > 0 check avoids division by zero when the total is missing or below 1.
            int progress = totalTime > 0 ? finishedTime * 100 / totalTime : 0;
            viewHolder.progressBar.setProgress(progress);
        } else {
            viewHolder.progressBar.setProgress(0);
        }
        // Progress is a percentage, so the maximum is 100; a finished time beyond the total gives
        // more than 100, which ProgressBar clamps to its maximum.
        viewHolder.progressBar.setMax(100);

        // The lambda captures i, the position at bind time, and uses it for every list lookup on
        // click. Selection is reported first, then the listener, then the header texts, and only
        // then is the shared panel switched.
        viewHolder.rlSecItem.setOnClickListener(view -> {
            lectureListAdapter.setSelectedSectionAndContent(sectionPosition, i);
            if (mClickListener != null)
                mClickListener.onContentItemClick(i, contentList.get(i).getFileLink(), contentList.get(i).getFileType(), String.valueOf(contentList.get(i).getId()), contentList.get(i).getTestType(), contentList.get(i).getLanguageType(), contentList.get(i).getName(), "view", contentList.get(i).getSectionHasFileId(), contentList.get(i).getTotalTime(), contentList.get(i).getFinishedTime());
            tvCourseName.setText(sectionName);
            tvOtherCourse.setText(contentList.get(i).getName());
            tvSectionName.setText(contentList.get(i).getName());
            // The test branch is chosen by content type; the remaining branches are chosen by file
            // type.
            if (contentList.get(i).getContentType().equalsIgnoreCase("test")) {


                rlDoc.setVisibility(View.VISIBLE);
                ivCourse.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);
                // This "view" request only updates the open button label from the attempt status;
                // navigation happens only on the later "click" request from tvOpenDoc.
                getTestStatus(String.valueOf(contentList.get(i).getId()), contentList.get(i).getTestType(), contentList.get(i).getLanguageType(), contentList.get(i).getName(), "view");
                // Replaces any earlier listener on tvOpenDoc, so the button acts on the most
                // recently tapped test.
                tvOpenDoc.setOnClickListener(v -> getTestStatus(String.valueOf(contentList.get(i).getId()), contentList.get(i).getTestType(), contentList.get(i).getLanguageType(), contentList.get(i).getName(), "click"));


            } else if (contentList.get(i).getFileType().equalsIgnoreCase("video")) {
                rlDoc.setVisibility(View.INVISIBLE);

                ivCourse.setVisibility(View.INVISIBLE);
                playerView.setVisibility(View.VISIBLE);
                // Only links whose text after the last dot equals ".mp4", ignoring case, are
                // loaded; for other video links the player is shown but gets no new source.
                if (contentList.get(i).getFileLink().
                        substring(contentList.get(i).getFileLink().lastIndexOf(".")).equalsIgnoreCase(".mp4")) {
                    setSource(playerView, contentList.get(i).getFileLink(), contentList.get(i).getFileLinkArray());
                    playerView.getPlayer().getCurrentPosition();

                }
            } else if (contentList.get(i).getFileType().equalsIgnoreCase("youtube")) {

                tvOpenDoc.setText("Open Youtube");
                posi = i;
                rlDoc.setVisibility(View.VISIBLE);
                ivCourse.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);

            } else if (contentList.get(i).getFileType().equalsIgnoreCase("image")) {

                tvOpenDoc.setText("Open Image");
                posi = i;
                rlDoc.setVisibility(View.VISIBLE);
                ivCourse.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);
            } else {
                tvOpenDoc.setText("Open Document");
                posi = i;
                rlDoc.setVisibility(View.VISIBLE);
                ivCourse.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Reads the user id and username from the "Mydata" preferences; when a key is absent its
     * default is the key name itself. Offline, it shows the network toast and sends nothing.
     * Otherwise the request runs asynchronously and Retrofit delivers the callback on the main
     * thread. Type "view" only sets the button label, and type "click" also navigates.
     */
    private void getTestStatus(String test_id, String testType, String languageType, String name, final String type) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Mydata", Context.MODE_PRIVATE);
        final String client_user_id = sharedPreferences.getString("client_user_id", "client_user_id");
        final String username = sharedPreferences.getString("username", "username");
        if (Utility.isNetworkConnectedSimple(mContext)) {
            ApiService apiService = new RetroClient().getApiService(mContext);
            // The "false" and empty-string arguments are fixed for every call; the test id and
            // user id come from the arguments and preferences.
            apiService.getTestStatusForStudent(test_id, client_user_id, "false", "", productionOrDevelopment).enqueue(new Callback<SignUpAfterOtpResponse>() {
                @Override
                public void onResponse(Call<SignUpAfterOtpResponse> call, final Response<SignUpAfterOtpResponse> response) {
                    // Success and is_attempt are compared as doubles. The cast assumes the JSON
                    // number in the result map was parsed as a Double. A non-success HTTP status
                    // has no body and is reported like a network failure.
                    if (response.body() == null)
                        Utility.showToast(mContext, mContext.getResources().getString(R.string.generic_failure_msg));
                    else if (response.body().getSuccess() == 1.0) {
                        // An is_attempt of 1.0 means the test was already submitted: the button
                        // reads "View Analysis", and a click shows a dialog whose button opens
                        // ActivityShowHomework. Any other value gives "Attempt Test", and a click
                        // opens ActivityHomeWorkAttempt directly. A success value other than 1.0
                        // changes nothing and shows no toast.
                        if ((Double) response.body().getResult().get("is_attempt") == 1.0) {
                            tvOpenDoc.setText("View Analysis");

                            if (type.equalsIgnoreCase("click")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustomTheme);
                                builder.setTitle("You have already submitted this assignment.");
                                builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(mContext, ActivityShowHomework.class);
                                        intent.putExtra("student_name", username);
                                        intent.putExtra("student_id", client_user_id);
                                        intent.putExtra("fromWhere", "student");
                                        intent.putExtra("test_id", test_id);
                                        intent.putExtra("test_name", name);
                                        intent.putExtra("language_type", languageType);
                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even
                                        // when mContext is not an Activity context.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                        dialog.cancel();
                                    }
                                });
                                // Dismissing the dialog by back or an outside touch just closes it
                                // without opening the analysis screen.
                                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.cancel();
                                    }
                                });
                                builder.show();
                            }
                        } else {

                            // A test that was never attempted shows this label even on the "view"
                            // request, before any button tap.
                            tvOpenDoc.setText("Attempt Test");

                            if (type.equalsIgnoreCase("click")) {
                                Intent intent = new Intent(mContext, ActivityHomeWorkAttempt.class);
                                intent.putExtra("fromWhere", "course");
                                intent.putExtra("test_id", test_id);
                                intent.putExtra("test_type", testType);
                                intent.putExtra("language_type", languageType);
                                mContext.startActivity(intent);
                            }


                        }
                    }
                }

                @Override
                public void onFailure(Call<SignUpAfterOtpResponse> call, Throwable t) {
                    // On a transport failure the stack trace is printed and a generic toast is
                    // shown; the button label keeps its previous text.
                    t.printStackTrace();
                    Utility.showToast(mContext, mContext.getResources().getString(R.string.generic_failure_msg));
                }
            });
        } else {
            Utility.showToast(mContext, mContext.getResources().getString(R.string.network_error_generic_msg));
        }

    }

    /**
     * Replaces the player's current media item with the URI, prepares it and starts playback, then
     * hands the full link list to the host's fragmentExoPlayerLatest. The cast requires mContext
     * to be an ActivityPurchasedCourseNew, or it throws ClassCastException.
     */
    public void setSource(PlayerView playerView, String videoUri, ArrayList<String> fileLinkArray) {
        playerView.getPlayer().setMediaItem(MediaItem.fromUri(videoUri));
        playerView.getPlayer().prepare();
        playerView.getPlayer().play();
        ((ActivityPurchasedCourseNew) mContext).fragmentExoPlayerLatest.setFileLinkArray(fileLinkArray);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each child view is looked up once in the constructor, so binds reuse the references and
         * avoid repeated findViewById calls.
         */
        AppCompatImageView ivFileImg;
        AppCompatTextView tvContentTitle;
        AppCompatTextView tvno;
        AppCompatTextView tvContentType;
        ProgressBar progressBar;

        RelativeLayout rlSecItem;

        ViewHolder(View itemView) {
            super(itemView);
            tvContentTitle = itemView.findViewById(R.id.tvContentTitle);
            tvContentType = itemView.findViewById(R.id.tvContentType);
            tvno = itemView.findViewById(R.id.tvno);
            progressBar = itemView.findViewById(R.id.progressBar);
            rlSecItem = itemView.findViewById(R.id.rlSecItem);
            ivFileImg = itemView.findViewById(R.id.ivFileImg);
        }

        /**
         * The progress bar and icon are not reset here, because every path of onBindViewHolder
         * sets both of them.
         */
        public void clearViews() {
            tvno.setText("");
            tvContentTitle.setText("");
            rlSecItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvContentType.setText("");
        }

    }
}
