/*
 * init wraps whichever default handler is installed at that moment, so the chain holds only the
 * handler that came before it. Each crash writes a new file named crash_ plus a unique part plus
 * .txt.
 */
package com.melrorio.ex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Keeps the stack of each uncaught exception in the app's files (crash/), then hands the crash on
 * to the handler that was installed before.
 */
public class ExCollector implements Thread.UncaughtExceptionHandler {
    private final File dir;
    private final Thread.UncaughtExceptionHandler previous;

    private ExCollector(File dir, Thread.UncaughtExceptionHandler previous) {
        this.dir = dir;
        this.previous = previous;
    }

    public static void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(
                new ExCollector(new File(context.getFilesDir(), "crash"), Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Saving is best effort: a failure to make the directory or the file is logged, and
            // the crash is still handed on below.
            dir.mkdirs();
            try (PrintStream out = new PrintStream(new FileOutputStream(File.createTempFile("crash_", ".txt", dir)))) {
                ex.printStackTrace(out);
            }
        } catch (Exception e) {
            Log.e("ExCollector", "save crash error " + e);
        }
        // previous is null when no default handler existed before init; the crash then stops here.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
