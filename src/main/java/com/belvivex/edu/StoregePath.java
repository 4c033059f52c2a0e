/*
 * Finds candidate storage roots on an Android device, records each one with its free space, and
 * creates two tutorial video folders under each root. getPath builds two new shared static lists
 * on every call. String_Array collects candidate path strings from a fixed list, environment
 * variables, getSDCard, getExternalMounts and getStorageDirectories. Candidates that exist and are
 * not yet listed then go into Path_Array as maps keyed by Key_Path and Key_Size. The helper
 * methods add to String_Array directly, so getPath must create it before they run; if a helper
 * runs alone, its first add throws, and its own catch prints the stack trace. getFreePath1 runs
 * getPath and returns the root with the most free space.
 */
package com.belvivex.edu;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StoregePath 
{
	/**
	 * Rebuilt by each getPath call. Each map holds an absolute path under Key_Path and its free
	 * bytes as a decimal string under Key_Size.
	 */
	public static ArrayList<HashMap<String, String>> Path_Array = null;
	/**
	 * Raw candidates, which may include nulls and duplicates. The filtering loop in getPath
	 * handles both.
	 */
	public static ArrayList<String> String_Array = null;
	
	public static final String Key_Path = "Path";
	public static final String Key_Size = "Size";
	
	public static ArrayList<HashMap<String, String>> getPath(final Context context)
	{
		// Fresh lists are assigned here, so a second call does not merge with earlier results. A
		// caller still holding the previous list keeps its old contents.
		Path_Array=new ArrayList<HashMap<String, String>>();
		String_Array=new ArrayList<String>();

		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)	|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			File sdcard = Environment.getExternalStorageDirectory();
			// The parent of the primary storage directory is listed so that sibling mounts are
			// found. For example, if the primary is /storage/emulated/0, the children of
			// /storage/emulated are scanned.
			String path = sdcard.getParent();

			// A null parent means the storage directory is the filesystem root. In that case only
			// that directory is recorded.
			if(path==null)
			{
				long space_size=sdcard.getFreeSpace();
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(Key_Path, sdcard.toString());
				map.put(Key_Size, "" + space_size);        
				Path_Array.add(map);
			}
			else
			{
				File pathtodetect = new File(path);
				File f2[] = pathtodetect.listFiles();
				// A sibling that cannot be listed is skipped; the try still surrounds the whole
				// loop, so an unlistable parent ends the scan.
				try
				{
					for (File f3 : f2) 
					{
						File f4[] = f3.listFiles();
						// The null and length checks leave out siblings that are empty or whose
						// listing fails.
						if (f3.isDirectory()&&f3.canRead()&&f4!=null&&(f4.length > 0)) 
						{
							long space_size=f3.getFreeSpace();
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(Key_Path, f3.getAbsolutePath());
							map.put(Key_Size, "" + space_size);
							Path_Array.add(map);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		try
		{
			String_Array.add("/mnt/sdcard/ext_sd");
			String_Array.add("/mnt/external");
			String_Array.add("/mnt/extSdCard");
			String_Array.add("/mnt/extsdcard");
			String_Array.add("/mnt/sdcard");
			String_Array.add("/mnt/sdcard0");
			String_Array.add("/mnt/sdcard1");
			String_Array.add("/mnt/sdcard2");
			String_Array.add("/mnt/sdcard3");
			String_Array.add("/mnt/usbcard1");
			String_Array.add("/mnt/sdcard/external_sd");
			String_Array.add("/mnt/external_sd");
			String_Array.add("/mnt/media_rw/sdcard1");
			String_Array.add("/mnt/emmc");
			String_Array.add("/mnt/sdcard-ext");
			String_Array.add("/mnt/SDCARD0");
			String_Array.add("/removable/microsd");
			String_Array.add("/storage/external_SD");
			String_Array.add("/storage/ext_sd");
			String_Array.add("/storage/sdcard/ext_sd");
			String_Array.add("/storage/removable/sdcard1");
			String_Array.add("/storage/emulated/legacy");
			String_Array.add("/storage/external");
			String_Array.add("/storage/extSdCard");
			String_Array.add("/storage/extsdcard");
			String_Array.add("/storage/sdcard");
			String_Array.add("/storage/sdcard0");
			String_Array.add("/storage/sdcard1");
			String_Array.add("/storage/sdcard2");
			String_Array.add("/storage/sdcard3");
			String_Array.add("/storage/usbcard1");
			String_Array.add("/storage/sdcard/external_sd");
			String_Array.add("/storage/sdcard0/external_sdcard");
			String_Array.add("/data/sdext");
			String_Array.add("/data/sdext0");
			String_Array.add("/data/sdext1");
			String_Array.add("/data/sdext2");
			String_Array.add("/data/sdext3");
			String_Array.add("/data/sdext4");
			String_Array.add(Environment.getExternalStorageDirectory().toString());

			final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
			final String rawSecondaryStorage = System.getenv("SECONDARY_STORAGE");
			// getenv returns null for an unset variable. The null is still added; the filter below
			// turns it into the string "null" and skips it.
			String_Array.add(rawExternalStorage);
			String_Array.add(rawSecondaryStorage);
			String_Array.add(getSDCard());
			// These two methods return nothing and add their findings straight into String_Array.
			getExternalMounts();
			getStorageDirectories();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Add every existing candidate path that is not already listed
		for(int i=0;i<String_Array.size();i++)
		{
			try
			{
				// Concatenating with the empty string turns a null entry into the text "null",
				// which the next test rejects.
				String path_to_check=""+String_Array.get(i);
				if(!path_to_check.equals("")&&!path_to_check.equals("null"))
				{
					File path_f=new File(path_to_check);
					if(path_f.exists())
					{
						boolean isValid=true;
						// Only an exact string match counts as a duplicate. The same directory
						// spelled differently is treated as a new path.
						for(int j=0;j<Path_Array.size();j++)
						{
							String path_chk=""+Path_Array.get(j).get(Key_Path);
							if(path_to_check.equals(path_chk))
							{
								isValid=false;
								break;
							}
						}
						if(isValid)
						{
							// getFreeSpace returns 0 when the path does not name a partition, so
							// such entries end up with size "0".
							long space_size=path_f.getFreeSpace();
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(Key_Path, path_f.getAbsolutePath());
							map.put(Key_Size, "" + space_size);
							Path_Array.add(map);
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		// Each accepted root gets both folders. The result of mkdirs is not checked. A media scan
		// is requested only for a folder that was just created, and the empty listeners mean
		// completion is never awaited.
		for(int i=0;i<Path_Array.size();i++)
		{
			String path=""+Path_Array.get(i).get(Key_Path);
			File hidden_video = new File(path +"/ConceptEdu/.Videos/TutorialVideo");
			File video = new File(path + "/ConceptEdu/Videos/TutorialVideo");
			if( ! hidden_video.exists()) 
			{
				hidden_video.mkdirs();
				MediaScannerConnection.scanFile(context, new String[] { hidden_video.toString() + "/" }, null,
						new MediaScannerConnection.OnScanCompletedListener() 
				{
					public void onScanCompleted(String path, Uri uri) 
					{
					}
				});
			}
			if( ! video.exists()) 
			{
				video.mkdirs();
				MediaScannerConnection.scanFile(context, new String[] { video.toString() + "/" }, null,
						new MediaScannerConnection.OnScanCompletedListener() 
				{
					public void onScanCompleted(String path, Uri uri) 
					{
					}
				});
			}
		}
		
		return Path_Array;
	}
	
	// Reads the first dev_mount entry from vold.fstab that differs from the primary external storage
	static public String getSDCard()
	{
        // The empty string is returned when the fstab file is missing or has no dev_mount line.
        String SDpath = "";
        try
        {
            SDpath = "";
   
            File v = new File("/system/etc/vold.fstab");
   
            FileReader file = null;
            try 
            {
                file = new FileReader(v);
            }
            catch (FileNotFoundException e) 
            {
                e.printStackTrace();
            }
   
            if (file != null)
            {
            	BufferedReader bufReader = null;
                try 
                {
                    bufReader = new BufferedReader(file);
                    String s = "";
                    
                    while ((s = bufReader.readLine()) != null)
                    {
                        if (s.startsWith("dev_mount")) 
                        {
                        	// The third whitespace token is the mount point: "dev_mount sdcard
                        	// /mnt/sdcard auto" yields "/mnt/sdcard". A shorter line throws an
                        	// out-of-bounds exception. The outer catch handles it, and SDpath
                        	// keeps its last value.
                        	SDpath = s.split("\\s+")[2];
                            
                            // The loop stops at the first mount point that differs from primary
                            // storage. If every entry matches primary storage, the last one read,
                            // the primary path itself, is returned.
                            if(!Environment.getExternalStorageDirectory().getAbsolutePath().equals(SDpath))
                            {
                            	break;
                            }
                        }
                    }
                } 
                catch (IOException e) 
                {
                    e.printStackTrace();
                } 
                finally 
                {
                    try 
                    {
                        if (file != null)
                        {
                       	 	file.close();
 						}
 						if (bufReader != null)
                        {
                       	 	bufReader.close();
 						}
                    } 
                    catch (IOException e) 
                    {
                        e.printStackTrace();
                    }
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
		
		return SDpath;
	}
	
	static public void getExternalMounts()
	{
        try 
        {
			String DATA = "";
            try 
            {		
                // Runs the mount command with stderr merged into stdout. The whole output is
                // gathered into DATA in chunks of up to 1 MiB.
                Process process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();	
		        InputStream inputStream = process.getInputStream();		
		        BufferedInputStream in=new BufferedInputStream(inputStream);
		        byte[] data=new byte[1024*1024];
		        int count;
                while((count=in.read(data))!=-1) 
                {
                    String dd=new String(data, 0, count);
                	DATA+=dd;
                }
                in.close();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
            
            // If the command failed, DATA stays empty and the loop sees a single blank line that
            // matches nothing.
            final String[] lines = DATA.split("\n");
            
            for (String line : lines) 
            {
                // Lines mentioning asec are never used, even when they would match the filesystem
                // pattern below.
                if (!line.toLowerCase(Locale.US).contains("asec")) 
                {
                    // Case-insensitive match: the line needs "vold", then one of the listed
                    // filesystem names, then "rw" somewhere after it. For "/dev/block/vold/public
                    // /storage/ext vfat rw", the device token contains vold and is skipped, and
                    // only "/storage/ext" is added.
                    if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) 
                    {
                        // Splitting on single spaces leaves empty tokens for repeated spaces.
                        // Those fail the startsWith("/") test.
                        String[] words = line.split(" ");
                        for (String word : words) 
                        {
                            if (word.startsWith("/") && !word.toLowerCase(Locale.US).contains("vold")) 
                            {
                                String_Array.add(word);
                            }
                        }
                    }
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
	}
	
	static public void getStorageDirectories()
	{
        try 
        {
        	final List<String> StorageDirectories = new ArrayList<String>();
        	final Pattern DIR_SEPRATOR = Pattern.compile("/");
        	String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
            String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
            final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
   
            // Without EMULATED_STORAGE_TARGET, the result is EXTERNAL_STORAGE, or
            // "/storage/sdcard0" when that is also empty.
            if (TextUtils.isEmpty(rawEmulatedStorageTarget)) 
            {
                if (TextUtils.isEmpty(rawExternalStorage)) 
                {
                	StorageDirectories.add("/storage/sdcard0");
                } 
                else 
                {
                	StorageDirectories.add(rawExternalStorage);
                }
            } 
            else 
            {
                String rawUserId;
                // Below JELLY_BEAN_MR1 no user id segment is appended.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) 
                {
                    rawUserId = "";
                } 
                else 
                {
                    // The last path segment is the user id when it is numeric
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    final String[] folders = DIR_SEPRATOR.split(path);
                    // For "/storage/emulated/0", the last folder is "0", which parses, so the
                    // target plus "/0" is added. For "/storage/sdcard0", parsing fails, and the
                    // bare target is used.
                    final String lastFolder = folders[folders.length - 1];
                    boolean isDigit = false;
                    try 
                    {
                        Integer.valueOf(lastFolder);
                        isDigit = true;
                    } 
                    catch (NumberFormatException ignored) 
                    {
                    }
                    rawUserId = isDigit ? lastFolder : "";
                }
                if (TextUtils.isEmpty(rawUserId)) 
                {
                	StorageDirectories.add(rawEmulatedStorageTarget);
                } 
                else 
                {
                	StorageDirectories.add(rawEmulatedStorageTarget + File.separator + rawUserId);
                }
            }
   
            if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) 
            {
                // SECONDARY_STORAGE may list several roots. For example,
                // "/storage/sdcard1:/storage/usb" becomes two entries when split on the path
                // separator.
                final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
                Collections.addAll(StorageDirectories, rawSecondaryStorages);
            }
        
			// These entries can repeat values that getPath already added from the same variables.
			// The duplicate check in getPath keeps only one copy of each exact string.
			for(int i=0;i<StorageDirectories.size();i++)
			{
				String_Array.add(StorageDirectories.get(i));
			}
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
	}
	
	/**
	 * Picks the root with the most free space. With equal sizes, the earlier entry wins because
	 * the comparison is strict. With no roots, or all sizes 0, it returns "".
	 */
	public static String getFreePath1(Context context)
	{
		String path = "";

		ArrayList<HashMap<String, String>> path_array=getPath(context);

		long max=0;
		for(int i=0;i<path_array.size();i++)
		{
			// Every Key_Size is written in getPath as a concatenated long, so it parses back to
			// the same number.
			long space_size=Long.parseLong(path_array.get(i).get(Key_Size));
			if(max<space_size)
			{
				max=space_size;
				path=path_array.get(i).get(Key_Path);
			}
		}
		
		// When the release string contains "4.4", the free-space choice above is replaced by the
		// primary external storage directory.
		if(Build.VERSION.RELEASE.contains("4.4")||Build.VERSION.RELEASE.contains("4.4.2"))
		{
			path = Environment.getExternalStorageDirectory().toString();
		}
		
		return path;
	}

}
