/*
 * Drives the My Jobs part of MainActivity against the test's server: the hub's confirmed and
 * applied counters, the applied-job list and detail, and confirmed bookings moving through
 * estimate, start, pause and complete. Tests act through the UI and then check the server's stored
 * booking with direct form POSTs through post(). Every view helper reads the fragment in
 * fragment_container of the field main, so main must be assigned first, by myJobs() or loggedIn().
 * Seeded bookings are reached by booking(id), which expects booking 301 at row 0 of the confirmed
 * list and the rest in id order.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.fragment.AppliedJob_Detail_Fragment;
import com.fensavan.servicemen.fragment.AppliedJob_Fragment;
import com.fensavan.servicemen.fragment.ConfirmBoking_CompleteFragment;
import com.fensavan.servicemen.fragment.ConfirmBooking_PauseFragement;
import com.fensavan.servicemen.fragment.ConfirmJob_fragment;
import com.fensavan.servicemen.fragment.Confirm_Booking_Service_Detail_ActionFragment;
import com.fensavan.servicemen.fragment.Confirm_Job_Booking_Detail_Fragment;
import com.fensavan.servicemen.fragment.Confirm_Job_Booking_Service_DetailsFragment;
import com.fensavan.servicemen.fragment.Confirm_Job_Booking_User_WaitingFragment;
import com.fensavan.servicemen.fragment.DefaultFragment;
import com.fensavan.servicemen.fragment.MyJob_Fragment;
import com.fensavan.servicemen.fragment.TranjectionFragment;
import com.fensavan.servicemen.model.AppliedJobsResponseModel;
import com.fensavan.servicemen.model.MyConfirmJobResponseModel;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** My jobs: the hub's counters, applied jobs, and running a confirmed booking through its states. */
public class MyJobsTest extends AppTestBase {
    /**
     * The activity under test; each test assigns it before any view helper runs, since they all
     * read through it.
     */
    private MainActivity main;

    @Test
    public void hubCountsAndAppliedJobsShowWithTheirDetail() throws Exception {
        // Applying for jobs 202 and 203 directly at the server makes them the two applied jobs;
        // 203 is sent with an empty alternate number.
        post("bookings/acceptJob.json", "user_id=1&booking_id=202&available_date=2024-07-01&available_time=09:00&alternate_number=9123456780");
        post("bookings/acceptJob.json", "user_id=1&booking_id=203&available_date=2024-07-05&available_time=15:00&alternate_number=");
        myJobs();
        // The confirmed count is already non-zero because myJobs() waited for it; the applied
        // counter can lag, so it is waited for separately.
        assertEquals("7", text(R.id.tv_myjobconfirmcounter));
        waitFor(() -> text(R.id.tv_myjobappliedcounter).equals("2"));

        click(R.id.job_setting_lnear);
        waitShown(AppliedJob_Fragment.class);
        List<String> first = texts(row(R.id.rv_applied_job, 0));
        // The row shows the available date and time sent when applying, joined with a space, not
        // the job's own time that the detail screen shows.
        assertTrue(first.toString(), first.containsAll(List.of("Plumber", "202", "2024-07-01 09:00",
                "Koramangala, Bengaluru, Karnataka, India")));
        row(R.id.rv_applied_job, 0).findViewById(R.id.tv_applied_jobsubmit).performClick();
        waitShown(AppliedJob_Detail_Fragment.class);
        // The detail loads after the screen appears; waiting for the job id makes sure the texts
        // read next belong to 202.
        waitFor(() -> text(R.id.tv_applieddetail_jobid).equals("202"));
        List<String> shown = texts(view());
        assertTrue(shown.toString(), shown.containsAll(List.of("Urgent", "Plumber", "2024-07-01 08:00:00",
                "Koramangala, Bengaluru, Karnataka, India", "Main water pipe burst in the bathroom, water everywhere.")));
        // Job 202 has three photos, so the photo list holds three items and the no-photos label
        // stays hidden.
        assertEquals(3, ((RecyclerView) find(R.id.rv_applieddetail_photos)).getAdapter().getItemCount());
        assertFalse(find(R.id.tv_applieddetail_nophotos).isShown());

        // A job without photos says so.
        main.onBackPressed();
        waitShown(AppliedJob_Fragment.class);
        row(R.id.rv_applied_job, 1).findViewById(R.id.tv_applied_jobsubmit).performClick();
        waitShown(AppliedJob_Detail_Fragment.class);
        waitFor(() -> text(R.id.tv_applieddetail_jobid).equals("203"));
        assertTrue(find(R.id.tv_applieddetail_nophotos).isShown());
    }

