package com.melnovio.tool.speed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping command and collects its reply times into a PingNetEntity.
 */
public class PingNet {

    private static final Pattern TIME_PATTERN = Pattern.compile("time[=<]([0-9.]+)");

    /**
     * Runs "ping -c count -W wtime ip" and blocks until it ends. Every output line is appended to
     * the entity's buffer. Each reply line ("... time=0.045 ms") adds to the total and the count;
     * result is true when at least one reply came back. Without replies total and count stay null.
     */
    public static PingNetEntity ping(PingNetEntity pingNetEntity) {
        Process process = null;
        BufferedReader reader = null;
        double total = 0;
        int count = 0;
        try {
            ProcessBuilder builder = new ProcessBuilder("ping",
                    "-c", String.valueOf(pingNetEntity.getPingCount()),
                    "-W", String.valueOf(pingNetEntity.getPingWtime()),
                    pingNetEntity.getIp());
            builder.redirectErrorStream(true);
            process = builder.start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                pingNetEntity.getResultBuffer().append(line).append("\n");
                Matcher matcher = TIME_PATTERN.matcher(line);
                if (matcher.find()) {
                    String time = matcher.group(1);
                    pingNetEntity.setPingTime(time);
                    total += Double.parseDouble(time);
                    count++;
                }
            }
            process.waitFor();
        } catch (Exception e) {
            pingNetEntity.getResultBuffer().append(e.toString()).append("\n");
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
            if (process != null) {
                process.destroy();
            }
        }
        if (count > 0) {
            pingNetEntity.setPingTimeTotal(String.valueOf(total));
            pingNetEntity.setPingSuccessCount(String.valueOf(count));
            pingNetEntity.setResult(true);
        } else {
            pingNetEntity.setResult(false);
        }
        return pingNetEntity;
    }
}
