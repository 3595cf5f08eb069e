package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensavan.servicemen.fragment.DefaultFragment;
import com.fensavan.servicemen.fragment.DeshBoardMenuGanrator;
import com.fensavan.servicemen.fragment.NewsEventFragment;
import com.fensavan.servicemen.fragment.NewsEventsViewDtetailsList;
import com.fensavan.servicemen.fragment.NotificationList_Frogment;
import com.fensavan.servicemen.fragment.TranjectionDetailFragment;
import com.fensavan.servicemen.fragment.TranjectionFragment;
import com.fensavan.servicemen.model.NewsEventsListingResponseModel;
import com.fensavan.servicemen.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Transactions (list, total, detail, empty list) and news and events (paging, detail). */
public class TransactionsNewsTest extends AppTestBase {
    private static final String SOMETHING_WRONG = "Something went wrong. Please try again.";

    @Test
    public void transactionsShowTotalAndRowsAndOpenDetail() {
        MainActivity main = loggedIn();
        tile(main, DeshBoardMenuGanrator.TRANSACTION);
        TranjectionFragment list = shown(main, TranjectionFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.tarnjection_recycleview);
        waitFor(() -> rows.getChildCount() == 2);

        assertEquals(Arrays.asList("Total amount", "2200", "307", "2024-06-05", "450", "View",
                "306", "2024-06-10", "1750", "View"), texts(list.getView()));

        rows.getChildAt(1).findViewById(R.id.tranjection_user_sub).performClick();
        TranjectionDetailFragment detail = shown(main, TranjectionDetailFragment.class);
        waitFor(() -> texts(detail.getView()).contains("1750"));
        assertEquals(Arrays.asList("Customer", "Meera Iyer", "Email", "meera@customer.test", "Phone", "9000000013",
                "Date", "2024-06-10", "Time", "10:00:00", "Address", "Whitefield, Bengaluru, Karnataka, India",
                "Total amount", "1750"), texts(detail.getView()));
        // The customer's picture came from the server (Picasso's own drawable, not the placeholder).
        ImageView picture = detail.getView().findViewById(R.id.iv_tarnjectionhistory_userimage);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    @Test
    public void handymanWithNothingYetSeesEmptyTransactionsAndNotifications() throws Exception {
        signUp("email", "new@handyman.test", "password", "new12345", "category_id", "1", "full_name", "New Handyman");
        MainActivity main = login(launch(), "new@handyman.test", "new12345");
        tile(main, DeshBoardMenuGanrator.TRANSACTION);
        TranjectionFragment list = shown(main, TranjectionFragment.class);

        waitFor(() -> "No data found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Total amount", "0"), texts(list.getView()));

        NotificationList_Frogment notifications = drawer(main, 2, NotificationList_Frogment.class);
        waitFor(() -> main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView snackbar = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Notification not found", snackbar.getText().toString());
        assertEquals(0, ((RecyclerView) notifications.getView().findViewById(R.id.rv_notification)).getAdapter().getItemCount());
    }

    @Test
    public void newsLoadsNextPageOnScrollAndOpensDetailWithImagePager() {
        MainActivity main = loggedIn();
        tile(main, DeshBoardMenuGanrator.NEWSEVENTS);
        NewsEventFragment news = shown(main, NewsEventFragment.class);
        RecyclerView rows = news.getView().findViewById(R.id.rv_news_event);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(5, rows.getAdapter().getItemCount());

        rows.scrollBy(0, 100_000);
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        // The next page is added below the rows read, and the list stays where it was scrolled.
        assertTrue(((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertEquals("App update", texts(scrollTo(rows, 6)).get(0));

        scrollTo(rows, 0).findViewById(R.id.tv_newsevent_viewsubmit).performClick();
        NewsEventsViewDtetailsList detail = shown(main, NewsEventsViewDtetailsList.class);
        waitFor(() -> texts(detail.getView()).contains("Monsoon plumbing checklist"));

        View card = detail.getView().findViewById(R.id.cardView);
        ViewPager pager = detail.getView().findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // Over 100 characters: the long text view shows it, the short one is hidden.
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.tv_undernewsevent_briftext).getVisibility());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.tv_briftext).getVisibility());
        assertTrue(texts(detail.getView()).get(1).startsWith("Before the rains arrive"));
    }