    @Test
    public void estimateIsCheckedThenSentAndTheBookingWaitsForApproval() throws Exception {
        myJobs();
        booking(301);
        EditText amount = (EditText) find(R.id.et_confirmbooking_estimateamount);
        // Each pair is an input and the message it must raise: empty, a lone dot that is no
        // number, and zero.
        String[][] refused = {{"", "Enter estimation amount !"}, {".", "Enter valid estimation amount !"},
                {"0", "Estimate amount should be greater then 0 !"}};
        for (String[] tried : refused) {
            amount.setText(tried[0]);
            click(R.id.tv_confirmbookingdetail_submit);
            waitForMessage(main, tried[1]);
        }
        // None of the refused inputs reached the server: the stored estimate is still 0.
        assertEquals(0.0, booking301().get("estimate_amount").getAsDouble(), 0);

        amount.setText("500");
        click(R.id.tv_confirmbookingdetail_submit);
        // A valid estimate returns to the confirmed list and is stored as 500.0.
        waitShown(ConfirmJob_fragment.class);
        waitForMessage(main, "Estimate sent, waiting for the customer's approval");
        assertEquals(500.0, booking301().get("estimate_amount").getAsDouble(), 0);

        booking(301);
        // Reopened, the booking shows its estimate and the waiting note with no responding
        // buttons, and the amount is rendered as a double, 500.0.
        assertEquals("estimated waiting[Waiting for the customer to approve the estimate]", sections());
        assertEquals("500.0", text(R.id.tv_confirmbooking_estimateamount));
    }

    @Test
    public void eachBookingStateShowsItsSections() {
        myJobs();
        // Each entry is what sections() builds: section names, bracketed texts, then the buttons
        // that respond; booking 306 ends with final[1750], its shown total.
        String[] expected = {
                "ask submit", // 301: no estimate yet
                "estimated waiting[Waiting for the customer to approve the estimate]", // 302: N
                "estimated actions start", // 303: approved, A
                "estimated actions pause complete", // 304: P
                "estimated actions start", // 305: R
                "estimated waiting[This job is finished] final[1750]"}; // 306: C
        // booking() opens row id minus 301, and Back returns to the confirmed list, so each next
        // booking opens without passing through the hub.
        for (int i = 0; i < expected.length; i++) {
            booking(301 + i);
            assertEquals("booking " + (301 + i), expected[i], sections());
            main.onBackPressed();
            waitShown(ConfirmJob_fragment.class);
        }
    }

    @Test
    public void startPauseAndRestartABooking() throws Exception {
        myJobs();
        booking(303);
        // Start moves approved booking 303 from A to P, the state booking 304 is seeded in.
        click(R.id.tv_confirmbookingdetail_satrt);
        waitShown(ConfirmJob_fragment.class);
        assertEquals("Job started", ShadowToast.getTextOfLatestToast());
        assertEquals("P", status(303));

        booking(303);
        click(R.id.tv_confirmbookingdetail_pause);
        waitShown(ConfirmBooking_PauseFragement.class);
        // Date, time and remarks are all required: nothing is sent without them.
        click(R.id.tv_pusebtn_submit);
        // The date field opens a three-column picker; turning column 0 to 1 gives tomorrow's date,
        // as the expected text below shows, and columns 1 and 2 set hour 17 and minute 45.
        click(R.id.et_datetime);
        ViewGroup picker = (ViewGroup) find(R.id.single_day_picker);
        assertTrue(picker.isShown());
        turn(picker, 0, 1);
        turn(picker, 1, 17);
        turn(picker, 2, 45);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        // The field joins the date and the time with a tab character.
        assertEquals(date + "\t17:45:00", text(R.id.et_datetime));
        click(R.id.tv_pusebtn_submit);
        // A second of looper time would let any request go out; the status staying P and the pause
        // screen remaining show that the missing remarks stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("P", status(303));
        assertTrue(shown() instanceof ConfirmBooking_PauseFragement);

        ((EditText) find(R.id.et_pauseremarks)).setText("Waiting for a spare part");
        click(R.id.tv_pusebtn_submit);
        waitShown(ConfirmJob_fragment.class);
        assertEquals("Job paused", ShadowToast.getTextOfLatestToast());
        assertEquals("R", status(303));
        // The server stores the same moment with a space in place of the field's tab.
        assertEquals(date + " 17:45:00", server.pauseTime(303));

        booking(303);
        // Paused in R, the booking offers start again, like booking 305, and starting returns it
        // to P.
        assertEquals("estimated actions start", sections());
        click(R.id.tv_confirmbookingdetail_satrt);
        waitShown(ConfirmJob_fragment.class);
        assertEquals("P", status(303));
    }

