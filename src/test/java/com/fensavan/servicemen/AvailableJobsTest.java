/*
 * Drives the available-jobs screens under Robolectric against the stub server, seeded with three
 * open jobs (201 Asha Menon, 202 Vikram Singh, 203 Meera Iyer). Each test logs in fresh, opens the
 * list from the dashboard's first tile, and steps through detail, photo zoom, reject or apply by
 * tapping real views. It then checks what shows and, through direct Rest calls, what the server
 * now holds. server.fail turns one endpoint into a reply without JSON to reach the error paths.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fensavan.servicemen.fragment.Available_Job_Detail_Fragment;
import com.fensavan.servicemen.fragment.Available_Job_Detailaccept_Fragment;
import com.fensavan.servicemen.fragment.Available_job_Calendar;
import com.fensavan.servicemen.fragment.DefaultFragment;
import com.fensavan.servicemen.fragment.ImgeZoomFragment;
import com.fensavan.servicemen.fragment.JobAvailable_Fragment;
import com.fensavan.servicemen.fragment.NotificationList_Frogment;
import com.fensavan.servicemen.model.AppliedJobsResponseModel;
import com.fensavan.servicemen.rest.RestService;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.TouchImageView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * The jobs open to the handyman, from the dashboard's first tile: the list, a job's detail with its
 * photos, rejecting it, and applying for it with a date, time and alternate number.
 */
public class AvailableJobsTest extends AppTestBase {

