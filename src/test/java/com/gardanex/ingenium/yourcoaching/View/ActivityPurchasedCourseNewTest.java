/*
 * Robolectric tests for the purchased-course screen, run against a local HTTP server on port 8080
 * that answers the test-status call. Each test stores a user in the Mydata preferences and
 * launches the screen with two parsed sections. It then clicks rows and the open button and checks
 * row labels, highlight, header text, player state, started Intents, dialogs and toasts. Network
 * answers arrive through the main executor, so tests that wait on the server poll with await,
 * which idles the main looper between tries.
 */
package com.gardanex.ingenium.yourcoaching.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardanex.ingenium.yourcoaching.Model.response.coursedetail.SectionArray;
import com.gardanex.ingenium.yourcoaching.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/**
 * The tall screen lets both nested lists lay out all three rows; row() needs that, since
 * findViewHolderForAdapterPosition finds only laid-out rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ActivityPurchasedCourseNewTest {
    /**
     * Lenient JSON for Gson: section Basics holds a test and two timed files, Reading holds three
     * files with Notes preselected, so row 1,0 starts highlighted.
     */
    private static final String SECTIONS = "[{name:'Basics',contentArray:["
            + "{id:7,name:'Quiz',contentType:'test',testType:'mcq',languageType:'en'},"
            + "{id:8,name:'Intro',contentType:'file',fileType:'video',fileLink:'v.mp4',fileLinkArray:['v.mp4','hd.mp4'],totalTime:'125.6',finishedTime:'45.9'},"
            + "{id:9,name:'Talk',contentType:'file',fileType:'youtube',fileLink:'yt',totalTime:'61'}]},"
            + "{name:'Reading',contentArray:[{id:10,name:'Notes',contentType:'file',fileType:'pdf',fileLink:'n.pdf',selected:true},"
            + "{id:11,name:'Map',contentType:'file',fileType:'image',fileLink:'m.png'},"
            + "{id:12,name:'Clip',contentType:'file',fileType:'video',fileLink:'c.mp4'}]}]";
    private HttpServer server;
    private ActivityPurchasedCourseNew activity;

    @Before
    public void startServer() throws Exception {
        // Status answers depend on attempts.txt; the tests rely on it listing test 7 with user 42
        // but not with user 43.
        server = ApiServer.start(8080, Path.of("stubs/attempts.txt"));
    }

    @After
    public void stopServer() {
        // Stops at once so the next test can bind port 8080 again.
        server.stop(0);
    }

    private void launch(String clientUserId) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before the activity is built; Asha
        // and 42 come back in the homework Intent.
        context.getSharedPreferences("Mydata", Context.MODE_PRIVATE).edit().putString("client_user_id", clientUserId).putString("username", "Asha").commit();
        ArrayList<SectionArray> sections = new Gson().fromJson(SECTIONS, new TypeToken<ArrayList<SectionArray>>() {}.getType());
        // setup takes the activity through create, start, resume and visible before any row is
        // looked up.
        activity = Robolectric.buildActivity(ActivityPurchasedCourseNew.class, new Intent(context, ActivityPurchasedCourseNew.class).putExtra("sections", sections)).setup().get();
    }

    private View row(int section, int position) {
        RecyclerView sections = activity.findViewById(R.id.rvLecture);
        // Finds the section row first, then the content row inside that section's own
        // RecyclerView; both must be laid out.
        RecyclerView content = sections.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.rvContent);
        return content.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    private boolean highlighted(View row) {
        return ((ColorDrawable) row.getBackground()).getColor() == activity.getColor(R.color.fab_button_color);
    }

    private void click(View view) {
        view.performClick();
        // Idling the main looper runs anything the click posted, such as list redraws, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Tries at most 500 times with 10 ms sleeps, about five seconds, idling the looper so
        // posted network callbacks run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsRowsWithNumberLabelIconProgressAndSelection() {
        launch("42");
        // Numbers restart at 1 in each section; 125.6 seconds shows as 00:02:05 because the
        // fraction is dropped, and 61 as 00:01:01; rows without totalTime show the bare type.
        String[] rows = {"1. Quiz MCQ", "2. Intro VIDEO-00:02:05", "3. Talk YOUTUBE-00:01:01", "1. Notes PDF", "2. Map IMAGE", "3. Clip VIDEO"};
        int[] icons = {R.drawable.ic_test_24, R.drawable.ic_video_24, R.drawable.ic_video_24, R.drawable.ic_document_24, R.drawable.ic_document_24, R.drawable.ic_video_24};
        for (int k = 0; k < rows.length; k++) {
            View row = row(k < 3 ? 0 : 1, k < 3 ? k : k - 3);
            assertEquals(rows[k], text(row.findViewById(R.id.tvno)) + " " + text(row.findViewById(R.id.tvContentTitle)) + " " + text(row.findViewById(R.id.tvContentType)));
            assertEquals(icons[k], shadowOf(((ImageView) row.findViewById(R.id.ivFileImg)).getDrawable()).getCreatedFromResId());
            // Only Notes, index 3, carries selected:true in the JSON.
            assertEquals(k == 3, highlighted(row));
        }
        // Intro's progress: 45.9 of 125.6 seconds is 36.5 percent, shown as 36.
        assertEquals(36, ((ProgressBar) row(0, 1).findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void clickMovesSelectionAcrossSectionsAndFillsHeader() {
        launch("42");
        // Clicking Talk must clear the Notes highlight in the other section; the course-name view
        // then shows the section, the other two the row name.
        click(row(0, 2));
        assertTrue(highlighted(row(0, 2)) && !highlighted(row(1, 0)));
        assertEquals("Basics Talk Talk", text(activity.findViewById(R.id.tvCourseName)) + " " + text(activity.findViewById(R.id.tvOtherCourse))
                + " " + text(activity.findViewById(R.id.tvSectionName)));
    }

    @Test
    public void videoRowPlaysItsLinkAndHandsItsLinksToThePlayerFragment() {
        launch("42");
        click(row(0, 1));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlDoc).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivCourse).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerView).getVisibility());
        Player player = ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer();
        // The player is built in onCreate; the click makes the row's fileLink the current item and
        // sets play-when-ready.
        assertEquals("v.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        // The full link list goes to the activity's public player fragment.
        assertEquals(List.of("v.mp4", "hd.mp4"), activity.fragmentExoPlayerLatest.fileLinkArray);
    }

    @Test
    public void openButtonOpensTheClickedRowsLink() {
        launch("42");
        // Youtube, image and document rows each use the document panel, with a type-specific label
        // and their own link.
        String[][] rows = {{"0", "2", "Open Youtube yt"}, {"1", "1", "Open Image m.png"}, {"1", "0", "Open Document n.pdf"}};
        for (String[] r : rows) {
            click(row(Integer.parseInt(r[0]), Integer.parseInt(r[1])));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rlDoc).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.playerView).getVisibility());
            click(activity.findViewById(R.id.tvOpenDoc));
            // getNextStartedActivity also removes the Intent, so each loop pass sees only its own
            // click.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(r[2], text(activity.findViewById(R.id.tvOpenDoc)) + " " + opened.getDataString());
        }
    }

    private static String extras(Intent intent, String... keys) {
        // The short class name is relative to the app package, e.g. .View.ActivityHomeWorkAttempt;
        // a missing extra appends null.
        StringBuilder values = new StringBuilder(intent.getComponent().getShortClassName());
        for (String key : keys) values.append(' ').append(intent.getStringExtra(key));
        return values.toString();
    }

    @Test
    public void attemptedTestOffersAnalysisAndOpensTheSubmittedHomework() throws Exception {
        launch("42");
        // User 42 has attempted test 7, so once the status answer arrives the button reads View
        // Analysis and opens a dialog.
        click(row(0, 0));
        await(() -> text(activity.findViewById(R.id.tvOpenDoc)).equals("View Analysis"));
        click(activity.findViewById(R.id.tvOpenDoc));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have already submitted this assignment.", shadowOf(dialog).getTitle().toString());
        // The positive button opens the submitted homework with the stored name and id and the
        // row's test fields.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(".Activity.Student.ActivityShowHomework Asha 42 student 7 Quiz en", extras(shadowOf(activity).getNextStartedActivity(),
                "student_name", "student_id", "fromWhere", "test_id", "test_name", "language_type"));
    }

    @Test
    public void unattemptedTestOpensTheAttemptScreen() throws Exception {
        // User 43 has not attempted test 7, so the button leads to the attempt screen with the
        // row's type and language.
        launch("43");
        click(row(0, 0));
        await(() -> text(activity.findViewById(R.id.tvOpenDoc)).equals("Attempt Test"));
        click(activity.findViewById(R.id.tvOpenDoc));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(".View.ActivityHomeWorkAttempt course 7 mcq en", extras(shadowOf(activity).getNextStartedActivity(),
                "fromWhere", "test_id", "test_type", "language_type"));
    }

    @Test
    public void testRowToastsWhenOfflineOrWhenTheServerFails() throws Exception {
        launch("42");
        // Without this context the server answers 404, which the screen reports with the generic
        // failure toast.
        server.removeContext("/getTestStatusForStudent");
        click(row(0, 0));
        await(() -> activity.getString(R.string.generic_failure_msg).equals(ShadowToast.getTextOfLatestToast()));
        ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        // With no active network the check fails before any request, so the toast shows without
        // waiting.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        click(row(0, 0));
        assertEquals(activity.getString(R.string.network_error_generic_msg), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivityManager).setActiveNetworkInfo(online);
        // A stopped server refuses the connection; the failed call must leave the button at Open.
        server.stop(0);
        click(row(0, 0));
        await(() -> activity.getString(R.string.generic_failure_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Open", text(activity.findViewById(R.id.tvOpenDoc)));
    }
}
