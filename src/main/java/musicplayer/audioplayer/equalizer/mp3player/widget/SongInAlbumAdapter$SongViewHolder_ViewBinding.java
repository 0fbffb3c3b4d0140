/*
 * Binds and clears the four row views of SongInAlbumAdapter's holder through ButterKnife, looking
 * each one up by id in the row view.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class SongInAlbumAdapter$SongViewHolder_ViewBinding implements Unbinder {
  private SongInAlbumAdapter.SongViewHolder target;

  public SongInAlbumAdapter$SongViewHolder_ViewBinding(SongInAlbumAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the row or the view has another type.
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.songArtistAndDuration = Utils.findRequiredViewAsType(source, R.id.song_artist_and_duration, "field 'songArtistAndDuration'", TextView.class);
    target.moreOptions = Utils.findRequiredViewAsType(source, R.id.img_more_icon, "field 'moreOptions'", ImageView.class);
    target.equalizer = Utils.findRequiredViewAsType(source, R.id.iv_equalizer, "field 'equalizer'", ImageView.class);
  }

  @Override
  public void unbind() {
    SongInAlbumAdapter.SongViewHolder target = this.target;
    // target is cleared on the first call, so unbinding twice throws. The holder's view fields are
    // then nulled so it stops referencing the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songName = null;
    target.songArtistAndDuration = null;
    target.moreOptions = null;
    target.equalizer = null;
  }
}
