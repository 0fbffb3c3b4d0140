package musicplayer.audioplayer.equalizer.mp3player.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Получаем объект Notification
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        if (notification != null) {
            // Получаем заголовок сообщения
            String title = notification.getTitle();
            // Получаем текст сообщения
            String message = notification.getBody();

            // Вызываем метод для отображения уведомления
            showNotification(title, message);
        }
    }

    private void showNotification(String title, String message) {
        // Создаем Intent для перехода в приложение при нажатии на уведомление
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // Создаем Builder для создания уведомления
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "main");
        builder.setSmallIcon(R.drawable.ic_notifications_white_24dp); // Установите иконку уведомления
        builder.setContentTitle(title); // Установите заголовок уведомления
        builder.setContentText(message); // Установите текст уведомления
        builder.setAutoCancel(true); // Убирает уведомление после нажатия на него
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)); // Установите звук уведомления
        builder.setContentIntent(pendingIntent); // Установите PendingIntent

        // Создаем NotificationManager для отображения уведомления
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Проверяем, что версия Android не ниже 8
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Создаем канал уведомлений
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("main", "Notifications", importance);

            // Добавляем канал уведомлений в NotificationManager
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Отображаем уведомление
        notificationManager.notify(1, builder.build());
    }
}
