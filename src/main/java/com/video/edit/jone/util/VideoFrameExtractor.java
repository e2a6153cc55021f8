package com.video.edit.jone.util;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class VideoFrameExtractor {

     public interface FrameCallback {
          void loadItemFrame(Bitmap itemBitmap);

          void loadOver();
     }

     public static final VideoFrameExtractor INSTANCE = new VideoFrameExtractor();

     private VideoFrameExtractor() {

     }

     /**
      * Spreads frameCount frames evenly and skips both the start and the end. For example, a
      * duration of 10000 ms with 4 frames gives step 2000 and frames at 2000, 4000, 6000 and 8000
      * ms.
      */
     public static final void extractFrames(String videoPath, int frameCount, FrameCallback callback) {
          INSTANCE.withRetriever(videoPath, new Function1<MediaMetadataRetriever, Unit>() {
               @Override
               public Unit invoke(MediaMetadataRetriever mediaMetadataRetriever) {
                    onRetrieverReady(mediaMetadataRetriever);
                    return Unit.INSTANCE;
               }

               public final void onRetrieverReady(MediaMetadataRetriever mediaMetadataRetriever) {
                    // 9 = METADATA_KEY_DURATION
                    String value = mediaMetadataRetriever.extractMetadata(9);
                    // With no duration, no frames are sent, but loadOver() is still called. A
                    // non-numeric value makes parseLong throw.
                    if (value != null) {
                         long duration = Long.parseLong(value);
                         long step = duration / (frameCount + 1);
                         int i2 = 1;
                         while (i2 <= frameCount && step * i2 < duration) {
                              // Milliseconds times 1000 gives the microseconds getFrameAtTime
                              // expects. Option 0 picks the previous sync frame.
                              Bitmap it = mediaMetadataRetriever.getFrameAtTime(((long) i2) * step * 1000, 0);
                              if (it != null) {
                                   callback.loadItemFrame(it);
                              }
                              i2++;
                         }
                    }
                    release(mediaMetadataRetriever);
                    // Called once, after every frame callback.
                    callback.loadOver();
               }
          });
     }

     public static final void extractFramesAtInterval(String videoPath, long intervalMs, Function1<? super Bitmap, Unit> onFrame) {
          INSTANCE.withRetriever(videoPath, new Function1<MediaMetadataRetriever, Unit>() {
               @Override
               public Unit invoke(MediaMetadataRetriever mediaMetadataRetriever) {
                    onRetrieverReady(mediaMetadataRetriever);
                    return Unit.INSTANCE;
               }

               public final void onRetrieverReady(MediaMetadataRetriever mediaMetadataRetriever) {
                    // 9 = METADATA_KEY_DURATION
                    String value = mediaMetadataRetriever.extractMetadata(9);
                    if (value != null) {
                         long duration = Long.parseLong(value);
                         int i2 = 1;
                         // Frames fall at intervalMs, 2 * intervalMs, and so on, strictly before
                         // the end. For example, 5000 ms at a 2000 ms interval gives frames at
                         // 2000 and 4000. There is no frame at 0 and no completion callback.
                         while (((long) i2) * intervalMs < duration) {
                              Bitmap it = mediaMetadataRetriever.getFrameAtTime(((long) i2) * intervalMs * 1000, 0);
                              if (it != null) {
                                   onFrame.invoke(it);
                              }
                              i2++;
                         }
                    }
                    release(mediaMetadataRetriever);
               }
          });
     }

     private void withRetriever(String path, Function1<? super MediaMetadataRetriever, Unit> l2) {
          ThreadsKt.thread(true, false, null, null, -1, new RetrieverSetup(path, l2));
     }

     public static final int findAudioTrack(MediaExtractor extractor) {
          int trackCount = extractor.getTrackCount();
          for (int i2 = 0; i2 < trackCount; i2++) {
               MediaFormat format = extractor.getTrackFormat(i2);
               String mime = format.getString("mime");
               // Returns the first track, in index order, whose mime passes the "audio/" check, or
               // -1 when none does.
               if (mime != null && StringsKt.startsWith(mime, "audio/", false)) {
                    return i2;
               }
          }
          return -1;
     }

     // release() may declare IOException; rethrow it unchanged without wrapping
     private static void release(MediaMetadataRetriever retriever) {
          try {
               retriever.release();
          } catch (Exception e) {
               VideoFrameExtractor.<RuntimeException>sneakyThrow(e);
          }
     }

     @SuppressWarnings("unchecked")
     private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
          throw (T) thrown;
     }
}
