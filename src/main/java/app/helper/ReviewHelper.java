package app.helper;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

public class ReviewHelper {
    public static ReviewManager reviewManager;

    /**
     * Asks the store for an in-app review, then runs done, whether or not the review showed.
     */
    public static void requestReview(Activity activity, Action0 done) {
        if (reviewManager == null) {
            // The application context, so the kept manager holds no activity.
            reviewManager = ReviewManagerFactory.create(activity.getApplicationContext());
        }
        reviewManager.requestReviewFlow().addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                // done runs once the flow ends; the store never says whether a review was shown or
                // given.
                reviewManager.launchReviewFlow(activity, request.getResult()).addOnCompleteListener(flow -> done.call());
            } else {
                done.call();
            }
        });
    }
}