    @Test
    public void completeRefusesAFinalAmountBelowTheEstimateThenMakesATransaction() throws Exception {
        myJobs();
        booking(304);
        click(R.id.tv_confirmbookingdetail_complete);
        waitShown(ConfirmBoking_CompleteFragment.class);
        // Booking 304 shows its visiting charge and its 600 estimate as doubles.
        assertEquals("150.0", text(R.id.tv_complete_visitingamount));
        assertEquals("600.0", text(R.id.tv_complete_estimateamount));

        EditText finalAmount = (EditText) find(R.id.et_askcompleteamont);
        finalAmount.setText(".");
        // A lone dot counts as no amount, so the empty-amount message appears.
        click(R.id.tv_complete_submitbtn);
        waitForMessage(main, "Enter final amount !");
        finalAmount.setText("599.99");
        click(R.id.tv_complete_submitbtn);
        // 599.99 is below the 600 estimate and refused, leaving 304 in P; the equal amount 600 is
        // then accepted.
        waitForMessage(main, "Final amount should be equal and greater than estimate amount !");
        assertEquals("P", status(304));

        finalAmount.setText("600");
        click(R.id.tv_complete_submitbtn);
        // Completing returns to the dashboard, not to the confirmed list.
        waitShown(DefaultFragment.class);
        assertEquals("Job completed", ShadowToast.getTextOfLatestToast());
        assertEquals("C", status(304));

        // Tile 4 opens transactions; the last row must carry booking 304 and its 600.
        tile(4);
        waitShown(TranjectionFragment.class);
        RecyclerView list = (RecyclerView) find(R.id.tarnjection_recycleview);
        waitFor(() -> list.getAdapter() != null);
        View last = row(R.id.tarnjection_recycleview, list.getAdapter().getItemCount() - 1);
        assertTrue(texts(last).toString(), texts(last).containsAll(List.of("304", "600")));
    }

    @Test
    public void serviceDetailsShowTheJobAndCustomerAndCallTheNumber() {
        myJobs();
        booking(301);
        click(R.id.tv_confirmbookingdetail_viewsubmit);
        waitShown(Confirm_Job_Booking_Service_DetailsFragment.class);
        waitFor(() -> text(R.id.tv_servicedetail_jobid).equals("301"));
        List<String> shown = texts(view());
        assertTrue(shown.toString(), shown.containsAll(List.of("Normal", "Plumber", "2024-06-20 11:00:00",
                "Replace the bathroom tap and shower head.", "Asha Menon", "9000000011")));
        // Booking 301 has one photo, so the no-photos label is hidden, and the total row is hidden
        // for this uncompleted job.
        assertEquals(1, ((RecyclerView) find(R.id.recycler_servicedetail)).getAdapter().getItemCount());
        assertFalse(find(R.id.tv_cnfphotos).isShown());
        assertFalse(find(R.id.relative_toalamount).isShown());

        click(R.id.tv_servicedetail_phonenumber);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap's intent is
        // read on its own.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000011", call.getDataString());
        // With the call permission taken back in the phone's settings, the dialer opens with the number.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.tv_servicedetail_phonenumber);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000011", dial.getDataString());

        // A completed job without photos: the no-photos label and the total (final plus visiting).
        main.onBackPressed();
        // Two Backs leave service details and then the booking detail, landing on the confirmed
        // list.
        main.onBackPressed();
        waitShown(ConfirmJob_fragment.class);
        booking(307);
        click(R.id.tv_confirmbookingdetail_viewsubmit);
        waitShown(Confirm_Job_Booking_Service_DetailsFragment.class);
        waitFor(() -> text(R.id.tv_servicedetail_jobid).equals("307"));
        assertTrue(find(R.id.tv_cnfphotos).isShown());
        assertTrue(find(R.id.relative_toalamount).isShown());
        assertEquals("600", text(R.id.tv_servicedetails_price));
    }

