package com.belvivex.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

public class FileUtil {

    /**
     * The file system path of a storage tree chosen with ACTION_OPEN_DOCUMENT_TREE: the volume
     * "primary" is the internal storage, any other volume id is mounted at /storage/id. Null for
     * a null uri.
     */
    public static String getFullPathFromTreeUri(Uri treeUri, Context context) {
        if (treeUri == null) {
            return null;
        }
        String[] split = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
        String volumePath = "primary".equalsIgnoreCase(split[0])
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/storage/" + split[0];
        if (split.length > 1 && split[1].length() > 0) {
            return volumePath + "/" + split[1];
        }
        return volumePath;
    }
}
