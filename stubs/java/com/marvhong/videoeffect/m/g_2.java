// Stand-in for the video effect library's composer: renders the ffmpeg filter into destPath.
package com.marvhong.videoeffect.m;

import com.marvhong.videoeffect.a;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.disposables.Disposable;

public class g_2 {
    public interface b {
        void a(double progress);
        void b();
        void c(Exception e);
    }

    private final a params;
    private b listener;
    private Disposable disposable;

    public g_2(a params) {
        this.params = params;
    }

    public void h(b listener) {
        this.listener = listener;
    }

    public void i() {
        RxFFmpegCommandList command = new RxFFmpegCommandList().append("-i").append(params.srcPath);
        if (params.filter != null) command.append("-vf").append(params.filter);
        disposable = RxFFmpegInvoke.getInstance().runCommandRxJava(command.append(params.destPath).build())
                .subscribe(p -> listener.a(p / 100.0), e -> listener.c(new Exception(e.getMessage())), () -> listener.b());
    }

    public void f() {
        if (disposable != null) disposable.dispose();
    }
}
