/*
 * A zero-argument Kotlin function object that opens a MediaMetadataRetriever on a path and hands
 * it to a callback. invoke calls prepareRetriever, which picks the data source from the path's
 * scheme and then passes the retriever to setup. VideoFrameExtractor runs it on a new thread.
 */
package com.video.edit.jone.util;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.video.edit.jone.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

final class RetrieverSetup extends Lambda<Unit> implements Function0<Unit> {
    final String path;
    final Function1<? super MediaMetadataRetriever, Unit> setup;

    RetrieverSetup(String path, Function1<? super MediaMetadataRetriever, Unit> setup) {
        super(0);
        this.path = path;
        this.setup = setup;
    }

    public final void prepareRetriever() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // http: and https: paths use the URL overload with no extra headers; any other path is
        // parsed as a Uri and resolved through the App context.
        if (this.path.startsWith("http:") || this.path.startsWith("https:")) {
            mediaMetadataRetriever.setDataSource(this.path, new HashMap<>());
        } else {
            mediaMetadataRetriever.setDataSource(App.getContext(), Uri.parse(this.path));
        }
        // Ownership of the retriever passes to setup here, because this class never releases it.
        this.setup.invoke(mediaMetadataRetriever);
    }

    @Override
    public Unit invoke() {
        prepareRetriever();
        // Unit.INSTANCE is Kotlin's empty result, required by Function0<Unit>.
        return Unit.INSTANCE;
    }
}
