/*
 * Shows a compact playback bar inside a host activity's layout and keeps it in step with player
 * events. The constructor looks up the bar's views. It sends the previous, next and play/pause
 * taps to static methods on PlayerService, and makes taps on the rest of the bar open
 * PlayerActivity. handleEvent then takes an event id from PlayerNotificationManager and a loosely
 * typed argument array. From these it updates the bar's visibility, button state, labels, cover
 * art and progress. Each event packs its arguments in its own positional layout.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.glide.loader.GlideApp;
import app.image.glide.loader.GlideRequest;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.activity.PlayerActivity;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;

/**
 * Holds references to views owned by the activity and creates none of its own, so it depends on
 * the activity's layout containing every id it looks up.
 */
public class MiniPlayerBar {

    private TextView songNameText;
    private TextView artistText;
    private ImageButton playPauseButton;
    /**
     * Kept so the Glide requests in handleEvent are tied to this activity's lifecycle.
     */
    private Activity activity;
    private ImageView thumbImage;
    private CustomProgressBar progressBar;
    private RelativeLayout container;

    /**
     * Must run after the activity's content view is set. findViewById returns null for an absent
     * id, and the listener calls below would then throw NullPointerException.
     */
    public MiniPlayerBar(final Activity activity) {
        this.activity = activity;
        songNameText = activity.findViewById(R.id.song_name);
        artistText = activity.findViewById(R.id.song_artist);
        playPauseButton = activity.findViewById(R.id.btn_play_pause);
        thumbImage = activity.findViewById(R.id.img_song_thumb);
        progressBar = activity.findViewById(R.id.custom_progress_bar);
        container = activity.findViewById(R.id.bottom_player);

        activity.findViewById(R.id.btn_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerService.playPrevious();
            }
        });
        activity.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerService.playNext();
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerService.togglePlayPause();
            }
        });
        // One listener is shared by the container and its children, so a tap anywhere on the bar
        // outside the three buttons opens the full player.
        View.OnClickListener openPlayerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivity.start(activity);
            }
        };
        container.setOnClickListener(openPlayerListener);
        artistText.setOnClickListener(openPlayerListener);
        songNameText.setOnClickListener(openPlayerListener);
        thumbImage.setOnClickListener(openPlayerListener);
        progressBar.setOnClickListener(openPlayerListener);
    }

    /**
     * Dispatches on eventId and reads vars by position with unchecked casts. Each event must
     * therefore supply the layout its branch expects, or a ClassCastException or
     * ArrayIndexOutOfBoundsException follows. An id matching no branch changes nothing.
     */
    @SuppressWarnings("unchecked")
    public void handleEvent(int eventId, Object... vars) {

        // start: vars[0] is the new song and vars[1] a boolean. The bar is shown and the button
        // marked selected, which this class uses for the playing state.
        if (eventId == PlayerNotificationManager.start) {
            final SongDetail song = (SongDetail) vars[0];
            container.setVisibility(View.VISIBLE);
            playPauseButton.setSelected(true);
            boolean forTitle = (boolean) vars[1];
            // When vars[1] is true, only the texts and maximum change and the current cover stays.
            // Otherwise the cover is reloaded, with the default artwork shown while loading and on
            // failure.
            if (!forTitle) {
                GlideApp.with(activity).load(song.getCoverUri())
                        .apply(RequestOptions.centerCropTransform()
                                .placeholder(R.drawable.default_song_cover)
                                .error(R.drawable.default_song_cover))
                        .into(thumbImage);
            }
            songNameText.setText(song.getTitle());
            artistText.setText(song.getArtist());
            progressBar.setMax(song.getDuration());
        } else if (eventId == PlayerNotificationManager.updateTime) {
            // updateTime: vars[0] must be a boxed Integer, since the (int) cast unboxes it and
            // throws for any other type. It is measured against the maximum set from the song
            // duration.
            progressBar.setProgress((int) vars[0]);
        } else if (eventId == PlayerNotificationManager.completion) {
            // completion: marks playback stopped and rewinds the bar to zero, but leaves the bar
            // visible.
            playPauseButton.setSelected(false);
            progressBar.setProgress(0L);
        } else if (eventId == PlayerNotificationManager.pause) {
            playPauseButton.setSelected(false);
        } else if (eventId == PlayerNotificationManager.playlistEmpty) {
            // A later start event, or an info event with a non-empty list, shows the bar again.
            container.setVisibility(View.GONE);
        } else if (eventId == PlayerNotificationManager.info) {
            // info restores the whole state at once: vars[0] is the song list, vars[1] the song,
            // vars[2] the playing flag and vars[5] the progress. vars[3] and vars[4] are not read
            // here. A missing, null or empty list hides the bar instead.
            if (vars.length > 0 && vars[0] != null && ((List<SongDetail>) vars[0]).size() > 0) {
                SongDetail song = (SongDetail) vars[1];
                container.setVisibility(View.VISIBLE);
                playPauseButton.setSelected((Boolean) vars[2]);
                // Loads the cover into the thumbnail, cropped to fill it, with the default artwork
                // as placeholder and error image.
                GlideRequest<Drawable> thumbLoader = GlideApp.with(activity).load(song.getCoverUri());
                thumbLoader.centerCrop();
                thumbLoader.placeholder(R.drawable.default_song_cover);
                thumbLoader.error(R.drawable.default_song_cover);
                thumbLoader.into(thumbImage);
                songNameText.setText(song.getTitle());
                artistText.setText(song.getArtist());
                progressBar.setMax(song.getDuration());
                progressBar.setProgress((int) vars[5]);
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    public interface MiniPlayerListener {

    }

    public void setListener(MiniPlayerListener listener) {
    }

}
