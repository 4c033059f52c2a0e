/*
 * Appends one log entry to Logs_File6.txt under URLString.RootPath, creating that folder first if
 * needed. Each entry is UTF-8 text preceded by a CRLF, so the file starts with an empty line.
 */
package com.belvivex.utils;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class WriteLogs {

    public static void writeLogs (Context context, String data) {

        File file = new File(URLString.RootPath);
        if (!file.exists())
            file.mkdirs();
        File logFile = new File(file, "Logs_File6" + ".txt");

        try {
            // Opening the stream in append mode keeps earlier entries; an IOException is only
            // printed, and the entry is lost.
            Writer output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                    logFile, true), "UTF-8"));
            output.append("\r\n" + data);
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
