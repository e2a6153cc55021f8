// Stand-in for RxFFmpeg (no registry serves it): runs Debian's ffmpeg program.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Progress comes from ffmpeg's log: the first Duration line sets the total, each later time= line
 * gives time*100/total capped at 100 (1.5 of 3 s emits 50); RxFFmpeg reports it from native code.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):([\\d.]+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    // Emits percent done; readLine also splits at the '\r' ending ffmpeg's progress lines.
    public Flowable<Integer> runCommandRxJava(String[] command) {
        return Flowable.<Integer>create(emitter -> {
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                emitter.setCancellable(process::destroy);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                double total = 0;
                String last = "";
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.trim().isEmpty()) continue;
                    last = line;
                    Matcher m = DURATION.matcher(line);
                    if (total == 0 && m.find()) {
                        total = seconds(m);
                    } else if (total > 0 && (m = TIME.matcher(line)).find()) {
                        emitter.onNext((int) Math.min(100, seconds(m) * 100 / total));
                    }
                }
                if (process.waitFor() == 0) emitter.onComplete();
                else emitter.tryOnError(new RuntimeException(last));
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
