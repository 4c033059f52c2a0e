/*
 * Keeps the app's storage choices and probes for a removable card. A default path, a tree URI and
 * an SD-card path are saved as strings in the private "Storage" SharedPreferences, and every
 * accessor first overwrites the static mContext and sharedpreferences_Storage with the caller's
 * context. isSDCardSelected, isSDCardURI and isSdCardWritable combine those saved values with
 * getExternalMounts, which parses the output of the `mount` command. createFolder,
 * getFolderDocument and CopyFile work through DocumentFile trees rooted at the saved default path.
 * getPath makes sure the video folders exist and returns each existing root with its free space.
 */
package com.belvivex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class StoregePath2 {

	/**
	 * Preference file name and the three keys it holds; all values are plain strings.
	 */
	final public static String PREFERENCES_Storage = "Storage";
	final public static String Share_DefaultPath = "DefaultPath";
	final public static String Share_SDCardPath = "SDCardPath";
	public  static final String Share_TreeUri = "TreeUri";
	/**
	 * Replaced on every accessor call, so it holds whichever context was passed most recently.
	 */
	public static Context mContext = null;
	

	public static SharedPreferences sharedpreferences_Storage;

	/**
	 * apply() writes to disk in the background, but a later get on the same preferences already
	 * sees the new value.
	 */
	public static void setDefaultPath (Context context, String strPath){
		mContext = context;
		
		sharedpreferences_Storage = mContext.getSharedPreferences(PREFERENCES_Storage, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor1 = sharedpreferences_Storage.edit();
		editor1.putString(Share_DefaultPath, strPath);
		editor1.apply();
  	}
	
	/**
	 * Returns "" when the key has never been written, so callers can test for "" instead of null.
	 */
	public static String getDefaultPath (Context context) {
		mContext = context;
		
		sharedpreferences_Storage = mContext.getSharedPreferences(PREFERENCES_Storage, Context.MODE_PRIVATE);
		
		if (sharedpreferences_Storage.contains(Share_DefaultPath)){
			
			return sharedpreferences_Storage.getString(Share_DefaultPath, "");
		}
		else {
			return "";
		}
	}

	/**
	 * Despite the name, the saved string is meant to be parsed later with Uri.parse.
	 */
	public static void setDefaultTreeUrl (Context context, String strPath){
		mContext = context;
		
		sharedpreferences_Storage = mContext.getSharedPreferences(PREFERENCES_Storage, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor1 = sharedpreferences_Storage.edit();
		editor1.putString(Share_TreeUri, strPath);
		editor1.apply();
  	}
	
	public static String getDefaultTreeUrl (Context context) {
		mContext = context;
		
		sharedpreferences_Storage = mContext.getSharedPreferences(PREFERENCES_Storage, Context.MODE_PRIVATE);
		
		if (sharedpreferences_Storage.contains(Share_TreeUri)){
			
			return sharedpreferences_Storage.getString(Share_TreeUri, "");
		}
		else {
			return "";
		}
	}

	/**
	 * Written by isSDCardURI with the detected mount point, so a value set here can be replaced by
	 * a later probe.
	 */
	public static void setSDCardPath (Context context, String strPath){

		mContext = context;

		sharedpreferences_Storage = mContext.getSharedPreferences(PREFERENCES_Storage, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor1 = sharedpreferences_Storage.edit();
		editor1.putString(Share_SDCardPath, strPath);
		editor1.apply();
  	}

	public static String getSDCardPath (Context context) {

		mContext = context;

		sharedpreferences_Storage = mContext.getSharedPreferences(PREFERENCES_Storage, Context.MODE_PRIVATE);

		if (sharedpreferences_Storage.contains(Share_SDCardPath)){

			return sharedpreferences_Storage.getString(Share_SDCardPath, "");
		}
		else {
			return "";
		}
	}
	
	
	/**
	 * Map keys for getPath's entries: Key_Path holds an absolute path, and Key_Size holds free
	 * bytes as a decimal string.
	 */
	public final static String Key_Path = "Path";
	public final static String Key_Size = "Size";
	/**
	 * Rebuilt as a new list on each getPath call and also returned, so callers share this one
	 * instance.
	 */
	public static ArrayList<HashMap<String, String>> Path_Array;
	/**
	 * Evaluated once, when the class loads, and used as the internal root everywhere else in the
	 * class.
	 */
	public final static String strInternalPath = Environment.getExternalStorageDirectory().getAbsolutePath();;
	/**
	 * getSDCardAll and getStorageDirectories only append to this list, so entries build up across
	 * calls in the shown code.
	 */
	public  static ArrayList<String> String_Array = new ArrayList<String>();
	
	
	/**
	 * Returns true only when the saved default path is nonempty, differs from the internal root,
	 * is not the text "null", and exists either as a File or as a document tree. In every other
	 * case the default is reset to the internal root.
	 */
	public static boolean isSDCardSelected (Context context) {
		
		boolean isSelected = false;

		// Concatenating with "" turns a null result into the text "null", which is why the "null"
		// comparison below is needed.
		String sDefalutPath = "" + getDefaultPath(context);
		
		if (sDefalutPath.equals(strInternalPath)) {
			
			isSelected= false;
		}
		else if (sDefalutPath.equals("")) {
			
			isSelected= false;
		}
		else if (sDefalutPath.toLowerCase().equals("null")) {
			
			isSelected= false;
		}
		else {
			
			isSelected= true;
			
			File fileDefalut = new File(sDefalutPath);
			
			// The File test runs first, so Uri.parse is only tried when the saved value is not an
			// existing filesystem path, such as a content tree URI.
			if(!fileDefalut.exists () && !DocumentFile.fromTreeUri(context, Uri.parse(sDefalutPath)).exists ()){
				
				isSelected= false;
			}
		}
		
		if(!isSelected){
		
			setDefaultPath(context, strInternalPath);
		}
		// Called for its side effect of saving a detected mount point as the SD-card path; its
		// boolean result is discarded here.
		isSDCardURI (context);
		return isSelected;
	}

	/**
	 * Returns false when a mount point was found and a ConceptEdu folder exists or could be
	 * created there; in that case it also saves the mount point as the SD-card path. It returns
	 * true otherwise, including when getExternalMounts gives "", because new File("") does not
	 * exist.
	 */
	public static boolean isSDCardURI (Context context) {

		boolean isSDCardAvailable = true;

		String SDCardInternalPath = "" + getExternalMounts();

		File ConceptEduFolder = new File(SDCardInternalPath);

		if(ConceptEduFolder.exists()){

			String SDcardConceptFolder = ConceptEduFolder.getAbsolutePath()+"/ConceptEdu";

			Log.e("Path", "-"+SDcardConceptFolder);
			File ConceptEduFolder1 = new File(SDcardConceptFolder);
			if(!ConceptEduFolder1.exists()){
				ConceptEduFolder1.mkdir();
			}

			if(ConceptEduFolder1.exists()){

				isSDCardAvailable = false;

				setSDCardPath(context, SDCardInternalPath);
			}
			else{
				isSDCardAvailable = true;
			}
		}
		return isSDCardAvailable;
	}
	
	/**
	 * With an existing mount point, the result is whether ConceptEdu exists there after a mkdir
	 * attempt. With a nonempty but nonexistent mount string, it checks whether the saved SD-card
	 * value opens as an existing document tree. With an empty mount string, it returns false.
	 */
	public static boolean isSdCardWritable (Context context) {
		boolean isWritable = false;

		mContext = context;

		String SDCardInternalPath = "" + getExternalMounts();

		if (SDCardInternalPath == null) {
			SDCardInternalPath = "";
		}
		if (SDCardInternalPath.equals("null")) {
			SDCardInternalPath = "";
		}
		Log.e("SDCARD1","-"+SDCardInternalPath);
		if (!SDCardInternalPath.equals("")) {

			File ConceptEduFolder = new File(SDCardInternalPath);

			if(ConceptEduFolder.exists()){

				String SDcardConceptFolder = SDCardInternalPath+"/ConceptEdu";

				Log.e("Path", "-"+SDcardConceptFolder);
				File ConceptEduFolder1 = new File(SDcardConceptFolder);
				if(!ConceptEduFolder1.exists()){
					ConceptEduFolder1.mkdir();
				}

				isWritable = ConceptEduFolder1.exists();
			}
			else {

				// Reached when the mount string names no existing File, which includes the
				// "SD-Card" value that getExternalMounts can return.
				String strSDCardPath = "" + getSDCardPath(mContext);
				Log.e("SDCARD2","-"+strSDCardPath);
				if (strSDCardPath == null) {
					strSDCardPath = "";
				}
				if (strSDCardPath.equals("null")) {
					strSDCardPath = "";
				}
				if (!strSDCardPath.equals("")) {
					try{
						// Any failure here, such as an unparseable value or a null DocumentFile,
						// is caught and leaves isWritable false.
						DocumentFile documentFile = DocumentFile.fromTreeUri(mContext, Uri.parse(strSDCardPath));
						isWritable = documentFile.exists();
					}
					catch (Exception ex){
						ex.printStackTrace();
					}
				}
				else {
					isWritable = false;
				}

			}
		}
		else {
			isWritable = false;
		}
		
		Log.e("SDCard Writable", ""+isWritable);

		return isWritable;
	}
	
	/**
	 * Reads the whole output of `mount` and keeps lines that match reg and do not mention "asec".
	 * The reg match is case-insensitive and needs "vold", one of the listed filesystem names, and
	 * "rw" in that order. From each kept line it takes tokens that start with "/" and do not
	 * contain "vold", and the last such token across all lines wins. For example,
	 * "/dev/block/vold/public:179,1 /storage/card vfat rw" yields "/storage/card".
	 */
	public static  String getExternalMounts() {
	    String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
	    String s = "";
	    String returnValue;
	    try {
	        try {
	            final InputStream is = new ProcessBuilder().command("mount")
	                    .redirectErrorStream(true).start().getInputStream();
	            final byte[] buffer = new byte[1024*1024];
	            int read;
	            while ((read = is.read(buffer)) != -1) {
	                s = s + new String(buffer, 0, read);
	            }
	            is.close();
	        } catch (final Exception e) {
	            e.printStackTrace();
	        }
	 
	        // parse output; the last matching mount point is kept
	        final String[] lines = s.split("\n");
	        returnValue = "";
	        for (String line : lines) {
	            if (!line.toLowerCase(Locale.US).contains("asec")) {
	                if (line.matches(reg)) {
	                    String[] parts = line.split(" ");
	                    for (String part : parts) {
	                        if (part.startsWith("/"))
	                            if (!part.toLowerCase(Locale.US).contains("vold"))
	                                returnValue = part;
	                    }
	                }
	            }
	        }
	    }
	    catch (Exception ex)
	    {
	        ex.printStackTrace();
	        returnValue = "";
	    }
	    if(returnValue == null)
	    {
	        returnValue = "";
	    }
	    if(returnValue.equals("null"))
	    {
	        returnValue = "";
	    }
	    // On Lollipop and later, when no mount was found and Build.DEVICE, MODEL or MANUFACTURER
	    // contains either of two specific identifiers, the result is the literal "SD-Card" instead
	    // of a path. That makes callers take the branch for a nonempty mount string.
	    if(returnValue.equals("") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

	      String strStoreDetail = "Device: "+android.os.Build.DEVICE+"   Model: "+android.os.Build.MODEL+" "+ android.os.Build.MANUFACTURER;

	      if(strStoreDetail.toLowerCase().contains("j7xelte") || strStoreDetail.toLowerCase().contains("sm-j710f"))
          {
              returnValue = "SD-Card";
          }
     	}

	    return returnValue;
	}
	
   /**
    * Returns the mount point field of the first "dev_mount" line in /system/etc/vold.fstab that
    * differs from the primary storage path. If every such line names the primary path, the last
    * one seen is returned; if the file cannot be opened or has no such line, "" is returned. It
    * also appends candidate SD paths to String_Array and logs the free space of each entry.
    */
   public static String getSDCardAll() {
    String Str = null;

    FileReader mFReader;
    BufferedReader mBReader;
    try
    {
     mBReader = null;
     Str = "";
     mFReader = new FileReader(new File("/system/etc/vold.fstab"));
     if (mFReader != null) {
          try
          {
           mBReader = new BufferedReader(mFReader);

           for (String line = mBReader.readLine();line != null;line = mBReader.readLine())
           {
               if (line.startsWith("dev_mount")) {
                   // Splits on runs of whitespace, so fields[2] is the third column, the mount
                   // point.
                   String[] fields = line.split("\\s+");
                   Str = fields[2];
                   if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(Str))
                   {
                       continue;
                   }
                   // first mount point other than the primary storage
                   break;
               }
           }
           
          }
          catch (IOException e) {
           e.printStackTrace();
          }
          finally{
              try{
                  if(mFReader!=null)
                 mFReader.close();
                  if(mBReader!=null)
                 mBReader.close();
              }
              catch(IOException e){
                  e.printStackTrace();
              }
                 
              }
         }
    }
    catch (Exception ex)
    {
     ex.printStackTrace();
    }
    
    // Entries go in this order: the vold.fstab result, then fixed candidates, then the primary
    // storage, then the environment values, then the entries from getStorageDirectories.
    try{
     
    String_Array.add(Str);
    String_Array.add( "/mnt/sdcard/ext_sd");
    String_Array.add( "/mnt/external");
    String_Array.add( "/mnt/extSdCard");
    String_Array.add( "/mnt/extsdcard");
    String_Array.add( "/mnt/sdcard");
    String_Array.add( "/mnt/sdcard0");
    String_Array.add( "/mnt/sdcard1");
    String_Array.add( "/mnt/sdcard2");
    String_Array.add( "/mnt/sdcard3");
    String_Array.add( "/mnt/usbcard1");
    String_Array.add( "/mnt/sdcard/external_sd");
    String_Array.add( "/mnt/external_sd");
    String_Array.add( "/mnt/emmc");
    String_Array.add( "/mnt/sdcard-ext");
    String_Array.add( "/mnt/SDCARD0");
    String_Array.add( "/removable/microsd");
    String_Array.add( "/storage/external_SD");
    String_Array.add( "/storage/ext_sd");
    String_Array.add( "/storage/sdcard/ext_sd");
    String_Array.add( "/storage/emulated/legacy");
    String_Array.add(  "/storage/external");
    String_Array.add( "/storage/extSdCard");
    String_Array.add( "/storage/extsdcard");
    String_Array.add( "/storage/sdcard");
    String_Array.add( "/storage/sdcard0");
    String_Array.add( "/storage/sdcard1"); 
    String_Array.add( "/storage/sdcard2"); 
    String_Array.add( "/storage/sdcard3"); 
    String_Array.add( "/storage/usbcard1"); 
    String_Array.add( "/storage/sdcard/external_sd"); 
    String_Array.add( "/storage/sdcard0/external_sdcard"); 
    String_Array.add( "/data/sdext");
    String_Array.add( "/data/sdext0");
    String_Array.add( "/data/sdext1");
    String_Array.add( "/data/sdext2");
    String_Array.add( "/data/sdext3");
    String_Array.add( "/data/sdext4");
    String_Array.add (Environment.getExternalStorageDirectory().toString());
    
 // Primary physical SD-CARD (not emulated)
    String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
 // All Secondary SD-CARDs (all exclude primary) separated by ":"
    String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
 
    if (rawExternalStorage != null)
     String_Array.add(rawExternalStorage);
    // SECONDARY_STORAGE is added here as one colon-joined string; getStorageDirectories adds its
    // separate parts as well.
    if (rawSecondaryStoragesStr != null)
     String_Array.add(rawSecondaryStoragesStr);
 
     getStorageDirectories();
   }
   catch (Exception e)
   {
    e.printStackTrace();
   }
   
    
    // The loop only logs each entry; new File("").getFreeSpace() and the free space of missing
    // paths come back as 0.
    for (int intCount = 0; intCount < String_Array.size(); intCount++) {
     
     File fInternal = new File(strInternalPath);
     
     File fExternal = new File(String_Array.get(intCount));
     
     Log.e("fInternal", ""+fInternal.getFreeSpace ());
     Log.e("fExternal", ""+fExternal.getFreeSpace ());
     
     if(fExternal.exists())
      Log.e("fExternal Path", fExternal.getAbsolutePath ());
     
     Log.e("End", "+=================================");
    }
    
        return Str;
    }
   
   /**
    * Appends the device's storage roots to String_Array. Without EMULATED_STORAGE_TARGET it uses
    * EXTERNAL_STORAGE, or "/storage/sdcard0" when that is empty. With it, it uses the target plus
    * a numeric user id, and then it adds each SECONDARY_STORAGE entry.
    */
   public static void getStorageDirectories() {
	    // Final set of paths
	    try{
	    final ArrayList<String> availableFiles = new ArrayList<String>();
	 
	    final Pattern DIR_SEPARATOR = Pattern.compile("/");
	    // Primary physical SD-CARD (not emulated)
	    final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
	    // All Secondary SD-CARDs (all exclude primary) separated by ":"
	    final String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
	    // Primary emulated SD-CARD
	    final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
	 
	    if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
	        // Device has physical external storage; use plain paths.
	        if (TextUtils.isEmpty(rawExternalStorage)) {
	            // EXTERNAL_STORAGE undefined; falling back to default.
	        	
	        	availableFiles.add("/storage/sdcard0");
	        } else {
	        	
	        	availableFiles.add(rawExternalStorage);
	        }
	    } else {
	        // Device has emulated storage; external storage paths should have
	        // userId burned into them.
	        final String rawUserId;
	        // Before API 17 (JELLY_BEAN_MR1) no user-id segment is added.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
	            rawUserId = "";
	        } else {
	            // The last segment of the external storage path counts as the user id only if it
	            // parses as an integer. For example, "/storage/emulated/0" gives "0", so the
	            // target becomes target + "/0".
	            final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
	            final String[] folders = DIR_SEPARATOR.split(path);
	            final String lastFolder = folders[folders.length - 1];
	            boolean isDigit = false;
	            try {
	                Integer.valueOf(lastFolder);
	                isDigit = true;
	            } catch (NumberFormatException ignored) {
	            }
	            rawUserId = isDigit ? lastFolder : "";
	        }
	        // /storage/emulated/0[1,2,...]
	        if (TextUtils.isEmpty(rawUserId)) {
	        	availableFiles.add(rawEmulatedStorageTarget);
	        } else {
	        	availableFiles.add(rawEmulatedStorageTarget + File.separator + rawUserId);
	        }
	    }
	    // Add all secondary storages
	    if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
	        // All Secondary SD-CARDs split into array
	        final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
	        Collections.addAll(availableFiles, rawSecondaryStorages);
	    }
	 
	    for (int intCount = 0 ; intCount < availableFiles.size (); intCount++)
	    String_Array.add(availableFiles.get(intCount));
	    }
	    catch (Exception ex)
	    {
	        ex.printStackTrace();
	    }
	}
	
	/**
	 * Walks strPath one segment at a time under the tree at the saved default path, opening or
	 * creating each directory in turn. Empty and "null" segments are skipped, so
	 * "ConceptEdu//Videos" descends into ConceptEdu and then into Videos. If a createDirectory
	 * call returns null, later steps throw, those exceptions are caught, and null is returned.
	 */
	public static DocumentFile createFolder(Context context, String strPath){
		
		Uri treeUri = Uri.parse(getDefaultPath(context));
		
		String[] sArrayFolder = strPath.split("/");

		DocumentFile folder = DocumentFile.fromTreeUri(context, treeUri);

		Log.e("Treeeee", ""+treeUri.toString());
		
		String strCompletePath = "";
		
       for (int intCount = 0 ; intCount < sArrayFolder.length; intCount++) {
    	   
    	   String strNewFolder = ""+sArrayFolder[intCount];
    	   
    	   if(!strNewFolder.equals("") && !strNewFolder.equals("null")){
    	   
    		   if (intCount ==  0) {
    		   
        	   strCompletePath = strNewFolder;
           }
           else {
        	   
        	   strCompletePath = strCompletePath+"/"+strNewFolder;
           }
    	   
    	   try {
    		   
    		   folder = getFolderDocument (strNewFolder, folder);
    		   
	   		} 
	   		catch (Exception e1) {
	   			
	   			e1.printStackTrace();
	   		}
    	   }
       }
       
       return folder;
	}

	/**
	 * Scans the direct children for a directory whose name equals strNewFolder exactly; a file
	 * with that name does not count. If none is found it creates one, and it returns null when
	 * that creation fails.
	 */
	public static DocumentFile getFolderDocument (String strNewFolder, DocumentFile folder) {

		DocumentFile mFile = null;
		Boolean isAvailable = false;

		DocumentFile[] listfiles = folder.listFiles();

		for (int intCount = 0 ; intCount < listfiles.length; intCount++)
		{
			DocumentFile file = listfiles[intCount];
			if (file.isDirectory()){
				if(strNewFolder.equals(file.getName())){

					isAvailable = true;
					mFile = file;
					// Pushing the index past the end stops the loop at the first match.
					intCount = listfiles.length+1;
				}
			}
		}
		
		if(!isAvailable){
			mFile = folder.createDirectory(strNewFolder);
		}
		
		return mFile;
	}
	
	/**
	 * Converts the saved tree URI to a filesystem path with FileUtil. It writes a short text file
	 * through the tree only when MyText.txt is absent at that path.
	 */
	public void createFile(Context context) {
		
		Uri treeUri = Uri.parse(getDefaultPath(context));
		
		String str = FileUtil.getFullPathFromTreeUri(treeUri, context);
		
     	 try {

     		 File ConceptEduFile = new File(str+"/"+"MyText.txt");
     		 
     		 if(!(ConceptEduFile.exists())){
     
		    	 DocumentFile folder = DocumentFile.fromTreeUri(context, treeUri);
		     	 
		     	 try{
		     	 DocumentFile file = folder.createFile("text/plain", "MyText.txt");
		     	  
		     	 OutputStream os = context.getContentResolver().openOutputStream(file.getUri());
		          os.write("A long time ago...".getBytes());
		          os.close();
		     	 }
		     	 catch (IOException e) {
		            e.printStackTrace();
		        } 
		    }
     	 }
		catch (Exception e) {
			
			e.printStackTrace();
		}
  }
	
	/**
	 * The new name is the text after the last "/", so "/a/b/c.mp4" becomes "c.mp4"; a path with no
	 * "/" is used whole. Nothing happens if the source file is missing or the document cannot be
	 * created.
	 */
	public static void CopyFile(Context context, String strPath, DocumentFile Directory){
		
		String newFilePath = strPath.substring(strPath.lastIndexOf("/")+1, strPath.length());
		File file = new File(strPath);
		if(file.exists()){
		
			DocumentFile documentFile = Directory.createFile("application/encrypted", newFilePath);
			if (documentFile != null) {
				copyFormUri(context, file, documentFile);
			}
		}
		
		
	}

	/**
	 * Copies in 1 MiB chunks through the content resolver and then deletes the source File. The
	 * delete only happens when the destination document reports a length greater than 0, so an
	 * empty copy leaves the original in place.
	 */
	public static void copyFormUri (Context context, File inputPath, DocumentFile documentFile){

		InputStream in = null;
		OutputStream out = null;
		long lenght = 0;
		try {
			in = new FileInputStream(inputPath);
			out = context.getContentResolver().openOutputStream(documentFile.getUri());

			byte[] buf = new byte[1024 * 1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			lenght = documentFile.length();

			if(lenght>0){

				inputPath.delete();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the parent folders of outputPath, taking everything before its last "/", then copies
	 * in 1 MiB chunks. The source is deleted only when the written file's length is greater than
	 * 0.
	 */
	public static void copyFormFile (Context context, File inputPath, String outputPath){

		InputStream in = null;
		OutputStream out = null;
		long lenght = 0;
		try {

			String fileName;
			in = new FileInputStream(inputPath);

			try {
				fileName = outputPath.substring(0, outputPath.lastIndexOf("/"));
				
			}
			catch (Exception e) {
				fileName = "";
				e.printStackTrace();
			}

			File newdirctory = new File(fileName);
			if (!(newdirctory.exists()))
				newdirctory.mkdirs();

			out = new FileOutputStream(outputPath);

			byte[] buf = new byte[1024 * 1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			lenght = new File(outputPath).length();
			if(lenght>0){
				
				inputPath.delete();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void getFileList(Context context){
		
		Uri treeUri = Uri.parse(getDefaultPath(context));

		// list all files and folders
		DocumentFile dir = DocumentFile.fromTreeUri(context, treeUri);
		 for (DocumentFile file : dir.listFiles()) {
		 }
	}

	/**
	 * Builds the list of roots that exist, internal first and then SD, each with its free bytes.
	 * Before that it creates the visible and hidden video folders under both roots.
	 */
	public static ArrayList<HashMap<String, String>> getPath (Context context) {
		
		String Str_InternalPath = strInternalPath;
		
		String Str_SDCardPath = "" + getSDCardPath (context);
		if (!Str_SDCardPath.equals("") && !Str_SDCardPath.equals("null")) {

			// isSDCardURI returns true when no usable mount folder was found; the saved value is
			// then treated as a tree URI and turned into a File path. The call can also overwrite
			// the saved SD-card path.
			if(isSDCardURI (context)) {
				Uri treeUri = Uri.parse(Str_SDCardPath);

				Str_SDCardPath = FileUtil.getFullPathFromTreeUri(treeUri, context);
			}
		}

		Path_Array = new ArrayList<HashMap<String, String>>();

		File fInternal = new File(Str_InternalPath);

		File fExternal = new File(Str_SDCardPath);

    	 try {

			 File ConceptEduFile1 = new File(strInternalPath+URLString.VideoPath);
			 if(!(ConceptEduFile1.exists())){

				 ConceptEduFile1.mkdirs();
			 }

			 File ConceptEduFile = new File(strInternalPath+URLString.VideoPathHide);
				if(!(ConceptEduFile.exists())){

					ConceptEduFile.mkdirs();
				}

				 // With an empty SD path this resolves to "/ConceptEdu/Videos" at the filesystem
				 // root. The same empty path makes fExternal missing, so no SD entry is added
				 // below.
				 File ConceptEduFile_SDcard1 = new File(Str_SDCardPath+URLString.VideoPath);
				 if(!(ConceptEduFile_SDcard1.exists())){
					 ConceptEduFile_SDcard1.mkdirs();
				 }

		     File ConceptEduFile_SDcard = new File(Str_SDCardPath+URLString.VideoPathHide);
		  if(!(ConceptEduFile_SDcard.exists())){
		      
		   ConceptEduFile_SDcard.mkdirs();
		  }

		 }
    	 catch (Exception e) { e.printStackTrace();}
    	 
    	 if (fInternal.exists()) {

    		 long Int_Internal = fInternal.getFreeSpace ();

    		 HashMap<String, String> map = new HashMap<String, String>();
    		 map.put(Key_Path, fInternal.getAbsolutePath ());
             map.put(Key_Size, Int_Internal + "");
             Path_Array.add(map);
    	 }
    	 
    	 if (fExternal.exists()) {

    		 long Int_SDCard = fExternal.getFreeSpace ();

    		 HashMap<String, String> map = new HashMap<String, String>();
    		 map.put(Key_Path, fExternal.getAbsolutePath ());
    		 map.put(Key_Size, Int_SDCard + "");
    		 Path_Array.add(map);
    	 }

		return Path_Array;
	}
}
