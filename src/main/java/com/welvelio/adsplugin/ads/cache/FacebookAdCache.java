/*
 * Keeps ad payloads as files in a directory per type and ad id under the app's data path, one file
 * per key. writeFile stores a value only if no file exists for that key, and deleteFile removes
 * one. readLatest returns the newest file up to one hour old that has not already been handed out,
 * and release lets a name be handed out again. packageName must be set before any call, since
 * every path is built from it. Failures in writeFile and deleteFile are caught and ignored.
 */
package com.welvelio.adsplugin.ads.cache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class FacebookAdCache {
    /**
     * Holds the names of files already returned by readLatest; release removes them. Only the file
     * name is stored, so a key handed out under one type or ad id is also skipped under any other.
     */
    private static Set<String> loadedFiles = new HashSet<String>();
    public static String packageName = "";
    public static void writeFile(String key, String type, String adId, String value) {
        try {
            File cacheDir = new File("/data/data/"+packageName+"/adCache/facebook/" + type + "/" + adId);
            if(!cacheDir.exists()){
                cacheDir.mkdirs();
            }

            File f = new File(cacheDir.getAbsolutePath() + "/" + key);
            // An existing file is left as it is. The first value written for a key therefore wins,
            // and its modification time, which drives expiry, is not refreshed.
            if (!f.exists()) {
                FileOutputStream outputStream = new FileOutputStream(f);
                outputStream.write(value.getBytes());
                outputStream.flush();
                outputStream.close();
            }
        }
        catch (Exception e){

        }
    }

    public static void deleteFile(String key, String type, String adId){
        try {
            File cacheDir = new File("/data/data/"+packageName+"/adCache/facebook/" + type + "/" + adId);
            File f = new File(cacheDir.getAbsolutePath() + "/" + key);

            if(f.exists()){
                f.delete();
            }
        }
        catch (Exception e){

        }
    }

    public static void release(String key){
            loadedFiles.remove(key);
    }

    public static synchronized CacheEntry readLatest(String type, String adId){
        File cacheDir = new File("/data/data/"+packageName+"/adCache/facebook/"+type + "/" + adId);
        File[] files = cacheDir.listFiles();

        long nowTime = System.currentTimeMillis();
        File latestFile = null;
        long latest = 0;
        if(files!=null) {
            for (int i = 0;i<files.length;i++) {
                File file = files[i];
                // A name already handed out is neither expired nor chosen, so its file survives
                // here even after the hour passes.
                if(!loadedFiles.contains(file.getName())) {
                    // entries older than one hour are expired
                    if (Math.abs(nowTime - file.lastModified()) > 1 * 60 * 60 * 1000) {
                        // delete ad
                        file.delete();
                    } else {
                        // The strict comparison keeps the first file seen among equal timestamps.
                        // The listFiles order is not specified, so a tie may resolve either way.
                        if (latest < file.lastModified()) {
                            latest = file.lastModified();
                            latestFile = file;
                        }
                    }
                }
            }
        }

        CacheEntry cacheEntry = null;
        if(latestFile!=null){
            // readLine drops line breaks and the lines are appended without separators, so any
            // newlines in the stored value are lost.
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(latestFile))) {
                StringBuffer stringBuffer = new StringBuffer();
                String line = bufferedReader.readLine();
                while(line!=null){
                    stringBuffer.append(line);
                    line = bufferedReader.readLine();
                }

                cacheEntry = new CacheEntry();
                cacheEntry.fileName = latestFile.getName();
                cacheEntry.content = stringBuffer.toString();

                // The name is marked only after a successful read. After an IOException null is
                // returned and the file can still be picked next time.
                loadedFiles.add(latestFile.getName());
            }
            catch (IOException ex){
                ex.printStackTrace();
            }
        }
        return cacheEntry;
    }

    /**
     * Counts files up to one hour old by the same rule as readLatest. Unlike readLatest, it
     * includes names already handed out and deletes nothing.
     */
    public static synchronized int countFresh(String type, String adId){
        int result = 0;
        File cacheDir = new File("/data/data/"+packageName+"/adCache/facebook/"+type + "/" + adId);
        File[] files = cacheDir.listFiles();

        long nowTime = System.currentTimeMillis();
        if(files!=null) {
            for (File file : files) {
                if (Math.abs(nowTime - file.lastModified()) <= 60 * 60 * 1000) {
                    result ++;
                }
            }
        }

        return result;
    }

    public static class CacheEntry{
        public String fileName;
        public String content;
    }

}
