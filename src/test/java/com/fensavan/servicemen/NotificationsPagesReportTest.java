/*
 * Tests the notification list, the terms and privacy pages and the report screen, each on a
 * MainActivity reached through loggedIn(). Screens open from the side drawer by row index or from
 * a dashboard tile. Because screens fill in after server replies, each step waits with waitFor on
 * what is shown before it asserts. The server-trouble tests call server.fail on a named endpoint
 * before opening a screen, then expect the shared message. The report tests drive the topic popup
 * through openTopics and pick.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.fragment.ConfirmJob_fragment;
import com.fensavan.servicemen.fragment.Confirm_Job_Booking_Detail_Fragment;
import com.fensavan.servicemen.fragment.DefaultFragment;
import com.fensavan.servicemen.fragment.DeshBoardMenuGanrator;
import com.fensavan.servicemen.fragment.JobAvailable_Fragment;
import com.fensavan.servicemen.fragment.NotificationList_Frogment;
import com.fensavan.servicemen.fragment.PrivecyPolicy_Fragment;
import com.fensavan.servicemen.fragment.ReportAndIssues_Fragment;
import com.fensavan.servicemen.fragment.TermsOf_Use_Fragment;
import com.fensavan.servicemen.fragment.TranjectionFragment;
import com.fensavan.servicemen.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Notifications (read marking, badge, routing by type), terms and privacy pages, report an issue. */
public class NotificationsPagesReportTest extends AppTestBase {
    /**
     * Expected word for word from every failing endpoint below, since the checks compare with
     * equals.
     */
    private static final String SOMETHING_WRONG = "Something went wrong. Please try again.";

    @Test
    public void notificationsListMarksThemReadAndBadgeRefreshes() {
        MainActivity main = loggedIn();
        // The badge is read before the list is opened, because opening it is what marks the
        // notifications read and turns the count to 0.
        waitFor(() -> drawerRow(main, 2).<TextView>findViewById(R.id.tv_counter).getText().toString().equals("3"));

        NotificationList_Frogment list = drawer(main, 2, NotificationList_Frogment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rv_notification);
        // The adapter fills only after the server reply, so asserting earlier would see no rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // The first and last of the four rows are checked, so the server's order holds from end to
        // end; each row reads name, trade, then message.
        assertEquals(Arrays.asList("Asha Menon", "Plumber", "A new job is available near you."), texts(scrollTo(rows, 0)));
        assertEquals(Arrays.asList("Meera Iyer", "Plumber", "Payment received for your job."), texts(scrollTo(rows, 3)));

        // The same badge falls to 0 only once the list has been shown, which shows that reading
        // marks all of them read.
        waitFor(() -> drawerRow(main, 2).<TextView>findViewById(R.id.tv_counter).getText().toString().equals("0"));
    }

    @Test
    public void tappingANotificationOpensTheScreenOfItsType() {
        MainActivity main = loggedIn();
        // Row i of the list must open screens.get(i), so this order follows the order of the rows.
        List<Class<? extends Fragment>> screens = Arrays.asList(JobAvailable_Fragment.class, ConfirmJob_fragment.class,
                Confirm_Job_Booking_Detail_Fragment.class, TranjectionFragment.class);
        for (int i = 0; i < screens.size(); i++) {
            // The list is opened again on each pass, because the previous click moved away from
            // it.
            NotificationList_Frogment list = drawer(main, 2, NotificationList_Frogment.class);
            RecyclerView rows = list.getView().findViewById(R.id.rv_notification);
            waitFor(() -> rows.getAdapter().getItemCount() == 4);
            scrollTo(rows, i).performClick();
            Fragment screen = shown(main, screens.get(i));
            if (i == 2) {
                // estimation_accept opens that booking: 303, at Whitefield.
                waitFor(() -> texts(screen.getView()).contains("Whitefield, Bengaluru, Karnataka, India"));
            }
        }
    }

    @Test
    public void termsAndPrivacyShowTitleAndHtmlAsText() {
        MainActivity main = loggedIn();
        TermsOf_Use_Fragment terms = drawer(main, 3, TermsOf_Use_Fragment.class);
        // The page loads from the server, so its texts are empty until the reply arrives.
        waitFor(() -> !texts(terms.getView()).isEmpty());
        List<String> shown = texts(terms.getView());
        assertEquals("Terms of Use", shown.get(0));
        assertTrue(shown.get(1).contains("Arrive at the agreed date and time."));
        // No "<" in the body shows that the HTML was rendered to text and not shown as markup.
        assertFalse(shown.get(1).contains("<"));

        PrivecyPolicy_Fragment privacy = drawer(main, 4, PrivecyPolicy_Fragment.class);
        waitFor(() -> !texts(privacy.getView()).isEmpty());
        shown = texts(privacy.getView());
        assertEquals("Privacy Policy", shown.get(0));
        assertTrue(shown.get(1).contains("must not be used for any other purpose."));
        assertFalse(shown.get(1).contains("<"));
    }

