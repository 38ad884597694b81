package com.zenranex.sdk.module.crash;

import android.content.Context;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

/**
 * Copies the app's logcat output into logcat.txt in its files directory and uploads that file to the
 * log URL as a "debug" log.
 */
public class LogcatHelper {
    private static LogcatHelper instance;
    private File logFile;
    private Process process;

    private LogcatHelper(Context context) {
        init(context);
    }

    public static LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    public void init(Context context) {
        logFile = new File(context.getFilesDir(), "logcat.txt");
    }

    /**
     * (Re)starts the logcat process that writes the file.
     */
    public void start() {
        if (process != null) {
            process.destroy();
        }
        try {
            process = new ProcessBuilder("logcat", "-v", "time", "-f", logFile.getPath()).start();
        } catch (IOException e) {
            JoySdkLogger.e("logcat:" + e);
        }
    }

    /**
     * Uploads what the file holds now.
     */
    public void loadFromSDFile() {
        try {
            Scanner scanner = new Scanner(logFile, "UTF-8").useDelimiter("\\A");
            String log = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            LJModuleRequestFactory.createLogRequest("debug", log).start(LJSDK.getInstance().getHttpEngine());
        } catch (IOException e) {
            JoySdkLogger.e("logcat:" + e);
        }
    }
}
