package com.video.edit.jone.util;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.video.edit.jone.App;

import i.c0.c.a;
import i.c0.c.l_2;
import i.c0.d.k_2;
import i.u;

import java.util.HashMap;

final class RetrieverSetup extends k_2 implements a<u> {
    final String path;
    final l_2 setup;

    RetrieverSetup(String str, l_2 l2) {
        super(0);
        this.path = str;
        this.setup = l2;
    }

    public final void prepareRetriever() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // Only http: and https: sources go through the URL overload, with an empty header map.
        // Everything else is parsed as a Uri and opened through the app context.
        if (i.h0.g_2.y(this.path, "http:", false, 2, null) || i.h0.g_2.y(this.path, "https:", false, 2, null)) {
            mediaMetadataRetriever.setDataSource(this.path, new HashMap());
        } else {
            mediaMetadataRetriever.setDataSource(App.getContext(), Uri.parse(this.path));
        }
        l_2 l2 = this.setup;
        // setup runs only after the data source is set. A failing setDataSource throws before
        // setup is reached.
        l2.invoke(mediaMetadataRetriever);
    }

    @Override
    public Object invoke() {
        prepareRetriever();
        return u.a;
    }
}
