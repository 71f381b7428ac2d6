package app.core.shared.misc;

/**
 * Review mode shows the VIP set entry in the user centre; this build is never in review mode.
 */
public class ReviewUtils {

    /**
     * Callers branch on this value, so returning false keeps every review-only path off.
     */
    public static boolean isReviewMode() {
        return false;
    }
}
