/*
 * Extracts thumbnail frames from a video on a background thread. Both extract methods give
 * withRetriever a callback, and withRetriever starts a new thread running a RetrieverSetup. Once
 * the retriever is open, the callback reads the duration in milliseconds, grabs frames at computed
 * times and releases the retriever; extractFrames then also reports completion. Frame callbacks
 * therefore run on that worker thread, not the caller's. findAudioTrack is a separate lookup on a
 * MediaExtractor.
 */
package com.video.edit.jone.util;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function1;

public final class VideoFrameExtractor {

     /**
      * Receives each frame in time order, then loadOver once, after the retriever is released.
      */
     public interface FrameCallback {
          void loadItemFrame(Bitmap itemBitmap);

          void loadOver();
     }

     public static final VideoFrameExtractor INSTANCE = new VideoFrameExtractor();

     private VideoFrameExtractor() {

     }

     public static final void extractFrames(String videoPath, int frameCount, FrameCallback callback) {
          INSTANCE.withRetriever(videoPath, new Function1<MediaMetadataRetriever, Unit>() {
               @Override
               public Unit invoke(MediaMetadataRetriever mediaMetadataRetriever) {
                    onRetrieverReady(mediaMetadataRetriever);
                    return Unit.INSTANCE;
               }

               public final void onRetrieverReady(MediaMetadataRetriever mediaMetadataRetriever) {
                    String value = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Without a duration value no frames are taken, but the retriever is still
                    // released and loadOver still called.
                    if (value != null) {
                         long duration = Long.parseLong(value);
                         // Frames are spaced evenly inside the video, excluding both ends: a
                         // duration of 10000 ms and frameCount 4 give step 2000 and frames at
                         // 2000, 4000, 6000 and 8000 ms. With frameCount 0 the loop does not run.
                         long step = duration / (frameCount + 1);
                         int i = 1;
                         while (i <= frameCount && step * i < duration) {
                              // Milliseconds times 1000 gives the microseconds getFrameAtTime
                              // expects.
                              Bitmap frame = mediaMetadataRetriever.getFrameAtTime(i * step * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                              // OPTION_PREVIOUS_SYNC takes the nearest key frame at or before the
                              // time, so close times can return the same picture. A null frame is
                              // skipped without a retry.
                              if (frame != null) {
                                   callback.loadItemFrame(frame);
                              }
                              i++;
                         }
                    }
                    release(mediaMetadataRetriever);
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
                    String value = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null) {
                         long duration = Long.parseLong(value);
                         int i = 1;
                         // Takes a frame at every multiple of intervalMs strictly before the end,
                         // but none at 0: a duration of 5000 ms and an interval of 2000 ms give
                         // frames at 2000 and 4000 ms.
                         while (i * intervalMs < duration) {
                              Bitmap frame = mediaMetadataRetriever.getFrameAtTime(i * intervalMs * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                              if (frame != null) {
                                   onFrame.invoke(frame);
                              }
                              i++;
                         }
                    }
                    // Unlike extractFrames, this sends no completion callback after releasing.
                    release(mediaMetadataRetriever);
               }
          });
     }

     private void withRetriever(String path, Function1<? super MediaMetadataRetriever, Unit> setup) {
          // The arguments are start=true, isDaemon=false, no class loader, no name and priority
          // -1, which keeps the default priority; each call starts its own thread.
          ThreadsKt.thread(true, false, null, null, -1, new RetrieverSetup(path, setup));
     }

     /**
      * Returns the index of the first track whose MIME type starts with audio/, or -1 if there is
      * none; the extractor must already have a data source.
      */
     public static final int findAudioTrack(MediaExtractor extractor) {
          int trackCount = extractor.getTrackCount();
          for (int i = 0; i < trackCount; i++) {
               MediaFormat format = extractor.getTrackFormat(i);
               String mime = format.getString(MediaFormat.KEY_MIME);
               if (mime != null && mime.startsWith("audio/")) {
                    return i;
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
