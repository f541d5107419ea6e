package com.quarovex.hot.ty.holy.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.MainActivity;
import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.StubNet;
import com.quarovex.hot.ty.holy.activity.feedback.FeedBackActivity;
import com.quarovex.hot.ty.holy.views.RateV2Dialog;
import com.quarovex.hot.ty.holy.views.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.db.manager.RecordDbHelper;
import app.helper.PreferenceStore;
import app.helper.ReviewHelper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
    Activity activity;
    int reviewRequests;

    @Before
    public void setUp() throws Exception
    {
        StubNet.freshApp();
        StubNet.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fake review manager opens no real flow. The override counts requests so the test can
        // check that a review is asked for exactly once.
        ReviewHelper.reviewManager = new FakeReviewManager(App.getInstance())
        {
            @Override
            public Task<ReviewInfo> requestReviewFlow()
            {
                reviewRequests++;
                return super.requestReviewFlow();
            }
        };
    }

    private RateV2Dialog showRate()
    {
        RateV2Dialog.showDialog(true, activity);
        // Pending transactions must run before the fragment can be found by its tag; idle() then
        // runs any work the dialog posted.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (RateV2Dialog) activity.getFragmentManager().findFragmentByTag("RateDialog");
    }

    private void assertDismissedBy(View button)
    {
        RateV2Dialog dialog = showRate();
        assertTrue(dialog.getDialog().isShowing());
        // The button is looked up by id in the new dialog, since the passed view belongs to an
        // earlier instance.
        dialog.getView().findViewById(button.getId()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("RateDialog"));
    }

    private int iconOf(ImageView view)
    {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rateDialogStarsCardsAndButtons()
    {
        RateV2Dialog dialog = showRate();
        // Showing the dialog logs an event with "display" as its second parameter.
        assertTrue(RecordDbHelper.loadPlayData().stream().anyMatch(e -> "display".equals(e.getParamValue2())));

        // Picking star 3 fills stars 1 to 3 and leaves star 4 empty. The face icon follows the
        // rating, and rating 1 gives the secret face.
        dialog.star3.performClick();
        assertEquals(3, dialog.selectedRating);
        assertEquals(R.drawable.ic_rate_star1_ok, iconOf(dialog.star3));
        assertEquals(R.drawable.ic_rate_star_v2, iconOf(dialog.star4));
        assertEquals(R.drawable.ic_rate_star_smile, iconOf(dialog.iconImage));
        dialog.star1.performClick();
        assertEquals(R.drawable.ic_rate_secret_face, iconOf(dialog.iconImage));
        // With rating 1, the stars card dismisses the dialog and shows the thanks toast.
        dialog.starsCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("RateDialog"));
        assertEquals(activity.getString(R.string.thanks),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textAndroid)).getText().toString());

        dialog = showRate();
        // Submitting shows the thanks layout and disables the stars. After 4 seconds they are
        // enabled again and the hint image is gone.
        dialog.submitCard.performClick();
        assertEquals(View.GONE, dialog.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, dialog.thanksLayout.getVisibility());
        assertFalse(dialog.star1.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(dialog.star1.isEnabled());
        assertEquals(View.GONE, dialog.hintImage.getVisibility());
        dialog.star5.performClick();
        assertEquals(R.drawable.ic_rate_star, iconOf(dialog.iconImage));
        // With rating 5, the stars card opens the rating layout. The Google card then marks the
        // app rated and asks for one review.
        dialog.starsCard.performClick();
        assertEquals(View.GONE, dialog.thanksLayout.getVisibility());
        assertEquals(View.VISIBLE, dialog.ratingLayout.getVisibility());
        dialog.googleCard.performClick();
        assertTrue(RateV2Dialog.hasRatedBefore());
        assertEquals(1, reviewRequests);

        dialog = showRate();
        // The hint card reveals the hint layout, and the feedback card starts FeedBackActivity.
        dialog.hintCard.performClick();
        assertEquals(View.VISIBLE, dialog.hintLayout.getVisibility());
        dialog.feedbackCard.performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Later, cancel and close each dismiss a freshly shown dialog.
        assertDismissedBy(dialog.laterCard);
        assertDismissedBy(dialog.cancelCard);
        assertDismissedBy(dialog.closeCard);
    }

    @Test
    public void rateIsOfferedOnceAndNotTwiceADay()
    {
        assertTrue(RateV2Dialog.shouldShowRate());
        // A begin time of 0 makes the full check refuse. The simple check offers the prompt once,
        // and the rated flag blocks it even after the time is reset.
        PreferenceStore.getInstance().putLong("KEY_RATE_DIALOG_SHOW_BEGIN_TIME", 0);
        assertFalse(RateV2Dialog.shouldShowRate());

        assertTrue(RateV2Dialog.shouldShowRateSimple());
        assertFalse(RateV2Dialog.shouldShowRateSimple());
        PreferenceStore.getInstance().putLong("KEY_RATE_DIALOG_SHOW_BEGIN_TIME", 0);
        RateV2Dialog.saveRatedFlag(true);
        assertFalse(RateV2Dialog.shouldShowRateSimple());
    }

    @Test
    public void mainBackShowsTheRatePromptOnce()
    {
        // The first back press shows the rate prompt instead of finishing. Once the prompt has
        // been offered, a later activity's back press finishes.
        activity.onBackPressed();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentByTag("RateDialog") instanceof RateV2Dialog);
        assertFalse(activity.isFinishing());
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void upgradeDialogParsesShowsAndOpensTheListing()
    {
        // Fields are split on ';'. Neither the second string nor the three-field string replaces
        // the first string's values.
        UpgradeDialog.parseUpgradeInfo("2;3;Version 2 is out;com.example.music");
        UpgradeDialog.parseUpgradeInfo("x;1;other;com.other");
        UpgradeDialog.parseUpgradeInfo("2;1;three fields");
        assertEquals("3", UpgradeDialog.upgradeType);
        assertEquals("com.example.music", UpgradeDialog.packageName);

        UpgradeDialog dialog = new UpgradeDialog();
        dialog.show(activity.getFragmentManager(), "up");
        activity.getFragmentManager().executePendingTransactions();
        assertEquals("Version 2 is out", dialog.messageText.getText().toString());
        // Upgrade type 3 hides the later button.
        assertEquals(View.GONE, dialog.laterButton.getVisibility());

        // checkActivities(true) makes startActivity fail unless some activity resolves the intent,
        // so viewer() registers handlers first.
        shadowOf(App.getInstance()).checkActivities(true);
        viewer("com.example.browser", "https");
        // With only an https viewer the web listing opens; once a market handler exists, the
        // market URI is used instead.
        dialog.updateButton.performClick();
        Intent web = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.music"), web.getData());

        viewer("com.android.vending", "market");
        dialog = new UpgradeDialog();
        dialog.show(activity.getFragmentManager(), "up2");
        activity.getFragmentManager().executePendingTransactions();
        dialog.updateButton.performClick();
        assertEquals("market://details?id=com.example.music", shadowOf(App.getInstance()).getNextStartedActivity().getDataString());
    }

    /**
     * Registers an activity that handles VIEW intents for the given scheme.
     */
    private void viewer(String packageName, String scheme)
    {
        ComponentName component = new ComponentName(packageName, packageName + ".View");
        shadowOf(App.getInstance().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(App.getInstance().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void feedbackIsRefusedWhenEmptyElsePostedAndThanked() throws Exception
    {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // An empty input is refused with a toast.
        feedback.findViewById(R.id.feedback_send).performClick();
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        feedback.feedbackInput.setText("More jazz please");
        feedback.findViewById(R.id.feedback_send).performClick();
        // Sending reaches the stub and then finishes the activity, so the wait polls until it is
        // finishing.
        StubNet.idleUntil(feedback::isFinishing);
        assertTrue(StubNet.server.receivedFeedback.contains("More jazz please"));
        assertEquals(feedback.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
    }
}
