/*
 * Base screen that connects each activity to player notifications and a banner ad. onCreate
 * registers one delegate for every id that getObservedNotifications returns, and onDestroy removes
 * the same ids, so an override should return the same set both times; every event is forwarded to
 * handleNotification. setContentView themes the root layout, binds views and, when the layout has
 * an ad view and isAdsEnabled is true, loads a banner that stays hidden until it arrives. The ad
 * view is paused, resumed and destroyed along with the activity.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.ThemeUtils;

public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.ad_view)
    AdView mAdView;

    RelativeLayout relativeLayout;

    /**
     * A single instance per activity, so removeObserver receives the same object that addObserver
     * registered.
     */
    private PlayerNotificationManager.PlayerNotificationCenterDelegate notificationDelegate =
            new PlayerNotificationManager.PlayerNotificationCenterDelegate() {
                @Override
                public void onReceivedPlayerNotification(int id, Object... args) {
                    handleNotification(id, args);
                }
            };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null array means the screen subscribes to nothing.
        if (getObservedNotifications() != null) {
            for (int i : getObservedNotifications()) {
                PlayerNotificationManager.addObserver(notificationDelegate, i);
            }
        }

    }

    /**
     * Does nothing by default; subclasses override it to react to the ids they observe.
     */
    protected void handleNotification(int id, Object... args) {
    }

    protected int[] getObservedNotifications() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (getObservedNotifications() != null) {
            for (int i : getObservedNotifications()) {
                PlayerNotificationManager.removeObserver(notificationDelegate, i);
            }
        }

        // mAdView stays null when the layout has no ad_view, because its binding is optional.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            // The ad is paused before the activity pauses, while onResume resumes it only after
            // super.onResume.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Looked up once the layout is set, since subclasses call this after super.onCreate.
        relativeLayout = findViewById(R.id.RelativeLayout1);

        ThemeUtils.showTheme(relativeLayout);

        // Runs after super.setContentView so the views exist; this is where mAdView gets filled
        // in.
        ButterKnife.bind(this);

        if (mAdView != null && isAdsEnabled()) {
            // Kept hidden until onAdLoaded() shows it; onAdFailedToLoad() destroys and hides it again.
            mAdView.setVisibility(View.GONE);
            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    mAdView.destroy();
                    mAdView.setVisibility(View.GONE);
                }
            });
            // Requests from the listed devices are marked as test requests.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("F8108F4EF6AEBD5FFE449DE27CA794C8")
                    .addTestDevice("1A646CBC24C73D14FEDAAB051E25425C")
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    public boolean isAdsEnabled() {
        return true;
    }
}
