/*
 * Trims a video to a chosen start and end time. Two seek bars hold times in milliseconds and are
 * ranged to the video duration once the player is ready. A shared listener keeps start before end
 * and shows both times as mm:ss.d. A row of thumbnails, requested with a count of 8, fills in as
 * frames are extracted. Export runs ffmpeg with -ss/-to on the source into a new file in the app's
 * video folder and reports progress through the base class's subscriber.
 */
package com.video.edit.jone.activity.function

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.ogasp.hqinf.bnii.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.video.edit.jone.util.VideoFrameExtractor
import com.xiao.nicevideoplayer.NiceVideoFilterPlayer
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.util.Locale

class CutActivity : BaseFunctionActivity() {

    companion object {
        fun start(context: Context, path: String) {
            context.startActivity(Intent(context, CutActivity::class.java).putExtra(EXTRA_VIDEO_PATH, path))
        }
    }

    private lateinit var sbStart: SeekBar
    private lateinit var sbEnd: SeekBar
    /**
     * Video length in ms, 0 until adjustFrameViewSize sets it; exportVideo compares against it to
     * detect an untouched range.
     */
    private var duration = 0
    /**
     * Becomes true once the extractor calls loadOver.
     */
    var framesLoaded = false

    override fun getLayoutId() = R.layout.activity_fun_cut

    override fun initViews() {
        super.initViews()
        findViewById<QMUITopBarLayout>(R.id.topBarLayout).setTitle("视频剪辑")
        sbStart = findViewById(R.id.sb_start)
        sbEnd = findViewById(R.id.sb_end)
        initContainers(findViewById(R.id.ll_fun_container), findViewById(R.id.fl_fun_video))

        // Thumbnail size is given in dp and turned into pixels: at density 3, 40x56 dp becomes
        // 120x168 px.
        val dp = resources.displayMetrics.density
        VideoFrameExtractor.extractFrames(getVideoPath(), 8, object : VideoFrameExtractor.FrameCallback {
            // Each frame is added on the UI thread and appended in the order it arrives.
            override fun loadItemFrame(itemBitmap: Bitmap) = runOnUiThread {
                val image = ImageView(mContext)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.setImageBitmap(itemBitmap)
                findViewById<LinearLayout>(R.id.ll_frames).addView(image, LinearLayout.LayoutParams((40 * dp).toInt(), (56 * dp).toInt()))
            }

            override fun loadOver() = runOnUiThread { framesLoaded = true }
        })

        val listener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Keeps start before end: the moved bar stops 100 ms short of the other one
                if (sbStart.progress >= sbEnd.progress) {
                    // For example, with end at 5000 and start dragged to 5200, start is reset to
                    // 4900. Setting progress re-enters this listener, but start is then below end,
                    // so that pass only updates the labels.
                    if (seekBar === sbStart) sbStart.progress = sbEnd.progress - 100 else sbEnd.progress = sbStart.progress + 100
                }
                findViewById<TextView>(R.id.tv_start).text = formatTime(sbStart.progress)
                findViewById<TextView>(R.id.tv_end).text = formatTime(sbEnd.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        sbStart.setOnSeekBarChangeListener(listener)
        sbEnd.setOnSeekBarChangeListener(listener)
    }

    override fun adjustFrameViewSize() {
        duration = findViewById<NiceVideoFilterPlayer>(R.id.video_player).duration.toInt()
        // Both bars share the full range, with start at 0 and end at the whole length; exportVideo
        // reads that pair as "no trim".
        sbStart.max = duration
        sbEnd.max = duration
        sbStart.progress = 0
        sbEnd.progress = duration
        findViewById<TextView>(R.id.tv_start).text = formatTime(0)
        findViewById<TextView>(R.id.tv_end).text = formatTime(duration)
    }

    // 61500 ms gives "01:01.5"
    private fun formatTime(ms: Int) = String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10)

    /**
     * ffmpeg takes seconds: 61500 ms gives "61.500". Locale.US keeps the dot as the decimal
     * separator regardless of device locale.
     */
    private fun seconds(ms: Int) = String.format(Locale.US, "%.3f", ms / 1000f)

    override fun exportVideo() {
        val start = sbStart.progress
        val end = sbEnd.progress
        // An untouched range would only copy the whole video, so nothing is exported.
        if (start == 0 && end == duration) {
            showTip(findViewById(R.id.topBarLayout), "未剪辑，无需导出")
            return
        }
        showProgressDialog("正在导出")
        val outputPath = newVideoPath()
        // With -ss and -to placed after -i, they apply to the output. For example, 1500 to 4000 ms
        // keeps 1.500 s to 4.000 s of the source. No codec options are given, so ffmpeg chooses
        // them from the output's extension.
        val command = RxFFmpegCommandList().append("-i").append(getVideoPath())
            .append("-ss").append(seconds(start)).append("-to").append(seconds(end)).append(outputPath)
        // Subscribing starts the command; progress and the end result come back through the base
        // class's subscriber.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.build()).subscribe(createSubscriber(outputPath))
    }

    override fun showExportError(errorMsg: String?) {
        // A null or empty message from ffmpeg falls back to a fixed failure text.
        showErrorDialog(if (errorMsg.isNullOrEmpty()) "剪辑失败，视频有误或格式不支持！" else errorMsg)
    }

    override fun showExportSuccess(savePath: String) = finishExport(savePath)
}
