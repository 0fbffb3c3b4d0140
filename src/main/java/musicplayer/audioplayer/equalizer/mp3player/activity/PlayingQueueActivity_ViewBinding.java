/*
 * Binds the queue screen's list to the activity field recyclerView, and unbind clears it once
 * before releasing the toolbar bindings of the superclass.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class PlayingQueueActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PlayingQueueActivity target;

  public PlayingQueueActivity_ViewBinding(PlayingQueueActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup: construction fails with IllegalStateException if the layout has no
    // recycler_view of type RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayingQueueActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