    @Test
    public void reportPicksTopicFromPopupAndSubmits() {
        MainActivity main = loggedIn();
        tile(main, DeshBoardMenuGanrator.SUPPORT);
        ReportAndIssues_Fragment report = shown(main, ReportAndIssues_Fragment.class);
        TextView topic = report.getView().findViewById(R.id.tv_select_topic);
        EditText comments = report.getView().findViewById(R.id.et_enter_comments);

        ListView topics = openTopics(topic);
        // Four topics come back, and pick indexes the laid-out rows, so only positions 0 to 3 are
        // valid.
        assertEquals(4, topics.getAdapter().getCount());
        pick(topics, 1);
        assertEquals("Customer was not available", topic.getText().toString());

        comments.setText("The map does not load.");
        report.getView().findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "Your report has been submitted".equals(ShadowToast.getTextOfLatestToast()));
        // The comment box is cleared only after a successful submit, which the next test relies on
        // to tell that nothing was sent.
        assertEquals("", comments.getText().toString());
    }

    @Test
    public void reportWithoutTopicOrCommentIsNotSent() {
        MainActivity main = loggedIn();
        tile(main, DeshBoardMenuGanrator.SUPPORT);
        ReportAndIssues_Fragment report = shown(main, ReportAndIssues_Fragment.class);
        TextView topic = report.getView().findViewById(R.id.tv_select_topic);
        EditText comments = report.getView().findViewById(R.id.et_enter_comments);
        View submit = report.getView().findViewById(R.id.tv_submit);
        // The count at the end then covers only this test's two clicks.
        ShadowToast.reset();

        comments.setText("No topic picked.");
        submit.performClick();
        // There is nothing to wait for when no request goes out, so the paused looper is run for a
        // fixed second to let any reply arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The comment survives, which shows that no submit succeeded without a topic.
        assertEquals("No topic picked.", comments.getText().toString());

        pick(openTopics(topic), 0);
        comments.setText("");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No toast over both attempts, so neither a reply nor an error came from a request.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void serverTroubleOnNotificationsAndPrivacyShowsAMessage() {
        MainActivity main = loggedIn();
        server.fail("users/notifications.json");
        drawer(main, 2, NotificationList_Frogment.class);
        waitForMessage(main, SOMETHING_WRONG);

        // The list's own fetch still works here; only the read-marking call that follows it fails,
        // and it must also show the message.
        server.fail("users/notificationRead.json");
        drawer(main, 2, NotificationList_Frogment.class);
        waitForMessage(main, SOMETHING_WRONG);

        // The privacy page is read from this endpoint.
        server.fail("pages/cms.json");
        drawer(main, 4, PrivecyPolicy_Fragment.class);
        waitForMessage(main, SOMETHING_WRONG);
    }

    @Test
    public void serverTroubleOnReportShowsAMessage() {
        MainActivity main = loggedIn();
        // The topics still load here, so only the submit fails.
        server.fail("reports/add.json");
        tile(main, DeshBoardMenuGanrator.SUPPORT);
        ReportAndIssues_Fragment report = shown(main, ReportAndIssues_Fragment.class);
        pick(openTopics(report.getView().findViewById(R.id.tv_select_topic)), 1);
        ((EditText) report.getView().findViewById(R.id.et_enter_comments)).setText("The map does not load.");
        report.getView().findViewById(R.id.tv_submit).performClick();
        waitFor(() -> SOMETHING_WRONG.equals(ShadowToast.getTextOfLatestToast()));

        // The earlier failure toast is cleared so that the wait below cannot match it.
        ShadowToast.reset();
        server.fail("reports/topics.json");
        // The app goes back to the dashboard and the screen is reopened, so the fragment requests
        // its topics again, now against the failing endpoint.
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof DefaultFragment);
        tile(main, DeshBoardMenuGanrator.SUPPORT);
        shown(main, ReportAndIssues_Fragment.class);
        waitFor(() -> SOMETHING_WRONG.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the topic field once the topics have loaded and returns the popup's list. */
    private static ListView openTopics(TextView topic) {
        topic.performClick();
        // A lambda can only capture effectively final locals, so the popup is kept in a one-slot
        // array that the wait assigns into.
        PopupWindow[] popup = new PopupWindow[1];
        // The field's own error popup may show too: wait for the topics'.
        waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing() && popup[0].getContentView().findViewById(R.id.lv_topics) != null);
        ListView list = popup[0].getContentView().findViewById(R.id.lv_topics);
        // Rows exist only once the list has laid out its children, and pick reads them by child
        // index.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static void pick(ListView topics, int position) {
        // The click goes to the row's tv_topic view and not to the list item; position is a child
        // index among the rows shown.
        topics.getChildAt(position).findViewById(R.id.tv_topic).performClick();
    }


}