    @Test
    public void aBookingOpenedBeforeAnotherStillShowsItsOwnDetails() {
        myJobs();
        booking(301);
        click(R.id.tv_confirmbookingdetail_viewsubmit);
        waitShown(Confirm_Job_Booking_Service_DetailsFragment.class);
        // Booking 302 is opened from the drawer while 301's screens wait in the back stack.
        drawer(main, 0, MyJob_Fragment.class);
        booking(302);
        click(R.id.tv_confirmbookingdetail_viewsubmit);
        waitShown(Confirm_Job_Booking_Service_DetailsFragment.class);
        waitFor(() -> text(R.id.tv_servicedetail_jobid).equals("302"));
        // Four Backs unwind 302's service details, its booking detail, the confirmed list and the
        // hub, landing on 301's service details.
        for (int i = 0; i < 4; i++) main.onBackPressed();
        waitShown(Confirm_Job_Booking_Service_DetailsFragment.class);
        // That screen must still show 301, not the later-opened 302.
        waitFor(() -> text(R.id.tv_servicedetail_jobid).equals("301"));
        main.onBackPressed();
        waitShown(Confirm_Job_Booking_Detail_Fragment.class);
        waitFor(() -> text(R.id.tv_confirmbooking_jobid).equals("301"));
    }

    @Test
    public void pauseAndCompleteActOnTheBookingTheirScreenWasOpenedFor() throws Exception {
        // Starting 303 first puts it in P like 304, so both bookings offer pause.
        post("workTimings/startJob.json", "user_id=1&booking_id=303");
        myJobs();
        // Ends on the pause screen opened for 304, with a pause screen for 303 opened after it.
        openForBothThenBackToTheFirst(304, 303, R.id.tv_confirmbookingdetail_pause, ConfirmBooking_PauseFragement.class);
        click(R.id.et_datetime);
        turn(find(R.id.single_day_picker), 0, 1);
        ((EditText) find(R.id.et_pauseremarks)).setText("Waiting for a spare part");
        click(R.id.tv_pusebtn_submit);
        waitShown(ConfirmJob_fragment.class);
        // Only 304 pauses to R; 303, whose screen opened later, stays P.
        assertEquals("R", status(304));
        assertEquals("P", status(303));

        // Restarting 304 moves it from R back to P, which offers complete again.
        post("workTimings/startJob.json", "user_id=1&booking_id=304");
        openForBothThenBackToTheFirst(304, 303, R.id.tv_confirmbookingdetail_complete, ConfirmBoking_CompleteFragment.class);
        assertEquals("150.0", text(R.id.tv_complete_visitingamount));
        ((EditText) find(R.id.et_askcompleteamont)).setText("1300");
        click(R.id.tv_complete_submitbtn);
        waitShown(DefaultFragment.class);
        assertEquals("C", status(304));
        assertEquals("P", status(303));
    }

    @Test
    public void aReplyWithoutItsJsonShowsTheGenericMessage() {
        String failed = "Something went wrong. Please try again.";
        server.fail("bookings/job_count.json");
        // loggedIn() is used instead of myJobs(), whose wait for a non-zero counter would never
        // end while the count reply fails.
        main = loggedIn();
        tile(1);
        waitShown(MyJob_Fragment.class);
        waitForMessage(main, failed);
        // With the count reply failed, the counter keeps its initial 0.
        assertEquals("0", text(R.id.tv_myjobconfirmcounter));

        server.fail("bookings/confirmedjobs.json");
        click(R.id.job_watch_lnear);
        waitShown(ConfirmJob_fragment.class);
        waitForMessage(main, failed);
        // The confirmed list gets no adapter at all when its reply fails.
        assertNull(((RecyclerView) find(R.id.rv_confirm_job)).getAdapter());
    }