    @Test
    public void lastNewsPageEndsPagingAndShortItemWithoutImagesHidesCard() {
        MainActivity main = loggedIn();
        tile(main, DeshBoardMenuGanrator.NEWSEVENTS);
        NewsEventFragment news = shown(main, NewsEventFragment.class);
        RecyclerView rows = news.getView().findViewById(R.id.rv_news_event);
        waitFor(() -> rows.getAdapter() != null);
        rows.scrollBy(0, 100_000);
        waitFor(() -> rows.getAdapter().getItemCount() == 7);

        // Past the last page the server has no more: the list stays as it is, with no message.
        ShadowToast.reset();
        rows.scrollBy(0, 100_000);
        rows.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(7, rows.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        scrollTo(rows, 6).findViewById(R.id.tv_newsevent_viewsubmit).performClick();
        NewsEventsViewDtetailsList detail = shown(main, NewsEventsViewDtetailsList.class);
        waitFor(() -> texts(detail.getView()).contains("App update"));
        assertEquals(View.GONE, detail.getView().findViewById(R.id.cardView).getVisibility());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.tv_undernewsevent_briftext).getVisibility());
        assertEquals(Arrays.asList("App update", "The new version lets you pause a job and note the reason."),
                texts(detail.getView()));
    }




    @Test
    public void serverTroubleOnTransactionsShowsAMessage() {
        MainActivity main = loggedIn();
        server.fail("transactions/detail.json");
        tile(main, DeshBoardMenuGanrator.TRANSACTION);
        RecyclerView rows = shown(main, TranjectionFragment.class).getView().findViewById(R.id.tarnjection_recycleview);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.tranjection_user_sub).performClick();
        shown(main, TranjectionDetailFragment.class);
        waitForMessage(main, SOMETHING_WRONG);

        // Back on the list, it asks again.
        server.fail("transactions/handyman.json");
        main.onBackPressed();
        shown(main, TranjectionFragment.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(SOMETHING_WRONG, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void newsWithoutReplyOrItemIdShowsAMessageAndNoSpinner() {
        MainActivity main = loggedIn();
        server.fail("NewsEvents/listing.json");
        tile(main, DeshBoardMenuGanrator.NEWSEVENTS);
        shown(main, NewsEventFragment.class);
        waitFor(() -> SOMETHING_WRONG.equals(ShadowToast.getTextOfLatestToast()));

        // A listed item without an id: no detail is asked for, and the spinner goes.
        ShadowToast.reset();
        main.changeFragment(NewsEventsViewDtetailsList.newInstance(new NewsEventsListingResponseModel.ResponseBean()), false, true);
        shown(main, NewsEventsViewDtetailsList.class);
        waitFor(() -> SOMETHING_WRONG.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void repliesAfterLeavingAScreenAreDropped() throws Exception {
        MainActivity main = loggedIn();
        tile(main, DeshBoardMenuGanrator.TRANSACTION);
        RecyclerView rows = shown(main, TranjectionFragment.class).getView().findViewById(R.id.tarnjection_recycleview);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.tranjection_user_sub).performClick();
        leaveBeforeReply(main);
        assertTrue(shown(main) instanceof TranjectionFragment);

        // Without a server each request fails, after the screen that sent it is gone.
        server.stop();
        main.getSupportFragmentManager().popBackStackImmediate();
        tile(main, DeshBoardMenuGanrator.TRANSACTION);
        leaveBeforeReply(main);
        tile(main, DeshBoardMenuGanrator.NEWSEVENTS);
        leaveBeforeReply(main);
        assertTrue(shown(main) instanceof DefaultFragment);
    }

    @Test
    public void transactionDetailRebuiltByAndroidShowsTheSameTransaction() {
        MainActivity main = loggedIn();
        tile(main, DeshBoardMenuGanrator.TRANSACTION);
        RecyclerView rows = shown(main, TranjectionFragment.class).getView().findViewById(R.id.tarnjection_recycleview);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.tranjection_user_sub).performClick();
        waitFor(() -> texts(shown(main, TranjectionDetailFragment.class).getView()).contains("1750"));

        // A rotation: Android builds the activity and its fragments anew from their saved state.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity again = MainActivity.mainActivityInstance;
        // The new activity puts its dashboard over the restored screen; back brings the detail up.
        again.getSupportFragmentManager().popBackStackImmediate();
        TranjectionDetailFragment detail = shown(again, TranjectionDetailFragment.class);
        waitFor(() -> texts(detail.getView()).contains("1750"));
    }

    /** Lets the screen just opened send its request, then leaves it before the reply is handled. */
    private static void leaveBeforeReply(MainActivity main) throws InterruptedException {
        main.getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(1000);
        main.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Signs up on the server with an identity proof, as the app's sign-up does. */
    String signUp(String... keysAndValues) throws Exception {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keysAndValues.length; i += 2) form.addFormDataPart(keysAndValues[i], keysAndValues[i + 1]);
        form.addFormDataPart("identity_proof", "proof.png", RequestBody.create(MediaType.parse("image/png"), new byte[] {1}));
        Request request = new Request.Builder().url(server.url() + "users/signupHandyman.json").post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
