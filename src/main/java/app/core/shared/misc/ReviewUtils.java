package app.core.shared.misc;

/**
 * Review mode shows the VIP set entry in the user centre. Off unless set.
 */
public class ReviewUtils {

    private static volatile boolean reviewMode = false;

    public static boolean isReviewMode() {
        return reviewMode;
    }

    public static void setReviewMode(boolean enabled) {
        reviewMode = enabled;
    }
}
