/*
 * Process-wide uncaught-exception handler that writes each crash's stack trace to a file in
 * AppDirs.getCrashLogDir, then passes the crash to whichever handler was the default before it.
 * init must run before any crash is handled, because it stores the Context used to find the
 * directory and saves the previous handler.
 */
package com.zalnenia.client.tv.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = null;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            //StackTrace to String.
            StringWriter mStringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(mStringWriter));
            String mStackTraceString = mStringWriter.toString();
            //File name.
            String mCrashLogName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log";
            //Crash Log dir.
            File mLocalCrashLogDir = AppDirs.getCrashLogDir(context);
            // mkdir creates only the last directory level; any failure here or while writing is
            // caught and printed, so the crash still reaches the previous handler.
            if (!mLocalCrashLogDir.exists()) {
                mLocalCrashLogDir.mkdir();
            }
            // Create crash log file in the crash log dir
            File mLocalCrashLogFile = new File(mLocalCrashLogDir, mCrashLogName);
            // The file name has one-second resolution, so two crashes in the same second share a
            // name and the later write replaces the file.
            FileOutputStream mFileOutputStream = new FileOutputStream(mLocalCrashLogFile);
            // getBytes uses the platform default charset; CrashLogUploader reads these files back
            // as UTF-8 on API 19 and above.
            mFileOutputStream.write(mStackTraceString.getBytes());
            mFileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The earlier default handler gets the same thread and throwable after the file is
        // written; without one, handling ends here.
        if (defaultHandler != null) {
            //将处理过的crash交给原来的默认crashHandler去处理。
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
