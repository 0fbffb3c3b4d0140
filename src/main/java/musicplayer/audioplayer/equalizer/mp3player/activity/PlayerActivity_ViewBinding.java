/*
 * Binds the player screen's views and click handlers to a PlayerActivity, then undoes that binding
 * on request. The constructor looks up each view in the given root, stores it in the matching
 * activity field and, for buttons, attaches a click listener that calls an activity method. Each
 * clicked view is also kept in a private field here, so that unbind can later detach its listener.
 * Every lookup is required, so the layout must already contain all these ids when the binder is
 * built. unbind may run only once: it nulls the activity's fields and this binder's references,
 * then hands off to the base binder.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gauravk.audiovisualizer.visualizer.CircleLineVisualizer;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.widget.CircularSeekBar;

/**
 * Extends the base activity binder, so base views are bound first and released last.
 */
public class PlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that state to reject a
   * second call.
   */
  private PlayerActivity target;

  /**
   * This field and the ten below hold the clickable views themselves, not the activity's fields,
   * because the back, previous and next buttons have no activity field yet still need their
   * listeners removed in unbind.
   */
  private View viewPlayPause;

  private View viewShuffle;

  private View viewRepeat;

  private View viewFavorite;

  private View viewDownload;

  private View viewMore;

  private View viewPlaylist;

  private View viewVolume;

  private View viewPrevious;

  private View viewNext;

  private View viewBack;

  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    // The superclass binds its own views before any of the player views are looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent or the view has another type.
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.songArtist = Utils.findRequiredViewAsType(source, R.id.song_artist, "field 'songArtist'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View and then
    // cast. The instance stored in the field is therefore the same one that gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onBtnPlayPauseClicked'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", ImageButton.class);
    viewPlayPause = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so the play/pause toggle runs once
    // per burst instead of flipping several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPlayPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shuffle, "field 'btnShuffle' and method 'onBtnShuffleClicked'");
    target.btnShuffle = Utils.castView(view, R.id.btn_shuffle, "field 'btnShuffle'", ImageButton.class);
    viewShuffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnShuffleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field 'btnRepeat' and method 'onBtnRepeatClicked'");
    target.btnRepeat = Utils.castView(view, R.id.btn_repeat, "field 'btnRepeat'", ImageButton.class);
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRepeatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onBtnFavoriteClicked'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnFavoriteClicked();
      }
    });
    target.playerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seek_bar, "field 'playerSeekBar'", CircularSeekBar.class);
    target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field 'tvCurrentProgress'", TextView.class);
    target.tvMaxProgress = Utils.findRequiredViewAsType(source, R.id.tv_max_progress, "field 'tvMaxProgress'", TextView.class);
    target.ivAlbumArt = Utils.findRequiredViewAsType(source, R.id.iv_album_art, "field 'ivAlbumArt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_download,
        "field 'download' and method 'onEbatDownloadClickNahuy'");
    // The download button is cast to ImageView rather than ImageButton, so the layout may use
    // either class, since ImageButton extends ImageView.
    target.download = Utils.castView(view,
        R.id.btn_download, "field 'download'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEbatDownloadClickNahuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onBtnMoreClicked'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageButton.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playlist, "field 'btn_playlist' and method 'onBtnPlaylistClicked'");
    target.btn_playlist = Utils.castView(view, R.id.btn_playlist, "field 'btn_playlist'", ImageButton.class);
    viewPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPlaylistClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_volume, "field 'btn_volume' and method 'onBtnVolumeClicked'");
    target.btn_volume = Utils.castView(view, R.id.btn_volume, "field 'btn_volume'", ImageButton.class);
    viewVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnVolumeClicked();
      }
    });
    // The circle visualizer has no click handler; it is only stored for the activity to drive.
    target.mVisualizer = Utils.findRequiredViewAsType(source, R.id.blast, "field 'mVisualizer'", CircleLineVisualizer.class);
    // Previous, next and back are bound for clicks only, so the lookup description names just the
    // method, and no activity field is set.
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onBtnPreviousClicked'");
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onBtnNextClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'finish'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back button closes the screen directly through Activity.finish.
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a repeated call hits
    // the null check and throws instead of clearing twice.
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding on to views after its layout is
    // gone.
    target.songName = null;
    target.songArtist = null;
    target.btnPlayPause = null;
    target.btnShuffle = null;
    target.btnRepeat = null;
    target.btnFavorite = null;
    target.playerSeekBar = null;
    target.tvCurrentProgress = null;
    target.tvMaxProgress = null;
    target.ivAlbumArt = null;
    target.download = null;
    target.btn_more = null;
    target.btn_playlist = null;
    target.btn_volume = null;
    target.mVisualizer = null;

    // Removing each listener drops the anonymous listener's reference to the activity. Each view
    // field is then nulled, so this binder retains none of the views.
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
    viewShuffle.setOnClickListener(null);
    viewShuffle = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewPlaylist.setOnClickListener(null);
    viewPlaylist = null;
    viewVolume.setOnClickListener(null);
    viewVolume = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The base binder is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
