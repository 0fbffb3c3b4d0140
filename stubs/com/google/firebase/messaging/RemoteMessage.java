package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging's message: an optional notification part of title and
 * body, read by FCMService as Notification.b() (title) and a() (body).
 */
public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return body;
        }

        public String b() {
            return title;
        }
    }
}
