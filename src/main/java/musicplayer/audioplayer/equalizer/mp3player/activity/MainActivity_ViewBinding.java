/*
 * Connects the main screen's layout to its activity: the constructor fills ten view fields on the
 * activity and routes clicks from twelve navigation items to its onNavigationItemSelected method,
 * and unbind reverses all of it. Lookups and listener setup happen once, in the constructor. The
 * clickable views are also kept in fields so that unbind can detach their listeners later.
 * Base-class bindings are set up first and released last, around this class's own work. The
 * binding can be released only once.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.nvp.widget.MarqueeTextView;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind, which sets it to null; a null value is what marks the
   * bindings as already cleared.
   */
  private MainActivity target;

  /**
   * Each of the twelve view fields keeps one clicked navigation view alive so that unbind can
   * remove its listener without looking the view up again.
   */
  private View viewNavTop;

  private View viewNavSongs;

  private View viewNavPlaylist;

  private View viewNavFolders;

  private View viewNavAlbums;

  private View viewNavArtists;

  private View viewNavPrivacyPolicy;

  private View viewNavRateApp;

  private View viewNavMoreApps;

  private View viewNavEqualizer;

  private View viewNavShareApp;

  private View viewNavTimer;

  /**
   * The source is the root view to search. Butter Knife's required lookups throw an exception if
   * an ID is absent, so a layout missing any of these views fails here rather than later with a
   * null field.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Runs first so that the base class's fields are bound before this class adds its own.
    super(target, source);

    this.target = target;

    // The quoted text names the target field only for the error message that a failed lookup or
    // type mismatch produces.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaining, "field 'tvTimeRemaining'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'title'", MarqueeTextView.class);
    target.performer = Utils.findRequiredViewAsType(source, R.id.song_artist, "field 'performer'", MarqueeTextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img_song_thumb, "field 'img'", CircularImageView.class);
    target. progress_huy = Utils.findRequiredViewAsType(source, R.id.progress_huy, "field 'progress_huy'", ProgressBar.class);
    target. myEditText= Utils.findRequiredViewAsType(source, R.id.myEditText, "field 'myEditText'", EditText.class);
    target. topSrch= Utils.findRequiredViewAsType(source, R.id.topSrch, "field 'topSrch'", EditText.class);

    // One local variable is reused for each navigation item. It is assigned to the matching field
    // before the listener is attached, and that field is what unbind reads.
    View view;
    view = Utils.findRequiredView(source, R.id.nav_top, "method 'onNavigationItemSelected'");
    viewNavTop = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Every item passes the clicked
    // view itself, so onNavigationItemSelected must tell the items apart by the view, for example
    // by its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    // Same pattern as above. The songs item shares the handler, and only the view passed in
    // differs.
    view = Utils.findRequiredView(source, R.id.nav_songs, "method 'onNavigationItemSelected'");
    viewNavSongs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_playlist, "method 'onNavigationItemSelected'");
    viewNavPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_folders, "method 'onNavigationItemSelected'");
    viewNavFolders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_albums, "method 'onNavigationItemSelected'");
    viewNavAlbums = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_artists, "method 'onNavigationItemSelected'");
    viewNavArtists = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    // Non-library entries such as privacy policy and rate app also go through the same handler, so
    // any new drawer item wired this way needs a branch there.
    view = Utils.findRequiredView(source, R.id.nav_privacy_policy, "method 'onNavigationItemSelected'");
    viewNavPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_rate_app, "method 'onNavigationItemSelected'");
    viewNavRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_more_apps, "method 'onNavigationItemSelected'");
    viewNavMoreApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_equalizer, "method 'onNavigationItemSelected'");
    viewNavEqualizer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_share_app, "method 'onNavigationItemSelected'");
    viewNavShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
    // Last of the twelve items. Adding one means a field here, a block like this one, and a
    // matching release in unbind.
    view = Utils.findRequiredView(source, R.id.nav_timer, "method 'onNavigationItemSelected'");
    viewNavTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavigationItemSelected(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard trips on any later call even if a later
    // step fails.
    this.target = null;

    // Nulling the activity's fields drops its references to views that may belong to a discarded
    // layout.
    target.mDrawerLayout = null;
    target.tvTimeRemaining = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.title = null;
    target.performer = null;
    target.img = null;
    target. progress_huy = null;
    target. myEditText= null;
    target. topSrch= null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener's captured target, then the stored view reference is dropped.
    viewNavTop.setOnClickListener(null);
    viewNavTop = null;
    viewNavSongs.setOnClickListener(null);
    viewNavSongs = null;
    viewNavPlaylist.setOnClickListener(null);
    viewNavPlaylist = null;
    viewNavFolders.setOnClickListener(null);
    viewNavFolders = null;
    viewNavAlbums.setOnClickListener(null);
    viewNavAlbums = null;
    viewNavArtists.setOnClickListener(null);
    viewNavArtists = null;
    viewNavPrivacyPolicy.setOnClickListener(null);
    viewNavPrivacyPolicy = null;
    viewNavRateApp.setOnClickListener(null);
    viewNavRateApp = null;
    viewNavMoreApps.setOnClickListener(null);
    viewNavMoreApps = null;
    viewNavEqualizer.setOnClickListener(null);
    viewNavEqualizer = null;
    viewNavShareApp.setOnClickListener(null);
    viewNavShareApp = null;
    viewNavTimer.setOnClickListener(null);
    viewNavTimer = null;

    // Called last, so the base class clears its own fields only after this subclass has finished.
    super.unbind();
  }
}
