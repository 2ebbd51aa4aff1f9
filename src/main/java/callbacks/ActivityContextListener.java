package callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.prisanex.splash.Hilt_SplashActivity;
import com.prisanex.ui.activities.base.Hilt_BaseFavoritesConnectedActivity;

/**
 * Runs an activity's injection once its context is available. The kind names the activity: 1 is
 * SplashActivity and 5 BaseFavoritesConnectedActivity (MainActivity among them); 0 (StoreActivity),
 * 3 (AboutActivity) and 4 (MuzeiSettingsActivity) have nothing to inject.
 */
public final class ActivityContextListener implements OnContextAvailableListener {
    /**
     * Kept as Object and cast per kind.
     */
    public final Object activity;
    public final int kind;

    public ActivityContextListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Kinds other than 1 and 5 do nothing. A kind paired with an activity of another class
        // fails the cast with ClassCastException.
        switch (kind) {
            case 1:
                ((Hilt_SplashActivity) activity).inject();
                break;
            case 5:
                ((Hilt_BaseFavoritesConnectedActivity) activity).inject();
                break;
            default:
                break;
        }
    }
}
