package com.zalnenia.eventlog.io;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The event cache: one file a kind (click, expose, exception) in the app's files folder, one
 * event a line. getAll* gives the cached events as one JSON array text, the body that EventHttp
 * posts, or "" when none is cached. Only the event thread uses it.
 */
public class EventIOOperator {
    private final File clickFile;
    private final File exposeFile;
    private final File exceptionFile;

    public EventIOOperator(Context context) {
        File dir = new File(context.getFilesDir(), "zalnenia_event");
        dir.mkdirs();
        clickFile = new File(dir, "click.log");
        exposeFile = new File(dir, "expose.log");
        exceptionFile = new File(dir, "exception.log");
    }

    public int addClickEvent(String event) {
        return add(clickFile, event);
    }

    public String getAllClickEvent() {
        return readAll(clickFile);
    }

    public void deleteClickEvent() {
        clickFile.delete();
    }

    public int addExposeEvent(String event) {
        return add(exposeFile, event);
    }

    public String getAllExposeEvent() {
        return readAll(exposeFile);
    }

    public void deleteExposeEvent() {
        exposeFile.delete();
    }

    public int addExceptionEvent(String event) {
        return add(exceptionFile, event);
    }

    public String getAllExceptionEvent() {
        return readAll(exceptionFile);
    }

    public void deleteExceptionEvent() {
        exceptionFile.delete();
    }

    /**
     * Appends the event (line breaks removed) and returns how many events the file now holds.
     */
    private int add(File file, String event) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((event.replace('\n', ' ').replace('\r', ' ') + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines(file).size();
    }

    private String readAll(File file) {
        List<String> lines = lines(file);
        return lines.isEmpty() ? "" : "[" + String.join(",", lines) + "]";
    }

    private List<String> lines(File file) {
        try {
            if (file.exists()) {
                List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                lines.removeIf(String::isEmpty);
                return lines;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