    /**
     * Three rows in seeded order, each with name, trade, distance and the View button.
     */
    @Test
    public void listShowsOpenJobsRefreshesAndOpensARowsDetail() throws Exception {
        MainActivity main = loggedIn();
        RecyclerView list = openAvailableJobs(main, 3);
        assertEquals(Arrays.asList("Asha Menon", "Plumber", "3.9 km", "View"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Vikram Singh", "Plumber", "5.0 km", "View"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("Meera Iyer", "Plumber", "15.7 km", "View"), texts(list.getChildAt(2)));
        // Lets the clock move past Picasso's batched delivery before the row's photo is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView picture = list.getChildAt(0).findViewById(R.id.iv_availeblejobtype);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

        // Another session applies for job 202; pulling to refresh asks again.
        assertFalse(RestService.getService().CallTohandyManJobDetailAccept("1", "202", "2030-01-01", "10:00:00", "")
                .execute().body().isError());
        // Runs the fragment's refresh listener directly; no swipe gesture is simulated.
        pullToRefresh(main.findViewById(R.id.srl_progress));
        // Job 202 is applied for and so no longer open, leaving two rows; Meera Iyer moves up to
        // row 1.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Meera Iyer", texts(list.getChildAt(1)).get(0));

        // Row 1 now opens job 203, so the tap follows the refreshed data rather than the old
        // positions.
        list.getChildAt(1).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForDetail(main, "203");
        assertEquals("Install a new geyser in the guest bathroom.", text(main, R.id.auto_jobdetail_comments));
    }

    @Test
    public void detailShowsJobZoomsItsPhotosAndRejects() throws Exception {
        MainActivity main = loggedIn();
        RecyclerView list = openAvailableJobs(main, 3);
        list.getChildAt(0).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForDetail(main, "201");
        // Every visible text in the window, in layout order; SIMPLE is the priority label of a
        // non-urgent job.
        assertEquals(Arrays.asList("JOB DETAILS", "SIMPLE", "Job type", "Plumber", "Job ID", "201", "Date and time",
                "2024-07-02 10:30:00", "Address", "Indiranagar, Bengaluru, Karnataka, India", "Comments",
                "Kitchen sink is leaking under the cabinet.", "Photos", "ACCEPT", "REJECT"), texts(main));
        // Compares the resource the banner drawable was built from, not its pixels.
        assertEquals(R.mipmap.image_simple_job, imageRes(main, R.id.rans));
        RecyclerView photos = main.findViewById(R.id.rv_Availeblejobdetail);
        // Job 201 is seeded with two photos.
        waitFor(() -> photos.getChildCount() == 2);

        // Tapping the second photo opens the zoom pager already on page 1.
        photos.getChildAt(1).findViewById(R.id.iv_avijobdetail_first).performClick();
        waitFor(() -> shown(main) instanceof ImgeZoomFragment);
        ViewPager pager = main.findViewById(R.id.vpz_slidimg);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Gives Picasso time before both pages are checked for loaded bitmaps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 2; i++) {
            // With page 1 current, ViewPager's default offscreen limit of one keeps page 0
            // attached, so both children exist.
            ImageView page = pager.getChildAt(i).findViewById(R.id.iv_Editimg);
            assertTrue(page instanceof TouchImageView);
            waitFor(() -> page.getDrawable() instanceof BitmapDrawable);
        }
        // Closing the zoom goes back to the same job's detail.
        main.findViewById(R.id.tv_closeimg).performClick();
        waitForDetail(main, "201");

        // Rejecting returns to the dashboard and posts a snackbar.
        main.findViewById(R.id.btn_jobdetail_reject).performClick();
        waitFor(() -> shown(main) instanceof DefaultFragment);
        waitForMessage(main, "Job rejected");
        RecyclerView tiles = main.findViewById(R.id.rv_default);
        // The first tile's open-jobs count drops from 3 to 2.
        waitFor(() -> texts(tiles.getChildAt(0)).contains("2"));
        list = openAvailableJobs(main, 2);
        assertEquals("Vikram Singh", texts(list.getChildAt(0)).get(0));
        // A reject does not count as applied: the counter stays "0".
        assertEquals("0", RestService.getService().callToAppliedCounterApi("1", "applied").execute().body().getMessage());
    }

    @Test
    public void applyingSendsTheDateAndTimeAndTheJobCountsAsApplied() throws Exception {
        MainActivity main = loggedIn();
        openAvailableJobs(main, 3).getChildAt(0).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForDetail(main, "201");
        main.findViewById(R.id.btn_jobdetail_accept).performClick();
        waitFor(() -> shown(main) instanceof Available_job_Calendar);

        // Day wheel 1, hour 0, minute 43.
        pickTomorrowAt(main, 0, 43);
        TextView field = main.findViewById(R.id.et_jobdetail_accept_datetime);
        // The field holds the day, a tab and the time; the day depends on the test clock, so it is
        // taken from the field itself.
        String day = field.getText().toString().split("\t")[0];
        // Minute 43 at hour 0 is written with zero seconds: 00:43:00.
        assertEquals(day + "\t00:43:00", field.getText().toString());
        // Seven digits, inside the 6-to-30 rule checked in another test.
        type(main, R.id.et_jobdetail_alter, "9876543");
        main.findViewById(R.id.tv_jobaccept_submit).performClick();
        // Submit only shows the confirmation page; the apply is sent on Confirm.
        waitFor(() -> shown(main) instanceof Available_Job_Detailaccept_Fragment);
        // Only the first five texts are compared: the message naming the customer, then the date
        // and time.
        assertEquals(Arrays.asList("your detail has been sent to Asha Menon for approval", "Date", day, "Time",
                "00:43:00"), texts(main.findViewById(R.id.fragment_container)).subList(0, 5));

        // This tap sends the apply to the server.
        main.findViewById(R.id.tv_jobaccept_confirm).performClick();
        waitFor(() -> shown(main) instanceof JobAvailable_Fragment);
        RecyclerView list = main.findViewById(R.id.rv_available);
        // The list reloads without job 201.
        waitFor(() -> list.getChildCount() == 2);
        waitForMessage(main, "Successfully applied for the job");
        assertEquals("Vikram Singh", texts(list.getChildAt(0)).get(0));
        // The applied counter rises from "0" to "1".
        assertEquals("1", RestService.getService().callToAppliedCounterApi("1", "applied").execute().body().getMessage());
        AppliedJobsResponseModel.ResponseBean applied = RestService.getService().handymanAppliedJob("1").execute()
                .body().getResponse().get(0);
        assertEquals(201, applied.getBooking_id());
        // The server stores the date and time joined by a space, where the field showed a tab.
        assertEquals(day + " 00:43:00", applied.getDate());
    }

    @Test
    public void urgentJobShowsUrgentAndAJobWithoutPhotosSaysSo() {
        MainActivity main = loggedIn();
        RecyclerView list = openAvailableJobs(main, 3);
        list.getChildAt(1).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForDetail(main, "202");
        // Job 202 is seeded as very urgent, shown by label and banner.
        assertEquals("Very Urgent", text(main, R.id.tv_jobdetail_proiritystatus));
        assertEquals(R.mipmap.applied_job_details_urjent_img, imageRes(main, R.id.rans));
        assertEquals(View.GONE, main.findViewById(R.id.tvphotos).getVisibility());
        RecyclerView photos = main.findViewById(R.id.rv_Availeblejobdetail);
        // Three photos for 202.
        waitFor(() -> photos.getChildCount() == 3);

        // Back to the list, which reloads its three rows.
        main.getSupportFragmentManager().popBackStack();
        list = openedList(main, 3);
        list.getChildAt(2).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForDetail(main, "203");
        assertEquals("SIMPLE", text(main, R.id.tv_jobdetail_proiritystatus));
        // Job 203 has no photos: a "No photos" text shows and the photo list gets no adapter at
        // all.
        assertTrue(texts(main).contains("No photos"));
        assertNull(((RecyclerView) main.findViewById(R.id.rv_Availeblejobdetail)).getAdapter());
    }

    @Test
    public void applyNeedsALaterDateAndAnAlternateNumberOfSixDigits() {
        MainActivity main = loggedIn();
        openAvailableJobs(main, 3).getChildAt(0).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForDetail(main, "201");
        main.findViewById(R.id.btn_jobdetail_accept).performClick();
        waitFor(() -> shown(main) instanceof Available_job_Calendar);
        View picker = main.findViewById(R.id.jobdetail_single_day_picker);
        TextView field = main.findViewById(R.id.et_jobdetail_accept_datetime);

        // The picker starts hidden; each tap on the field toggles it.
        assertEquals(View.GONE, picker.getVisibility());
        field.performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        field.performClick();
        assertEquals(View.GONE, picker.getVisibility());

        // Submitting with no date picked.
        main.findViewById(R.id.tv_jobaccept_submit).performClick();
        waitForMessage(main, "Enter Date!");

        // Today at 00:00 has passed: the field stays empty.
        turn(picker, 1, 0);
        // The day wheel is still 0, so this asks for today at 00:00, which has always passed.
        turn(picker, 2, 0);
        waitForMessage(main, "Please select correct date and time.");
        assertEquals("", field.getText().toString());

        // Tomorrow at 08:00 is accepted.
        pickTomorrowAt(main, 8, 0);
        // Five digits, one short of the minimum.
        type(main, R.id.et_jobdetail_alter, "98765");
        main.findViewById(R.id.tv_jobaccept_submit).performClick();
        // The message is matched exactly, trailing space included.
        waitForMessage(main, "Alternate number should be 6 to 30 ");
        shadowOf(Looper.getMainLooper()).idle();
        // A rejected number keeps the calendar screen.
        assertTrue(shown(main) instanceof Available_job_Calendar);

        // A server in trouble answers the apply without its JSON: the generic message shows.
        server.fail("bookings/acceptJob.json");
        // Six digits pass, so the confirmation page shows even though acceptJob will fail.
        type(main, R.id.et_jobdetail_alter, "987654");
        main.findViewById(R.id.tv_jobaccept_submit).performClick();
        waitFor(() -> shown(main) instanceof Available_Job_Detailaccept_Fragment);
        main.findViewById(R.id.tv_jobaccept_confirm).performClick();
        waitForMessage(main, "Something went wrong. Please try again.");
        // A failed apply leaves the confirmation page in place.
        assertTrue(shown(main) instanceof Available_Job_Detailaccept_Fragment);
    }


    @Test
    public void aDetailShownAgainByBackKeepsItsOwnJob() {
        MainActivity main = loggedIn();
        openAvailableJobs(main, 3).getChildAt(0).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForDetail(main, "201");
        // The new-job notification opens the list again, over this detail, and a second detail.
        RecyclerView rows = drawer(main, 2, NotificationList_Frogment.class).getView().findViewById(R.id.rv_notification);
        // Four notifications are seeded; row 0 is the new-job one.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        scrollTo(rows, 0).performClick();
        openedList(main, 3).getChildAt(1).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForDetail(main, "202");
        // Three backs: detail 202 to list, list to notifications, notifications to detail 201.
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.tool_arrow).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The earlier detail still shows 201, not the 202 opened last.
        waitForDetail(main, "201");
    }

