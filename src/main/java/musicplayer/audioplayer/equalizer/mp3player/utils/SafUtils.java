/*
 * Decides how a file on a removable SD card can be changed. getExtSdCard finds the card's volume,
 * and getDocumentUri maps the file into the document tree whose URI SpUtils keeps under
 * "micro_sd_uri". checkFolder and deleteFile build on these two, and deleteFile falls back to the
 * tree when a plain file delete fails.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.content.ContentUris;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

/**
 * File access on the removable SD card, where plain file writes may be refused and the document
 * tree granted through the picker (kept as "micro_sd_uri") is used instead; and the ringtone.
 */
public class SafUtils {

    /** The removable volume (the SD card) holding file, or null; known from Android 11 on. */
    private static StorageVolume getExtSdCard(File file) {
        // Below Android 11 this always returns null, so every file counts as off the card and
        // checkFolder only tests canWrite.
        if (file == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null;
        StorageVolume volume = MainApplication.getAppContext().getSystemService(StorageManager.class).getStorageVolume(file);
        return volume != null && volume.isRemovable() && volume.getDirectory() != null ? volume : null;
    }

    public static boolean isOnExtSdCard(File file) {
        return getExtSdCard(file) != null;
    }

    /** The document of file inside the granted tree, or null when the tree does not cover it. */
    private static Uri getDocumentUri(File file) {
        StorageVolume volume = getExtSdCard(file);
        String tree = SpUtils.getString("micro_sd_uri");
        if (volume == null || TextUtils.isEmpty(tree)) return null;
        Uri treeUri = Uri.parse(tree);
        String treeId = DocumentsContract.getTreeDocumentId(treeUri);
        String root = volume.getDirectory().getAbsolutePath();
        String prefix = volume.getUuid() + ":";
        // The tree id must begin with this card's uuid and a colon, or the granted tree belongs to
        // another volume.
        if (!treeId.startsWith(prefix)) return null;
        String treePath = treeId.substring(prefix.length());
        String docPath = file.getAbsolutePath().substring(root.length()).replaceFirst("^/", "");
        // Example: card root /storage/ABCD-1234, tree id ABCD-1234:Music and file
        // /storage/ABCD-1234/Music/a.mp3 give docPath Music/a.mp3, which is inside the tree, so
        // the document id is ABCD-1234:Music/a.mp3. Music2/a.mp3 fails because of the trailing
        // slash in the test, and an empty tree path covers the whole card.
        if (!treePath.isEmpty() && !docPath.equals(treePath) && !docPath.startsWith(treePath + "/")) return null;
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, prefix + docPath);
    }

    /**
     * 0: a folder off the SD card that can be written; 1: on the SD card, inside the granted tree;
     * 2: on the SD card without access; 3: it cannot be written.
     */
    public static int checkFolder(File folder) {
        if (isOnExtSdCard(folder)) return getDocumentUri(folder) != null ? 1 : 2;
        return folder != null && folder.canWrite() ? 0 : 3;
    }

    public static boolean deleteFile(File file) {
        // The plain delete is tried first. Only if it fails is the document in the granted tree
        // deleted, and a file outside the tree gives false.
        if (file.delete()) return true;
        Uri document = getDocumentUri(file);
        try {
            return document != null && DocumentsContract.deleteDocument(MainApplication.getAppContext().getContentResolver(), document);
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /** Makes the song (its file at path, its row id in the media library) the phone's ringtone. */
    public static void SetRingtone(Context context, String path, long id) {
        // The ringtone is set to the media library's content URI for the given row id.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
    }
}
