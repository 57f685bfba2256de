/*
 * Asks the player for a Play Store review, either through the in-app review flow or by opening the
 * store listing, and reports the outcome to the engine through CommonFunction. requestReview first
 * requests review info, then handleReviewRequest launches the flow with the same manager. Every
 * success or failure path notifies the engine only when getStoreReviewCallback() is true. The
 * package name for the store page can be set only once, through setPackageName.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.witchatelier.SmartApplication;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class StoreReviewManager
{
    static private StoreReviewManager instance = null;

    /**
     * Becomes true after setPackageName stores a name, and later calls are then ignored.
     */
    private boolean requested;
    private String packageName;

    private static void onReviewComplete(Task<Void> task)
    {
        if (CommonFunction.getInstance().getStoreReviewCallback())
        {
            CommonFunction.onStoreReviewed();
        }
    }

    private static void onReviewError(Exception e)
    {
        if (CommonFunction.getInstance().getStoreReviewCallback())
        {
            CommonFunction.onStoreReviewFailed(e.getMessage());
        }
    }

    private static void handleReviewRequest(ReviewManager reviewManager, Task<ReviewInfo> request)
    {
        if (request.isSuccessful())
        {
            ReviewInfo reviewInfo = request.getResult();
            Task<Void> flow = reviewManager.launchReviewFlow(SmartApplication.getInstance().getActivity(), reviewInfo);
            // onReviewComplete does not check the task's outcome, so any finished flow is reported
            // as reviewed; the failure listener also reports errors.
            flow.addOnCompleteListener((task) -> {
                onReviewComplete(task);
            }).addOnFailureListener((e) -> {
                onReviewError(e);
            });
        }
        else
        {
            ReviewException exception = (ReviewException)request.getException();
            // The request may carry no exception, in which case 0 is reported as the error code.
            int code = exception != null ? exception.getErrorCode() : 0;

            if (CommonFunction.getInstance().getStoreReviewCallback())
            {
                CommonFunction.onStoreReviewFailed("Request review float failed. Error code " + code + ".");
            }
        }
    }

    private static void onRequestError(Exception e)
    {
        if (CommonFunction.getInstance().getStoreReviewCallback())
        {
            CommonFunction.onStoreReviewFailed(e.getMessage());
        }
    }

    public static synchronized StoreReviewManager getInstance()
    {
        if (instance == null)
        {
            instance = new StoreReviewManager();
        }
        return instance;
    }

    public StoreReviewManager()
    {
        this.requested = false;
        this.packageName = "";
    }

    public synchronized void setPackageName(String name)
    {
        // Only the first name is kept, so a later call cannot change the store page.
        if (this.requested)
        {
            return;
        }

        this.packageName = name;
        this.requested = true;
    }

    public void openStorePage()
    {
        Activity activity = SmartApplication.getInstance().getActivity();
        String uri = "https://play.google.com/store/apps/details?id=" + this.packageName;

        try
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            activity.startActivity(intent);

            // Reported as reviewed as soon as the view intent starts, without knowing whether the
            // player left a review.
            if (CommonFunction.getInstance().getStoreReviewCallback())
            {
                CommonFunction.onStoreReviewed();
            }
        }
        catch (Exception e)
        {
            // Any exception from starting the activity, such as a null activity or no app for the
            // link, becomes a generic failure.
            if (CommonFunction.getInstance().getStoreReviewCallback())
            {
                CommonFunction.onStoreReviewFailed("Review failed.");
            }
        }
    }

    public void requestReview()
    {
        // A new manager is created on each call and passed along, because handleReviewRequest must
        // launch the flow with it.
        ReviewManager reviewManager = ReviewManagerFactory.create(SmartApplication.getInstance());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener((task) -> {
            handleReviewRequest(reviewManager, task);
        }).addOnFailureListener((e) -> {
            onRequestError(e);
        });
    }
};