    @Test
    public void aServerErrorOnTheListTheDetailOrARejectSaysSomethingWentWrong() {
        MainActivity main = loggedIn();
        openAvailableJobs(main, 3).getChildAt(0).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForDetail(main, "201");
        // Only the reject call fails; the detail stays.
        server.fail("bookings/rejectJob.json");
        main.findViewById(R.id.btn_jobdetail_reject).performClick();
        waitForMessage(main, "Something went wrong. Please try again.");

        // Back to the list, then a detail whose load fails.
        server.fail("bookings/handymanServiceDetail.json");
        main.getSupportFragmentManager().popBackStack();
        openedList(main, 3).getChildAt(1).findViewById(R.id.tv_submit_abileblejob).performClick();
        waitForMessage(main, "Something went wrong. Please try again.");
        // The job id label stays empty when the detail never loads.
        assertEquals("", text(main, R.id.tv_jobdetail_jobid));

        // Going back reloads the list, which now fails; the list screen still shows.
        server.fail("bookings/availableJobs.json");
        main.getSupportFragmentManager().popBackStack();
        waitForMessage(main, "Something went wrong. Please try again.");
        assertTrue(shown(main) instanceof JobAvailable_Fragment);
    }

    /** Taps the dashboard's first tile and waits for the list to show the given number of rows. */
    private static RecyclerView openAvailableJobs(MainActivity main, int rows) {
        // The dashboard must be showing before its tiles are looked up.
        waitFor(() -> shown(main) instanceof DefaultFragment);
        RecyclerView tiles = main.findViewById(R.id.rv_default);
        waitFor(() -> tiles.getChildCount() > 0);
        // The tap goes on the tile's inner layout, which holds the click listener.
        tiles.getChildAt(0).findViewById(R.id.lin_maindefault).performClick();
        return openedList(main, rows);
    }

