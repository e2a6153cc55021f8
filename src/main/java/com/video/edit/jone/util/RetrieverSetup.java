package com.video.edit.jone.util;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.video.edit.jone.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;

final class RetrieverSetup extends Lambda<Unit> implements Function0<Unit> {
    final String path;
    final Function1 setup;

    RetrieverSetup(String str, Function1 l2) {
        super(0);
        this.path = str;
        this.setup = l2;
    }

    public final void prepareRetriever() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // Only http: and https: sources go through the URL overload, with an empty header map.
        // Everything else is parsed as a Uri and opened through the app context.
        if (StringsKt.startsWith(this.path, "http:", false) || StringsKt.startsWith(this.path, "https:", false)) {
            mediaMetadataRetriever.setDataSource(this.path, new HashMap());
        } else {
            mediaMetadataRetriever.setDataSource(App.getContext(), Uri.parse(this.path));
        }
        Function1 l2 = this.setup;
        // setup runs only after the data source is set. A failing setDataSource throws before
        // setup is reached.
        l2.invoke(mediaMetadataRetriever);
    }

    @Override
    public Unit invoke() {
        prepareRetriever();
        return Unit.INSTANCE;
    }
}
