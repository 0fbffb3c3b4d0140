/*
 * Binds and clears TopFragment's view fields for ButterKnife. The constructor looks up each view
 * in the inflated layout by id and stores it in the fragment, and unbind sets the same fields back
 * to null.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class TopFragment_ViewBinding implements Unbinder {
    private TopFragment target;

    public TopFragment_ViewBinding(TopFragment target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup throw with the field named in
        // the message.
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.lose_con = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lose_con, "field 'lose_con'", RelativeLayout.class);
        target.swipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TopFragment target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // TopFragment's background callbacks test these nulled fields, through progressBar, to
        // tell that the view is gone.
        target.recyclerView = null;
        target.tvEmpty = null;
        target.progressBar = null;
        target.lose_con = null;
        target.swipeRefreshLayout = null;
    }
}
