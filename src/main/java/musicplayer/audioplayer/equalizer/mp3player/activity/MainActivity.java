/*
 * Runs the main screen: a ViewPager of seven tab fragments, a drawer whose items switch tabs or
 * open dialogs and links, and a mini player bar fed by player notifications. onCreate builds the
 * fragments in a fixed order and keeps every tab alive with an offscreen limit equal to their
 * count. It then asks PlayerService to resend playback info so the mini bar fills at once. Page
 * changes toggle which search field is shown. The sleep timer and the equalizer dialog act on
 * PlayerService, and equalizer bands are read and written through EqualizerSettings' getBandN and
 * setBandN, called by reflection.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.nvp.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import app.common.time.DurationFormatter;
import app.equalizer.EqualizerManager;
import app.equalizer.EqualizerSettings;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.fragment.AlbumsFragment;
import musicplayer.audioplayer.equalizer.mp3player.fragment.ArtistsFragment;
import musicplayer.audioplayer.equalizer.mp3player.fragment.FoldersFragment;
import musicplayer.audioplayer.equalizer.mp3player.fragment.GenresFragment;
import musicplayer.audioplayer.equalizer.mp3player.fragment.PlaylistFragment;
import musicplayer.audioplayer.equalizer.mp3player.fragment.SongsFragment;
import musicplayer.audioplayer.equalizer.mp3player.fragment.TopFragment;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.widget.MiniPlayerBar;

/**
 * The launcher: a drawer of tabs, the two search fields (songs and online), the mini player, the
 * sleep timer and the equalizer.
 */
public class MainActivity extends BaseActivity {
    DrawerLayout mDrawerLayout;
    TextView tvTimeRemaining;
    Toolbar mToolbar;
    ViewPager mViewPager;
    MarqueeTextView title;
    MarqueeTextView performer;
    CircularImageView img;
    ProgressBar progress_huy;
    EditText myEditText;
    EditText topSrch;

    /**
     * List order is page order: index i here is ViewPager page i, which showSearchField and
     * showTab rely on.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private MiniPlayerBar miniPlayerBar;
    /**
     * Null until a timer is first started. It holds the running countdown, which is cancelled
     * before a new one starts and in onDestroy.
     */
    private CountDownTimer sleepTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(mToolbar);
        miniPlayerBar = new MiniPlayerBar(this);

