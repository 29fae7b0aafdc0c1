/*
 * Finds mounted storage roots the app can write to. getStorageList reads the kernel mount table at
 * /proc/mounts into StorageInfo records, putting the device's primary external storage first, and
 * getExternalFilesDirs keeps only entries not marked read-only whose directory reports canWrite.
 * Nothing is cached, so each call rereads the table.
 */
package com.jalnotia.translate.common;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

public class ExternalStorage {

	private static final String TAG="StorageUtils";
	
	/**
	 * Immutable description of one mount; display_number is -1 for the primary storage and 1, 2,
	 * ... for other volumes in the order they were found.
	 */
	public static class StorageInfo {
	    public final String path;
	    public final boolean internal;
	    public final boolean readonly;
	    public final int display_number;

	    StorageInfo(String path, boolean internal, boolean readonly, int display_number) {
	        this.path = path;
	        this.internal = internal;
	        this.readonly = readonly;
	        this.display_number = display_number;
	    }
	}
	
	/**
	 * Keeps the order of getStorageList, so the primary storage, when present and writable, comes
	 * first; the list is empty if nothing qualifies.
	 */
	public static ArrayList<File> getExternalFilesDirs(){
		ArrayList<File> list = new ArrayList<>();
		List<StorageInfo> storages = getStorageList();
		File dir;
		for (StorageInfo s : storages){
			if (!s.readonly){
				dir = new File(s.path);
				if (dir.canWrite()){
					list.add(dir);
				}
			}
		}
		return list;
	}
	private static List<StorageInfo> getStorageList() {

	    List<StorageInfo> list = new ArrayList<>();
	    String def_path = Environment.getExternalStorageDirectory().getPath();
	    String def_path_state = Environment.getExternalStorageState();
	    // Primary storage counts as available when mounted read-write or read-only; this only
	    // matters for the fallback added after the loop.
	    boolean def_path_available = def_path_state.equals(Environment.MEDIA_MOUNTED) || def_path_state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	    boolean def_path_internal = !Environment.isExternalStorageRemovable();
	    boolean def_path_readonly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	    BufferedReader buf_reader = null;
	    try {
	        // Mount points already taken are skipped, so a path listed twice keeps only its first
	        // line.
	        HashSet<String> paths = new HashSet<>();
	        int cur_display_number = 1;
	        buf_reader = new BufferedReader(new FileReader("/proc/mounts"));
	        Log.d(TAG, "/proc/mounts");
	        String line;
	        while ((line = buf_reader.readLine()) != null) {
	            Log.d(TAG, line);
	            if (line.contains("vfat") || line.contains("/mnt")) {
	                // /proc/mounts line: device, mount point, file system, options
	                StringTokenizer tokens = new StringTokenizer(line, " ");
	                tokens.nextToken();
	                String path = tokens.nextToken();
	                if (paths.contains(path)) continue;
	                tokens.nextToken();
	                // The fourth field holds comma-separated mount options; only an exact "ro"
	                // element marks read-only, so "rw,relatime" gives false.
	                List<String> flags = Arrays.asList(tokens.nextToken().split(","));
	                boolean readonly = flags.contains("ro");
	                // The primary path is matched exactly and inserted at index 0, taking internal
	                // from isExternalStorageRemovable but readonly from its mount options.
	                if (path.equals(def_path)) {
	                    paths.add(def_path);
	                    list.add(0, new StorageInfo(def_path, def_path_internal, readonly, -1));
	                }else if (line.contains("/dev/block/vold")) {
	                    if (!line.contains("/mnt/secure")
	                            && !line.contains("/mnt/asec")
	                            && !line.contains("/mnt/obb")
	                            && !line.contains("/dev/mapper")
	                            && !line.contains("tmpfs")
	                            ) {
	                        paths.add(path);
	                        // Post-increment numbers secondary volumes 1, 2, ... in order; they
	                        // are always recorded as not internal.
	                        list.add(new StorageInfo(path, false, readonly, cur_display_number++));
	                    }
	                }
	            }
	        }
	        // Adds the primary storage when the table never listed it, using the read-only flag
	        // derived from the storage state.
	        if (!paths.contains(def_path) && def_path_available){
	            list.add(0, new StorageInfo(def_path, def_path_internal, def_path_readonly, -1));
	        }
	    } catch (FileNotFoundException ex) {
	        ex.printStackTrace();
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }finally{
	        if (buf_reader != null){
	            try {
	                buf_reader.close();
	            } catch (Exception ex) {}
	        }
	    }

	    return list;
	}
}