    @Test
    public void jobsWhoseCategoryHasNoImageStillList() throws Exception {
        post("bookings/acceptJob.json", "user_id=1&booking_id=202&available_date=2024-07-01&available_time=09:00&alternate_number=");
        myJobs();
        click(R.id.job_setting_lnear);
        waitShown(AppliedJob_Fragment.class);
        // Waiting for the server's row first means its reply has landed and cannot replace the
        // hand-built one fed next.
        row(R.id.rv_applied_job, 0);
        ((AppliedJob_Fragment) shown()).onSuccessResponse(14, new Gson().fromJson("{\"error\":false,\"message\":\"\","
                + "\"response\":[{\"booking_id\":202,\"category_image\":\"\"}]}", AppliedJobsResponseModel.class));
        // The row still lists although its category_image is empty.
        assertTrue(texts(row(R.id.rv_applied_job, 0)).contains("202"));

        main.onBackPressed();
        waitShown(MyJob_Fragment.class);
        click(R.id.job_watch_lnear);
        waitShown(ConfirmJob_fragment.class);
        // Same wait as above, for the confirmed list, before its hand-built reply.
        row(R.id.rv_confirm_job, 0);
        ((ConfirmJob_fragment) shown()).onSuccessResponse(13, new Gson().fromJson("{\"error\":false,\"message\":\"\","
                + "\"response\":[{\"booking_id\":\"301\",\"user_name\":\"Asha Menon\",\"category_image\":\"\"}]}",
                MyConfirmJobResponseModel.class));
        assertTrue(texts(row(R.id.rv_confirm_job, 0)).contains("Asha Menon"));
    }

    @Test
    public void waitingAndActionScreensOpenTheNextScreensWhenShown() {
        main = loggedIn();
        ConfirmBooking_PauseFragement.newInstanse("304");
        ConfirmBoking_CompleteFragment.newInstance("304", "150.0");
        // The waiting screen goes straight into the container, without a booking opened from the
        // list.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, Confirm_Job_Booking_User_WaitingFragment.newInstance()).commit();
        waitShown(Confirm_Job_Booking_User_WaitingFragment.class);
        click(R.id.confirm_job_btn_waiting_view);
        waitShown(Confirm_Booking_Service_Detail_ActionFragment.class);
        click(R.id.confirm_job_pouse_button);
        waitShown(ConfirmBooking_PauseFragement.class);
        main.onBackPressed();
        waitShown(Confirm_Booking_Service_Detail_ActionFragment.class);
        click(R.id.confirm_job_complete_button);
        waitShown(ConfirmBoking_CompleteFragment.class);
        assertEquals("150.0", text(R.id.tv_complete_visitingamount));
    }

    // ---- helpers ----

    /** Logs in and opens the dashboard's My Jobs tile, waiting for both counters. */
    private void myJobs() {
        main = loggedIn();
        tile(1);
        waitShown(MyJob_Fragment.class);
        // A non-zero confirmed count means the hub's counter reply has been applied before a test
        // reads it.
        waitFor(() -> !text(R.id.tv_myjobconfirmcounter).equals("0"));
    }

    private void tile(int position) {
        // Waits for the dashboard first, since tile() is also called right after completing a job.
        waitShown(DefaultFragment.class);
        row(R.id.rv_default, position).findViewById(R.id.lin_maindefault).performClick();
    }

    /**
     * Opens the screen from the first booking's detail, then from the second's through the drawer
     * while the first waits in the back stack, and goes Back to the first one's screen.
     */
    private void openForBothThenBackToTheFirst(int first, int second, int button, Class<? extends Fragment> screen) {
        booking(first);
        click(button);
        waitShown(screen);
        drawer(main, 0, MyJob_Fragment.class);
        booking(second);
        click(button);
        waitShown(screen);
        // Four Backs unwind the second screen, the second booking's detail, the confirmed list and
        // the hub, landing on the first booking's screen.
        for (int i = 0; i < 4; i++) main.onBackPressed();
        waitShown(screen);
    }

