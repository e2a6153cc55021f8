// Stand-in for RxFFmpeg's command list (no registry serves RxFFmpeg): an ffmpeg argument list.
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RxFFmpegCommandList {
    private final List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
