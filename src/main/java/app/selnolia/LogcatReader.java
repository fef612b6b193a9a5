/*
 * Runs the logcat command as a child process and returns its output as one string, with one line
 * per log entry. The argument list is built from the line count and the filter text, logged, and
 * then executed. Errors are folded into the returned text instead of being thrown.
 */
package app.selnolia;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogcatReader {

    public static String getLogcat(int lineCount, String processId) {
        List<String> cmdList = new ArrayList<>();
        cmdList.add("logcat");
        // A positive count tails that many lines, so for 200 the command is logcat -t 200 -v
        // threadtime. Zero or a negative count uses -d instead, which dumps the whole buffer.
        if (lineCount > 0) {
            cmdList.add("-t");
            cmdList.add(String.valueOf(lineCount));
        } else {
            cmdList.add("-d");
        }
        cmdList.add("-v");
        cmdList.add("threadtime");
        if (!TextUtils.isEmpty(processId)) {
            // Spaces are stripped and the result is checked again, so a value made only of spaces
            // adds no -s filter.
            processId = processId.replaceAll(" ", "");
            if (!TextUtils.isEmpty(processId)) {
                cmdList.add("-s");
                cmdList.add(processId);
            }
        }
        String[] cmds = new String[cmdList.size()];
        cmdList.toArray(cmds);
        StatsLog.logInfo("getLog cmd is:" + Arrays.toString(cmds));
        Process process = null;
        StringBuilder logSb = new StringBuilder();
        try {
            process = Runtime.getRuntime().exec(cmds);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                logSb.append(line).append("\n");
            }
            return logSb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            logSb.append("\n[error:" + e.toString() + "]");
            return logSb.toString();
        } finally {
            if (process != null) {
                try {
                    process.getOutputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    process.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    process.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
