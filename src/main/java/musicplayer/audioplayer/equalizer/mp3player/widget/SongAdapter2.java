/*
 * Shows a list of tracks in a RecyclerView and lets each row download its track. Binding
 * highlights the row whose album value matches the mp3id of the player service's current song,
 * swapping the cover for an equalizer icon; other rows get a cover loaded with Glide. A row's
 * download button resolves a stream URL through a Retrofit call on a timer thread. It then
 * enqueues a DownloadManager request to a temporary file on the UI thread and stores title, artist
 * and path in SpUtils under keys built from the download id. A receiver in the same row handles
 * that download's completion, writes a tagged final copy, requests a media scan and posts a
 * notification and a toast.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.image.glide.loader.GlideApp;
import app.image.glide.loader.GlideRequest;

import app.tags.FileTags;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.activity.AudioApiService;
import musicplayer.audioplayer.equalizer.mp3player.activity.TrackInfo;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.myid3.MyID3;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SongAdapter2 extends RecyclerView.Adapter<SongAdapter2.SongViewHolder> {
    /**
     * Handed to every view holder created in onCreateViewHolder, so all rows report clicks to the
     * same callback.
     */
    OnItemClickListener listener;
    /**
     * Public and mutated directly by callers; adapter positions index straight into it, and only
     * clearSongs notifies the view of a change.
     */
    public List<TrackInfo> songs = new ArrayList<>();
    /**
     * Read once at construction so non-current rows can reset their text color, because a recycled
     * row may still carry the highlight color.
     */
    private int defaultTextColor;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public SongAdapter2(OnItemClickListener listener) {
        defaultTextColor = androidx.core.content.ContextCompat.getColor(MainApplication.getInstance(), R.color.textColorPrimary);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SongViewHolder songViewHolder, final int position) {

        // Throws if position is outside songs, so songs must not shrink without a notify call.
        TrackInfo track = getSong(position);

        // The row of the track the player currently holds shows the equalizer instead of the cover.
        if (PlayerService.getCurrentSong() != null && PlayerService.getCurrentSong().mp3id != null && PlayerService.getCurrentSong().mp3id.equals(track.getAlbum())) {
            // Both visibilities are set in each branch, because a recycled row may arrive in the
            // other state.
            songViewHolder.thumbView.setVisibility(View.GONE);
            songViewHolder.equalizerView.setVisibility(View.VISIBLE);
            if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
                songViewHolder.equalizerView.setImageResource(R.drawable.ic_equalizer);
                // The cast requires ic_equalizer to resolve to an AnimationDrawable; the animation
                // only runs while the player reports isPlaying.
                AnimationDrawable frameAnimation = (AnimationDrawable) songViewHolder.equalizerView.getDrawable();
                frameAnimation.start();
            } else {
                songViewHolder.equalizerView.setImageResource(R.drawable.ic_equalizer_paused);
            }
            // Replaces any cover left on the hidden thumbnail from an earlier binding of this
            // recycled view.
            songViewHolder.thumbView.setImageResource(R.drawable.ic_equalizer_paused);
            // An opaque ARGB literal used as the highlight color for the current track's texts.
            songViewHolder.nameView.setTextColor(0xFFFE720C);
            songViewHolder.artistView.setTextColor(0xFFFE720C);
        } else {
            songViewHolder.equalizerView.setVisibility(View.GONE);
            songViewHolder.thumbView.setVisibility(View.VISIBLE);

            // The track path is the image source; on a load failure or while loading, the default
            // cover shows.
            final GlideRequest<Drawable> requestDrawableTypeUrl = GlideApp.with(MainApplication.getInstance())
                    .load(track.getPath());
            requestDrawableTypeUrl.centerCrop();
            requestDrawableTypeUrl.placeholder(R.drawable.default_song_cover);
            requestDrawableTypeUrl.error(R.drawable.default_song_cover);
            requestDrawableTypeUrl.into(songViewHolder.thumbView);

            songViewHolder.nameView.setTextColor(defaultTextColor);
            songViewHolder.artistView.setTextColor(defaultTextColor);
        }

        // Same element as track; bind may start a second Glide load into thumbView that replaces
        // the one above.
        songViewHolder.bind(songs.get(position));
    }

    public void clearSongs() {
        this.songs.clear();
        // Redraws the whole list, since every position is gone.
        notifyDataSetChanged();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top, parent, false);
        return new SongViewHolder(view, listener);
    }
    public TrackInfo getSong(int position) {
        return songs.get(position);
    }


    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Non-static so it can reach the adapter's state; each holder owns its own download state and
     * receiver, so one download per row at a time is tracked.
     */
    class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView artistView;
        /**
         * bind writes the track's album, path and album art into these views, and the download
         * code reads its request values back from them.
         */
        TextView idView;
        TextView urlView;
        TextView durationView;
        TextView hashView;
        ImageView thumbView;
        ImageView equalizerView;
        ImageView downloadButton;
        OnItemClickListener itemListener;
        String streamUrl = null;
        /**
         * Passed through SpUtils.apiUrl, which supplies the base URL actually used by Retrofit.
         */
        String baseUrl = "https://api.audio-service.example/";
        /**
         * Target type for turning the first API result into a generic list by a JSON round trip.
         */
        private final Type listType = new TypeToken<List<Object>>() {
        }.getType();
        private final Gson gson = new Gson();
        /**
         * Shared between the click handler and the receiver: the click sets tempFile and
         * downloadId, and the receiver reads them when the download completes.
         */
        File tempFile;
        long downloadId;
        /**
         * Refilled from SpUtils in the receiver rather than from the views, which may already show
         * another track after recycling.
         */
        String title;
        String artist;
        String url;

        // Tags the finished temporary download, saves it under its final name and notifies the user.
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields -1, which is no download of this row.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Every finished download is broadcast; this row handles its own, once.
                if (id != downloadId) return;
                // Unregistered on its own completion, so a later click on this row must register
                // it again.
                MainApplication.getAppContext().unregisterReceiver(this);
                // Keys are the download id plus a suffix; for id 17 the title is read from
                // "17title", matching what the click handler wrote.
                title = SpUtils.getString(id + "title");
                artist = SpUtils.getString(id + "artist");
                url = SpUtils.getString(id + "url");
                // A failed download is no song: it is dropped, so reading it below fails.
                try (Cursor cursor = ((DownloadManager) MainApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id))) {
                    if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                        tempFile.delete();
                    }
                }
                // Becomes true only after the tagged copy is written; it decides the temp file's
                // deletion, the notification text and the toast.
                boolean saved = false;
                FileTags mp3File = null;
                try {
                    mp3File = new MyID3().read(tempFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the temp file cannot be parsed, no tagged copy is written, the media scan below
                // still runs and the download is reported as failed.
                if (mp3File == null) {
                    Log.i("NULL", "NULL");

                } else {
                    // The title is made safe for a file name with a fixed prefix, e.g. "AC/DC"
                    // becomes "AC_DC" in the final name.
                    File file = new File(Environment.getExternalStorageDirectory() + "/Download/" + "(Lalala)" + fileNamePart(title) + ".mp3");
                    app.tags.SongTags tags = new app.tags.SongTags("name");
                    tags.setAlbum("Lalala");
                    tags.setTitle(title);
                    tags.setArtist(artist);
                    tags.setGenre("Lalala");
                    tags.setComment(url);
                    try {
                        // Copies tempFile to file with the new tags, keeping the data parsed
                        // above; any of the three exceptions leaves saved false.
                        new MyID3().write(tempFile, file, mp3File, tags);
                        saved = true;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (ID3WriteException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan targets the final path whether or not the tagged copy was written.
                Uri contentUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Download/" + "(Lalala)" + fileNamePart(title) + ".mp3"));
                mediaScanIntent.setData(contentUri);
                MainApplication.getAppContext().sendBroadcast(mediaScanIntent);
                // Without a tagged copy, the download is kept as it came.
                if (saved) tempFile.delete();

                String CHANNEL_2_ID = "channel2";
                // NotificationChannel needs API 26; creating a channel whose id already exists
                // does not add a second one.
                NotificationChannel channel = new NotificationChannel(CHANNEL_2_ID, "Channel 2", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("This is channel 2");

                NotificationManager manager = (NotificationManager) MainApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

                manager.createNotificationChannel(channel);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(MainApplication.getAppContext(), CHANNEL_2_ID)
                        .setSmallIcon(R.drawable.zalupa)
                        .setContentTitle("Плеер Lalala")
                        .setContentText("Песня " + title + (saved ? " скачана!" : " не скачана!"))
                        .setPriority(Notification.PRIORITY_LOW)
                        .setCategory(Notification.CATEGORY_PROMO);
                Notification notification = builder.build();

// Issue the notification
                manager.notify((int) (Math.random() * 532203.0), notification);

                Toast.makeText(MainApplication.getAppContext(), saved ? "Download Completed" : "Download Failed", Toast.LENGTH_SHORT).show();
            }
        };



        /**
         * Suppresses the lint check for repeated findViewById patterns in this constructor.
         */
        @SuppressLint("CutPasteId")
        SongViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            hashView = itemView.findViewById(R.id.songHash);
            nameView = itemView.findViewById(R.id.song_name);
            artistView = itemView.findViewById(R.id.song_artist_and_duration);
            idView = itemView.findViewById(R.id.songId);
            urlView = itemView.findViewById(R.id.songImg);
            thumbView = itemView.findViewById(R.id.img_song_thumb);
            downloadButton = itemView.findViewById(R.id.success_download);
            durationView = itemView.findViewById(R.id.songDuration);
            equalizerView = itemView.findViewById(R.id.iv_equalizer);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Resolve the stream URL off the main thread, then start the download on it.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // A Retrofit client is built on each click, from the SpUtils-resolved
                            // base URL.
                            Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(SpUtils.apiUrl(baseUrl))
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();
                            final AudioApiService service = retrofit.create(AudioApiService.class);
                            Object result = null;
                            if (service != null)
                                try {
                                    // A synchronous call on the timer thread, keyed by the texts
                                    // bind put in idView and hashView; only the first result is
                                    // kept, and an empty or failed response leaves result null.
                                    List results = service.fetchAudio(idView.getText().toString(), hashView.getText().toString()).execute().body();
                                    if (results != null && !results.isEmpty()) {
                                        result = results.get(0);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            // Gson writes a null result as "null" and reads that back as null, so
                            // nothing is downloaded when no result was found.
                            ArrayList<Object> audioItemsFinal = gson.fromJson(gson.toJson(result), listType);
                            // Toasts, views and DownloadManager state are touched on the UI
                            // thread.
                            MainApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (audioItemsFinal != null) {
                                        Toast.makeText(MainApplication.getAppContext(), "Скачивание...", Toast.LENGTH_SHORT).show();

                                        // The result must hold at least three elements; the one at
                                        // index 2 is taken as the stream URL.
                                        streamUrl = audioItemsFinal.get(2).toString();
                                        // The temp name comes from the row's current title, so two
                                        // rows with the same title share one temp path.
                                        tempFile = new File(Environment.getExternalStorageDirectory()
                                                + "/Download/" + "Temp" + " - " + fileNamePart(nameView.getText().toString())
                                                + ".mp3");

                                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(streamUrl))
                                                .setTitle(nameView.getText().toString())
                                                .setDescription("Скачивание...")
                                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                                                .setDestinationUri(Uri.fromFile(tempFile))
                                                .setRequiresCharging(false)
                                                .setAllowedOverMetered(true)
                                                .setAllowedOverRoaming(true);

                                        // Registered before enqueue; completion broadcasts arrive
                                        // on the main thread only after this runnable returns, so
                                        // downloadId is set before the receiver compares it.
                                        MainApplication.getAppContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                        DownloadManager downloadManager = ((DownloadManager) MainApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE));
                                        downloadId = downloadManager.enqueue(request);
                                        // Metadata is stored by download id so the receiver can
                                        // find it, e.g. id 17 gives "17title", "17artist" and
                                        // "17url".
                                        SpUtils.putString(downloadId + "title", nameView.getText().toString());
                                        SpUtils.putString(downloadId + "artist", artistView.getText().toString());
                                        SpUtils.putString(downloadId + "url", urlView.getText().toString());
                                    }
                                }
                            });
                            // Cancelling ends the timer's thread once its single task has run.
                            timer.cancel();
                        }
                    }, 0);

                }
            });
            this.itemListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, and the listener receives that value.
            itemListener.onItemClick(v, getAdapterPosition());
        }

        public void bind(TrackInfo song) {
            nameView.setText(song.getTitle());
            artistView.setText(song.getArtist());
            idView.setText(song.getAlbum());
            urlView.setText(song.getPath());
            hashView.setText(song.getAlbumArt());
            // The duration is shown as its raw numeric value with no formatting.
            durationView.setText(String.valueOf(song.getDuration()));
            // Only a path containing "http" is loaded here, replacing the cover requested in
            // onBindViewHolder.
            if (urlView != null && urlView.getText().toString().contains("http")) {
                final GlideRequest<Drawable> requestDrawableTypeUrl = GlideApp.with(MainApplication.getInstance())
                        .load(urlView.getText().toString());
                requestDrawableTypeUrl.centerCrop();
                requestDrawableTypeUrl.placeholder(R.drawable.default_song_cover);
                requestDrawableTypeUrl.error(R.drawable.default_song_cover);
                requestDrawableTypeUrl.into(thumbView);
            }
        }

        /**
         * Maps each slash, backslash and platform separator to an underscore, e.g. "A/B\C" gives
         * "A_B_C"; null stays null, which the callers then concatenate as the text "null".
         */
        private String fileNamePart(String name) {
            if (name == null) {
                return null;
            }
            return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
        }



    }
}
