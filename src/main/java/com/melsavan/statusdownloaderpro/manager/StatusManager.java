/*
 * Scans the status folder on external storage for images (.jpg, .png, .gif) and videos (.mp4). It
 * also scans the app's own image and video folders for copies already saved. Each matching file
 * becomes a model holding its name, path, size and modification time, with the checked flag
 * cleared. The status scans first load the saved list, then set a model's stored flag when any
 * saved file's name contains the status file's name. Every method reads the disk afresh, returns a
 * new list in the reverse of the order listFiles gave, and yields an empty list for a missing or
 * unreadable folder.
 */
package com.melsavan.statusdownloaderpro.manager;

import android.os.Environment;

import com.melsavan.statusdownloaderpro.models.ImageModel;
import com.melsavan.statusdownloaderpro.models.VideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class StatusManager {

    /**
     * The folder read for statuses. These fields are public and non-final, so reassigning one
     * changes where every later scan looks.
     */
    public static File mRoot = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");
    /**
     * Where saved copies live. VideoFragment writes videos to the same path as
     * mLocalStorage_video.
     */
    public static File mLocalStorage_image = new File(Environment.getExternalStorageDirectory() + "/statusPro/images/");
    public static File mLocalStorage_video = new File(Environment.getExternalStorageDirectory() + "/statusPro/videos/");

    public static ArrayList<ImageModel> getImageList() {

        ArrayList<ImageModel> images = new ArrayList<>();
        // Loaded once before the loop, so every status file is checked against the same snapshot
        // of saved copies.
        ArrayList<ImageModel> offline = getOfflineImages();
        // Appending the separator still names the same directory, because File drops a trailing
        // separator.
        File file = new File(mRoot + File.separator);
        if (file.isDirectory()) {
            // listFiles returns null when the folder cannot be read; the list is then empty.
            File[] listFile = file.listFiles();
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                String completePath = listFile[i].getAbsolutePath();
                String fileName = listFile[i].getName();

                // The suffix match is case-sensitive, so a file named PHOTO.JPG is not listed.
                if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif")) {
                    ImageModel item = new ImageModel();
                    item.setImgName(fileName);
                    item.setImagePath(completePath);
                    item.setChecked(false);
                    item.setTimeStamp(listFile[i].getAbsoluteFile().lastModified());
                    item.setSize(listFile[i].getAbsoluteFile().length());
                    // The test is containment, not equality: a status named a.jpg is marked stored
                    // by a saved a.jpg and also by a saved ba.jpg. The loop checks every saved
                    // file, so the cost is the number of statuses times the number of saved files.
                    for (ImageModel myFile : offline) {
                        if (myFile.getImgName().contains(fileName)) {
                            item.setStored(true);
                        }
                    }
                    images.add(item);
                }
            }
        }

        // Reverses the order listFiles returned. No sort by name or time is done.
        Collections.reverse(images);
        return images;
    }

    public static ArrayList<VideoModel> getVideoList() {
        ArrayList<VideoModel> videos = new ArrayList<>();
        ArrayList<VideoModel> offline = getOfflineVideos();
        File file = new File(mRoot + File.separator);
        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                String completePath = listFile[i].getAbsolutePath();
                String fileName = listFile[i].getName();
                // Only a lowercase .mp4 suffix counts, here and in getOfflineVideos.
                if (fileName.endsWith(".mp4")) {
                    VideoModel item = new VideoModel();
                    item.setVideoFileName(fileName);
                    item.setVideoFilePath(completePath);
                    item.setChecked(false);
                    item.setTimeStamp(listFile[i].getAbsoluteFile().lastModified());
                    item.setSize(listFile[i].getAbsoluteFile().length());
                    // Same containment test as getImageList, against the names returned by
                    // getOfflineVideos.
                    for (VideoModel myFile : offline) {
                        if (myFile.getVideoFileName().contains(fileName)) {
                            item.setStored(true);
                        }
                    }
                    videos.add(item);
                }
            }
        }
        Collections.reverse(videos);
        return videos;
    }

    /**
     * Lists the saved .mp4 copies. The stored flag is left unset, since these models are the saved
     * files themselves.
     */
    public static ArrayList<VideoModel> getOfflineVideos() {
        ArrayList<VideoModel> videos = new ArrayList<>();
        File file = new File(mLocalStorage_video + File.separator);
        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                String completePath = listFile[i].getAbsolutePath();
                String fileName = listFile[i].getName();
                if (fileName.endsWith(".mp4")) {
                    VideoModel item = new VideoModel();
                    item.setVideoFileName(fileName);
                    item.setVideoFilePath(completePath);
                    item.setChecked(false);
                    item.setTimeStamp(listFile[i].getAbsoluteFile().lastModified());
                    item.setSize(listFile[i].getAbsoluteFile().length());
                    videos.add(item);
                }
            }
        }
        Collections.reverse(videos);
        return videos;
    }
    /**
     * The same images as getImageList, for the full-screen viewer.
     */
    public static ArrayList<ImageModel> getSliderImage() {

        ArrayList<ImageModel> images = new ArrayList<>();
        ArrayList<ImageModel> offline = getOfflineImages();
        File file = new File(mRoot + File.separator);
        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                String completePath = listFile[i].getAbsolutePath();
                String fileName = listFile[i].getName();

                if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif")) {
                    ImageModel item = new ImageModel();
                    item.setImgName(fileName);
                    item.setImagePath(completePath);
                    item.setChecked(false);
                    item.setTimeStamp(listFile[i].getAbsoluteFile().lastModified());
                    item.setSize(listFile[i].getAbsoluteFile().length());
                    for (ImageModel myFile : offline) {
                        if (myFile.getImgName().contains(fileName)) {
                            item.setStored(true);
                        }
                    }
                    images.add(item);
                }
            }
        }

        Collections.reverse(images);
        return images;
    }

    /**
     * Lists the saved image copies that getImageList and getSliderImage use to set each status
     * image's stored flag.
     */
    public static ArrayList<ImageModel> getOfflineImages() {
        ArrayList<ImageModel> offline = new ArrayList<>();
        File file = new File(mLocalStorage_image + File.separator);
        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                String completePath = listFile[i].getAbsolutePath();
                String fileName = listFile[i].getName();

                if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif")) {
                    ImageModel item = new ImageModel();
                    item.setImgName(fileName);
                    item.setImagePath(completePath);
                    item.setChecked(false);
                    item.setTimeStamp(listFile[i].getAbsoluteFile().lastModified());
                    item.setSize(listFile[i].getAbsoluteFile().length());
                    offline.add(item);
                }
            }
        }
        Collections.reverse(offline);
        return offline;
    }
}
