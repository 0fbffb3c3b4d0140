/*
 * Downloads one song per start request into a temporary file and shows its progress in a
 * foreground notification. The work runs on a Timer thread. It then reads the file's ID3 tags and
 * writes a retagged copy named after the song and performer into the external Download folder. It
 * asks the media scanner to index that copy and deletes the temporary file if the copy was
 * written. A final notification and a toast report success or failure. The intent extras
 * "inputExtra", "urlStr", "file", "performer" and "songImg" carry the song name, source URL,
 * temporary path, performer and cover image URL.
 */
package musicplayer.audioplayer.equalizer.mp3player.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.tags.SongTags;
import app.tags.FileTags;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.myid3.MyID3;

public class ForegroundService extends Service {
    NotificationManager notificationManager;
    /**
     * Static, so every running download task overwrites the same value.
     */
    private static int notificationId = 100;

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel", "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT
            );

            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Timer timer = new Timer();
        // A delay of 0 runs the task at once, but on the Timer's own thread, which keeps network
        // and file work off the main thread where onStartCommand is called.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Picks an id from 100 to 999.
                notificationId = (int) (100 + (Math.random() * 900));
                String name = intent.getStringExtra("inputExtra");
                // Locals, so that downloads running together each keep their own file and builder.
                String songUrl = intent.getStringExtra("urlStr");
                String filePath = intent.getStringExtra("file");
                String performer = intent.getStringExtra("performer");
                String songImageUrl = intent.getStringExtra("songImg");

                // Must run before the first notification on Android 8 and later, which posts only
                // to an existing channel.
                createChannel();

                Intent notificationIntent = new Intent(MainApplication.getAppContext(), MainActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(MainApplication.getAppContext(),
                        0, notificationIntent, 0);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MainApplication.getAppContext(), "ForegroundServiceChannel")
                        .setSmallIcon(R.drawable.zalupa)
                        .setContentTitle("Плеер ЛаЛаЛа")
                        .setContentText("Скачивание песни " + name + " началось")
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setProgress(100, 0, false);

                notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                notificationBuilder.setVibrate(new long[]{0L});
                notificationBuilder.setVibrate(null);
                Notification notification = notificationBuilder.build();
                notification.vibrate = new long[]{-1};
                // Puts the service into the foreground before the long download starts.
                startForeground(notificationId, notification);

                try (BufferedInputStream inputStream = new BufferedInputStream(new URL(songUrl).openStream());
                     FileOutputStream fileOS = new FileOutputStream(filePath)) {

                    byte[] data = new byte[1024];
                    int byteContent;
                    // This is a separate request to the same URL. It returns 0 if that request
                    // fails, and the connection reports -1 when the server gives no length.
                    int byteSum = fetchContentLength(songUrl);

                    while ((byteContent = inputStream.read(data, 0, 1024)) != -1) {
                        fileOS.write(data, 0, byteContent);// Progress notification

                        // Uses the file's size on disk as the count of bytes received; 512000 of
                        // 2048000 bytes gives 25.
                        int progress = (int) (fileOS.getChannel().size() * 100 / byteSum);
                        // Progress updates start only from 2 percent upward.
                        if (progress > 1) {
                            try {
                                if (fileOS.getChannel().size() > 0) {
                                    try {
                                        notificationBuilder.setContentText(fileOS.getChannel().size() * 100 / byteSum + "%");
                                        notificationBuilder.setProgress(100, (int) (fileOS.getChannel().size() * 100 / byteSum), false);
                                        notificationBuilder.setOngoing(true);
                                        Notification notification1 = notificationBuilder.build();
                                        notification1.vibrate = new long[]{-1};
                                        startForeground(1, notification1);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A broken-off download is no song: it is dropped, so reading it below fails
                    // and the download is reported as failed.
                    new File(filePath).delete();
                }
                boolean saved = false;
                FileTags audioFile = null;
                try {
                    // Also reached after a failed download, when the file has already been
                    // deleted.
                    audioFile = new MyID3().read(new File(filePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // No tags were read, so no copy is written and saved stays false.
                if (audioFile == null) {
                    Log.i("NULL", "NULL");
                } else {
                    // Name and performer choose the final file's name, so two downloads with the
                    // same pair share one target.
                    File toTheFile = downloadTarget(name, performer);

                    SongTags tags = new SongTags("name");
                    tags.setAlbum("Lalala");
                    tags.setTitle(name);
                    tags.setArtist(performer);
                    tags.setGenre("Lalala");
                    // The cover image URL is stored in the comment tag.
                    tags.setComment(songImageUrl);

                    try {
                        // Writes the tagged copy from the temporary file to the target, leaving
                        // the temporary file in place.
                        new MyID3().write(new File(filePath), toTheFile, audioFile, tags);
                        saved = true;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (ID3WriteException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Sent for the target path whether or not the copy was written.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File finalfile = downloadTarget(name, performer);
                Uri contentUri = Uri.fromFile(finalfile);
                mediaScanIntent.setData(contentUri);
                MainApplication.getAppContext().sendBroadcast(mediaScanIntent);

                // Without a tagged copy, the download is kept as it came.
                if (saved) new File(filePath).delete();
                String result = saved ? " успешно скачана!" : " не скачана!";

                // Runs the final notification and the toast on the UI thread, because a toast
                // needs a thread with a looper.
                MainApplication.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        notificationBuilder.setContentTitle("Плеер ЛаЛаЛа");
                        notificationBuilder.setContentText(name + result);
                        notificationBuilder.setProgress(0, 0, false);
                        Notification notification1 = notificationBuilder.build();
                        notification1.vibrate = new long[]{-1L};
                        startForeground(1, notification1);
                        // Passing false ends foreground status but leaves the result notification
                        // visible.
                        stopForeground(false);
                        Toast.makeText(MainApplication.getAppContext(), name + result, Toast.LENGTH_SHORT).show();
                    }
                });
                // This task runs once, so the Timer thread is ended here.
                timer.cancel();
            }
        }, 0);
        // The service is not restarted if the system kills it, so a download that was cut off is
        // not resumed.
        return START_NOT_STICKY;
    }

    private static File downloadTarget(String name, String performer) {
        File downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download");
        // Replaces path separators so that a name such as "A/B" with performer "C" becomes
        // "(Lalala)A_B - C.mp3" and no subfolder is created.
        String fileName = ("(Lalala)" + name + " - " + performer + ".mp3").replace(File.separatorChar, '_');
        return new File(downloadDir, fileName);
    }

    /**
     * Returns the content length reported by the connection to the given URL.
     *
     * @param urlString address to connect to
     * @return content length of the connection, 0 if it could not be opened
     */

    public int fetchContentLength(String urlString) {
        int fileSizeInBytes = 0;

        try {
            URL url = new URL(urlString);
            URLConnection urlConnection = url.openConnection();
            fileSizeInBytes = urlConnection.getContentLength();
            // Opening and closing the stream makes the request happen without reading the body.
            InputStream is = urlConnection.getInputStream();
            is.close();
        } catch (IOException e) {
        }
        return fileSizeInBytes;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients cannot bind to this service; they can only start it.
        return null;
    }
}