    /** Opens a seeded booking from the confirmed list (opening the list from the hub if needed). */
    private void booking(int id) {
        // From the hub the confirmed list is opened first; when the list is already shown the
        // click is skipped.
        if (shown() instanceof MyJob_Fragment) {
            click(R.id.job_watch_lnear);
        }
        waitShown(ConfirmJob_fragment.class);
        // Row index is id minus 301: booking 301 is row 0 and 307 is row 6.
        row(R.id.rv_confirm_job, id - 301).findViewById(R.id.tv_confirm_jobsumit).performClick();
        waitShown(Confirm_Job_Booking_Detail_Fragment.class);
        // The detail shows the id only once its own reply loads, so later reads belong to this
        // booking.
        waitFor(() -> text(R.id.tv_confirmbooking_jobid).equals(String.valueOf(id)));
    }

    /** The booking detail's shown sections and the buttons that answer a tap. */
    private String sections() {
        StringBuilder out = new StringBuilder();
        section(out, R.id.lin_confirmdetail_askestimateamount, "ask", 0);
        section(out, R.id.lin_confirmdetail_estimatedamount, "estimated", 0);
        section(out, R.id.lin_confirmdetail_waitingUsre, "waiting", 0);
        section(out, R.id.lin_confirmdetail_frontfinalamounts, "final", R.id.tv_confirmbooking_total_amounts);
        section(out, R.id.lin_confirmdetail_acctionuser, "actions", 0);
        int[] buttons = {R.id.tv_confirmbookingdetail_submit, R.id.tv_confirmbookingdetail_satrt,
                R.id.tv_confirmbookingdetail_pause, R.id.tv_confirmbookingdetail_complete};
        String[] names = {"submit", "start", "pause", "complete"};
        for (int i = 0; i < buttons.length; i++) {
            // A button counts only when shown and wired to a listener, so a visible but inert
            // button is left out.
            if (find(buttons[i]).isShown() && find(buttons[i]).hasOnClickListeners()) out.append(' ').append(names[i]);
        }
        // trim drops the leading space every part starts with, giving for example "estimated
        // actions start" for 303.
        return out.toString().trim();
    }

    private void section(StringBuilder out, int id, String name, int textsOf) {
        if (!find(id).isShown()) return;
        out.append(' ').append(name);
        if (id == R.id.lin_confirmdetail_waitingUsre) {
            List<String> lines = texts(find(id));
            // The waiting section adds its texts after the first, in List form, as in waiting[This
            // job is finished].
            out.append(lines.subList(1, lines.size()));
        } else if (textsOf != 0) {
            // Any other section given a text view adds that text in brackets, as in final[1750]; 0
            // means no text is added.
            out.append('[').append(text(textsOf)).append(']');
        }
    }

    private Fragment shown() {
        // Idling first commits pending fragment transactions, so the lookup sees the latest
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void waitShown(Class<? extends Fragment> type) {
        // The view must exist too: a fragment can be in place before its view is created, and
        // find() would then fail on null.
        waitFor(() -> type.isInstance(shown()) && shown().getView() != null);
    }

    private View view() {
        return shown().getView();
    }

    private View find(int id) {
        return view().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so tapping an inert view fails
        // the test here.
        assertTrue(find(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list row, scrolled into view. */
    private View row(int listId, int position) {
        RecyclerView list = (RecyclerView) find(listId);
        // Waits for enough items, then scrolls, because a row off screen has no view holder until
        // scrolled in.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    private JsonObject booking301() throws Exception {
        return post("bookings/bookingDetail.json", "user_id=1&booking_id=301").getAsJsonObject("response");
    }

    /** The booking's service status as the app's own booking detail call reads it. */
    private String status(int id) throws Exception {
        // Statuses seen in these tests: A after approval, P after start, R after pause, C after
        // completion.
        return post("bookings/bookingDetail.json", "user_id=1&booking_id=" + id).getAsJsonObject("response")
                .get("service_status").getAsString();
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form as its body; reading
        // the input stream then sends it and reads the JSON reply.
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Reader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
            // A reply with error true fails the test with the reply text as message, so callers
            // only ever get successful replies.
            assertFalse(reply.toString(), reply.get("error").getAsBoolean());
            return reply;
        }
    }
}