    /**
     * The fragment is looked up afresh each time, since every visit puts a new one in the
     * container.
     */
    private static RecyclerView openedList(MainActivity main, int rows) {
        waitFor(() -> shown(main) instanceof JobAvailable_Fragment && shown(main).getView() != null);
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_available);
        // Waits for this exact count; any other count times out after ten seconds.
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** What a pull does once past its threshold: it calls the layout's refresh listener. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private listener field by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Matching the job id keeps an earlier detail that is still showing from passing.
     */
    private static void waitForDetail(MainActivity main, String jobId) {
        waitFor(() -> shown(main) instanceof Available_Job_Detail_Fragment && shown(main).getView() != null
                && jobId.equals(text(main, R.id.tv_jobdetail_jobid)));
    }

    /** Opens the picker and turns its wheels to tomorrow at the given hour and minute. */
    private static void pickTomorrowAt(MainActivity main, int hour, int minute) {
        View picker = main.findViewById(R.id.jobdetail_single_day_picker);
        // Taps the field only when the picker is hidden, since a tap on a shown picker hides it
        // again.
        if (picker.getVisibility() != View.VISIBLE) main.findViewById(R.id.et_jobdetail_accept_datetime).performClick();
        // Wheel 0 at 1 is the day after today.
        turn(picker, 0, 1);
        turn(picker, 1, hour);
        turn(picker, 2, minute);
    }


    /**
     * Uses Robolectric's drawable shadow, which records the resource id it was created from.
     */
    private static int imageRes(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

}