        // PlayerService keeps a static reference to the top search field.
        PlayerService.searchEditText = topSrch;
        // TopFragment must stay at index 0, because showSearchField(0) below sets the fields for
        // the first page.
        fragments.add(new TopFragment(title, performer, img, topSrch));
        fragments.add(new SongsFragment(myEditText));
        fragments.add(new PlaylistFragment());
        fragments.add(new FoldersFragment());
        fragments.add(new AlbumsFragment());
        fragments.add(new ArtistsFragment());
        fragments.add(new GenresFragment());
        // An offscreen limit equal to the tab count keeps every fragment's view alive, so
        // switching tabs never rebuilds a list.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The pager serves the prebuilt fragments by position. BEHAVIOR_SET_USER_VISIBLE_HINT
        // keeps the setUserVisibleHint calls on page changes.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // onPageSelected fires on swipes and on setCurrentItem, so drawer navigation updates the
        // search fields too.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSearchField(position);
            }
        });
        // The listener does not fire for the initial page, so the first page's fields are set
        // here.
        showSearchField(0);
        // This requests an info event, which handleNotification passes to the mini player bar.
        PlayerService.sendPlaybackInfo();
    }

    /** The online tab has its search field, the songs tab its own; the other tabs none. */
    private void showSearchField(int position) {
        // Example: position 1 holds SongsFragment, so topSrch goes GONE and myEditText VISIBLE;
        // positions 2 to 6 hide both fields.
        topSrch.setVisibility(fragments.get(position) instanceof TopFragment ? View.VISIBLE : View.GONE);
        myEditText.setVisibility(fragments.get(position) instanceof SongsFragment ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int[] getObservedNotifications() {
        // These are the event ids this screen subscribes to; each one is forwarded unchanged to
        // MiniPlayerBar.handleEvent.
        return new int[]{PlayerNotificationManager.start, PlayerNotificationManager.pause,
                PlayerNotificationManager.completion, PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.updateTime, PlayerNotificationManager.info};
    }

    @Override
    protected void handleNotification(int id, Object... args) {
        miniPlayerBar.handleEvent(id, args);
    }

    /** Sets each tab's skip-one-reload flag, so that coming back from a detail screen keeps the lists. */
    public void applyToFragments(boolean reload) {
        // Each tab type has its own setter name. TopFragment has no flag and is skipped, as is any
        // tab type not listed.
        for (Fragment fragment : fragments) {
            if (fragment instanceof SongsFragment) {
                ((SongsFragment) fragment).setShouldReload(reload);
            } else if (fragment instanceof PlaylistFragment) {
                ((PlaylistFragment) fragment).setShouldLoad(reload);
            } else if (fragment instanceof GenresFragment) {
                ((GenresFragment) fragment).setShouldLoad(reload);
            } else if (fragment instanceof AlbumsFragment) {
                ((AlbumsFragment) fragment).setNeedsReload(reload);
            } else if (fragment instanceof ArtistsFragment) {
                ((ArtistsFragment) fragment).setNeedsReload(reload);
            } else if (fragment instanceof FoldersFragment) {
                ((FoldersFragment) fragment).setNeedsReload(reload);
            }
        }
    }

    /**
     * Drawer click handler keyed on the clicked view's id. Every branch, including an unknown id,
     * ends by closing the drawer.
     */
    public void onNavigationItemSelected(View view) {
        int id = view.getId();
        if (id == R.id.nav_top) {
            showTab(TopFragment.class);
        } else if (id == R.id.nav_songs) {
            showTab(SongsFragment.class);
        } else if (id == R.id.nav_playlist) {
            showTab(PlaylistFragment.class);
        } else if (id == R.id.nav_folders) {
            showTab(FoldersFragment.class);
        } else if (id == R.id.nav_albums) {
            showTab(AlbumsFragment.class);
        } else if (id == R.id.nav_artists) {
            showTab(ArtistsFragment.class);
        } else if (id == R.id.nav_privacy_policy) {
            openLink(getString(R.string.privacy_policy_url));
        } else if (id == R.id.nav_rate_app) {
            openLink("market://details?id=" + getPackageName());
        } else if (id == R.id.nav_more_apps) {
            openLink("market://search?q=pub:" + getPackageName());
        } else if (id == R.id.nav_share_app) {
            // Shares plain text through the system chooser: the share string followed by the store
            // page of this package.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text)
                    + " https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        } else if (id == R.id.nav_timer) {
            showSleepTimerDialog();
        } else if (id == R.id.nav_equalizer) {
            showEqualizerDialog();
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Scans every page and selects each match, so with one fragment per class the matching page is
     * shown. A class with no page leaves the pager where it is.
     */
    private void showTab(Class<? extends Fragment> tab) {
        for (int i = 0; i < fragments.size(); i++) {
            if (tab.isInstance(fragments.get(i))) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    private void openLink(String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private void showSleepTimerDialog() {
        // Labels and minutes are parallel arrays: the tapped row index picks the minute count at
        // the same index, so both arrays must have the same length and order.
        final int[] minutes = getResources().getIntArray(R.array.sleep_timer_minutes);
        new AlertDialog.Builder(this)
                .setTitle(R.string.sleep_timer)
                .setItems(R.array.sleep_timer_labels, (dialog, which) -> startSleepTimer(minutes[which]))
                .show();
    }

    /** Counts down in tv_time_remaining and pauses the player at zero; 0 minutes turns it off. */
    private void startSleepTimer(int minutes) {
        // Cancelling first makes a new choice replace the running countdown instead of running
        // beside it.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        // With 0 the label hides and the method returns after the cancel above, which is how the
        // off choice stops a timer.
        tvTimeRemaining.setVisibility(minutes > 0 ? View.VISIBLE : View.GONE);
        if (minutes == 0) {
            return;
        }
        // The 60000L makes the product a long. Example: 15 minutes gives 900000 ms, ticking every
        // 1000 ms, so the label counts down from about 15:00 to 0:00.
        sleepTimer = new CountDownTimer(minutes * 60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimeRemaining.setText(DurationFormatter.format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // At zero the label hides and playback pauses. The timer field stays set, so a
                // later start still cancels it harmlessly.
                tvTimeRemaining.setVisibility(View.GONE);
                PlayerService.pause();
            }
        }.start();
    }

    /**
     * One SeekBar a band of the player's equalizer (0..32, 16 flat): each change is applied and
     * kept as the last setting. Save stores the bands under the typed name; Load lists the presets.
     */
    private void showEqualizerDialog() {
        final EqualizerManager manager = PlayerService.getEqualizerManager();
        // Without an equalizer manager, or before it is initialized, only an information dialog
        // shows.
        if (manager == null || !manager.isInitialized()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.equalizer)
                    .setMessage(R.string.equalizer_unavailable)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        EqualizerSettings last = manager.getLastSetting();
        // With no saved last setting, a fresh EqualizerSettings is used. This one object is then
        // edited in place by every slider and stored by Save.
        final EqualizerSettings settings = last == null ? new EqualizerSettings() : last;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The slider count is capped at 11 whatever the device reports; with 5 device bands,
        // sliders for Band1 to Band5 are built.
        int bands = Math.min(manager.getEqualizer().getNumberOfBands(), 11);
        for (int i = 1; i <= bands; i++) {
            // Band names start at 1: the first slider reads getBand1 and writes setBand1.
            final String band = "Band" + i;
            SeekBar seekBar = new SeekBar(this);
            seekBar.setMax(32);
            // The getter's result is cast to Integer, so each getBandN must return an int or
            // Integer.
            seekBar.setProgress((Integer) band(settings, band));
            // The listener is attached after setProgress, so the initial value does not trigger an
            // apply and save.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each move updates the shared settings, applies them to playback and saves
                    // them as the last setting at once. Cancel therefore does not roll anything
                    // back.
                    band(settings, band, progress);
                    PlayerService.applyEqualizerSettings(settings);
                    manager.saveLastSetting(settings);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(seekBar);
        }
        final EditText presetName = new EditText(this);
        presetName.setHint(R.string.preset_name);
        layout.addView(presetName);
        new AlertDialog.Builder(this)
                .setTitle(R.string.equalizer)
                .setView(layout)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    // Blank or whitespace-only names are ignored, and Save then just closes the
                    // dialog.
                    String name = presetName.getText().toString().trim();
                    if (!name.isEmpty()) {
                        manager.savePreset(name, settings);
                    }
                })
                .setNeutralButton(R.string.load, (dialog, which) -> showPresets(manager))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Lists the stored preset names. Tapping one applies it and makes it the last setting, so the
     * next equalizer dialog starts from it.
     */
    private void showPresets(final EqualizerManager manager) {
        final String[] names = manager.getPresetNames();
        new AlertDialog.Builder(this)
                .setTitle(R.string.load)
                .setItems(names, (dialog, which) -> {
                    // The names array and the dialog rows share indices, so which picks the name
                    // directly.
                    EqualizerSettings preset = manager.loadPreset(names[which]);
                    PlayerService.applyEqualizerSettings(preset);
                    manager.saveLastSetting(preset);
                })
                .show();
    }

    /** Calls EqualizerSettings' getBandN() or, given a level, setBandN(level). */
    private static Object band(EqualizerSettings settings, String band, int... level) {
        try {
            // An empty varargs array means a read. Example: band(s, "Band3") calls s.getBand3();
            // band(s, "Band3", 20) calls s.setBand3(20) and returns its result, which is null for
            // a void setter.
            if (level.length == 0) {
                return EqualizerSettings.class.getMethod("get" + band).invoke(settings);
            }
            return EqualizerSettings.class.getMethod("set" + band, int.class).invoke(settings, level[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it can't pause playback or touch the label after the screen is
        // gone.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        super.onDestroy();
    }
}
