/*
 * Runs the logcat command for the last N lines at a chosen minimum priority and returns the output
 * lines. Two reader threads drain the process's standard output and error into one shared list. A
 * third thread destroys the process after 3000 ms, and the calling thread waits about that long at
 * most before destroying the process itself. The list is copy-on-write because both readers add to
 * it at the same time.
 */
package com.bytedance.tea.crash.logcat;

import android.os.Build;

import com.bytedance.tea.crash.util.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class LogcatReader {

    public static List<String> readLogcat(int lines, int priority) {
        List<String> output = new CopyOnWriteArrayList<>();
        String[] command = new String[4];
        command[0] = "logcat";
        command[1] = "-t";
        command[2] = String.valueOf(lines);
        // For 200 lines and priority 3 the command is "logcat -t 200 *:W".
        command[3] = priorityFilter(priority);
        Process process = null;
        try {
            try {
                process = Runtime.getRuntime().exec(command);
                new LogStreamReader(process.getInputStream(), output).start();
                new LogStreamReader(process.getErrorStream(), output).start();
                // This bounds the wait below. On older SDKs the untimed waitFor returns once this
                // thread destroys the process.
                new ProcessKiller(process, 3000).start();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    process.waitFor(3000, TimeUnit.MILLISECONDS);
                } else {
                    process.waitFor();
                }
            } catch (Throwable th) {
                // If the process fails to start or the wait fails, the error is printed and any
                // lines collected so far are still returned.
                th.printStackTrace();
            }
            return output;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Maps 0 to 5 onto the filterspecs V, D, I, W, E and F. Any value outside that range, such as
     * -1 or 6, falls back to verbose.
     */
    private static String priorityFilter(int priority) {
        String[] str = {"*:V", "*:D", "*:I", "*:W", "*:E", "*:F"};
        if (priority < 0 || priority >= str.length) {
            return "*:V";
        }
        return str[priority];
    }

    private static class LogStreamReader extends Thread {
        private List<String> output;
        private InputStream stream;

        LogStreamReader(InputStream stream, List<String> output) {
            this.stream = stream;
            this.output = output;
        }

        @Override
        public void run() {
            String line;
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream));
            // at most 32 KB of log text is collected
            int remain = 32768;
            try {
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        return;
                    }
                    // Drops logcat's buffer separator lines, such as the one that marks the start
                    // of a buffer.
                    if (line.startsWith("---------")) {
                        continue;
                    }
                    // Each reader thread has its own byte budget, so standard output and standard
                    // error can each contribute up to 32768 bytes. A line that would overdraw the
                    // budget (for example 150 bytes with 100 left) ends reading and is not added.
                    remain -= line.getBytes("UTF-8").length;
                    if (remain < 0) {
                        return;
                    }
                    this.output.add(line);
                }
            } catch (IOException e) {
                // reading stops on a stream error
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }
    }

    private static class ProcessKiller extends Thread {
        private Process process;
        private long timeoutMillis;

        public ProcessKiller(Process process, long timeoutMillis) {
            this.process = process;
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void run() {
            try {
                // An interrupt cuts the sleep short, and the process is then destroyed at once.
                Thread.sleep(this.timeoutMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.process != null) {
                this.process.destroy();
            }
        }
    }
}
