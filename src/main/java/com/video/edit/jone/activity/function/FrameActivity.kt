/*
 * Adds a border to the current video: the user picks a solid color or an image frame for a
 * FrameView drawn over the player and sets the border width with a seek bar. On export the
 * FrameView is captured to a bitmap off the main thread, scaled to the video's pixel size and
 * saved as a PNG. FFmpeg then overlays that PNG on the video and writes a new file. The color and
 * frame lists share one selection: choosing in one clears the other through selectPosition(-1).
 * adjustFrameViewSize gives the FrameView the video's aspect ratio, so the scaled capture lines up
 * with the video frame.
 */
package com.video.edit.jone.activity.function

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ogasp.hqinf.bnii.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.video.edit.jone.App
import com.video.edit.jone.adapter.ColorFilterAdapter
import com.video.edit.jone.adapter.FrameAdapter
import com.video.edit.jone.util.BitmapUtils
import com.video.edit.jone.util.FileUtils
import com.video.edit.jone.view.FrameView
import com.xiao.nicevideoplayer.NiceVideoFilterPlayer
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import lib.media.picker.util.LocalVideoLoader
import kotlin.concurrent.thread

@SuppressLint("SetTextI18n")
class FrameActivity : BaseFunctionActivity() {

    private lateinit var mFrameAdapter: FrameAdapter
    private lateinit var mColorAdapter: ColorFilterAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_frame
    }

    override fun initViews() {
        super.initViews()

        findViewById<QMUITopBarLayout>(R.id.topBarLayout).setTitle("视频边框")
        initContainers(findViewById(R.id.ll_fun_container), findViewById(R.id.fl_fun_video))

        setupListeners()
    }

    override fun exportVideo() {
        showProgressDialog("正在导出")

        // Capture, scaling and PNG writing run on a worker thread; only the FFmpeg command is
        // posted back to the UI thread.
        thread {
            val bitmap = BitmapUtils.captureView(findViewById(R.id.frame_view))
            val matrix = Matrix()
            // Maps the on-screen capture to video pixels, scaling X and Y separately. For example,
            // a 1920-wide video and a 960-wide capture give scaleX 2.0.
            val scaleX = 1.0f * findViewById<NiceVideoFilterPlayer>(R.id.video_player).videoWidth / bitmap.width
            val scaleY = 1.0f * findViewById<NiceVideoFilterPlayer>(R.id.video_player).videoHeight / bitmap.height
            matrix.postScale(scaleX, scaleY)
            val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            val imagePath = BitmapUtils.saveBitmapAsPng(mContext, scaledBitmap, App.getContext().imageDir)

            runOnUiThread(object : Runnable {
                override fun run() {
                    // Keeps the source file's extension. For example, a source ending in .mov
                    // gives VID_<name>.mov in videoDir.
                    val outputPath = App.getContext().videoDir + "/VID_" + FileUtils.generateDefaultName() + getVideoPath().substring(getVideoPath().lastIndexOf("."))
                    val command = RxFFmpegCommandList().apply {
                        append("-i").append(getVideoPath())
                        append("-i").append(imagePath)
                        // With no position given, overlay places the PNG at the top-left of the
                        // first input; because the PNG was scaled to the video size, it covers the
                        // whole frame.
                        append("-filter_complex").append("overlay")     //叠加 遮罩与视频
                        append(outputPath)
                    }
                    // The subscriber built with outputPath receives FFmpeg's result.
                    RxFFmpegInvoke.getInstance().runCommandRxJava(command.build()).subscribe(createSubscriber(outputPath))
                }
            })
        }
    }

    override fun showExportError(errorMsg: String?) {
        // A null or empty errorMsg falls back to the generic add-border failure text.
        val message = if (errorMsg.isNullOrEmpty()) "添加边框失败，视频有误或格式不支持！" else errorMsg
        QMUIDialog.MessageDialogBuilder(mContext)
        .setMessage(message)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .addAction("确定", FrameDismissListener)
        .show()
    }

    override fun showExportSuccess(savePath: String) {
        LocalVideoLoader.refreshMedia(mContext, savePath)
        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun setupListeners() {
        // rg_frame_menu
        findViewById<RadioGroup>(R.id.rg_frame_menu).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_frame_color -> {
                    findViewById<RecyclerView>(R.id.recycler_color).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycler_frame).visibility = View.GONE
                }
                R.id.rb_frame_icon -> {
                    findViewById<RecyclerView>(R.id.recycler_color).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler_frame).visibility = View.VISIBLE
                }
                R.id.rb_frame_adjust -> {
                    findViewById<RecyclerView>(R.id.recycler_color).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler_frame).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl_adjust).visibility = View.VISIBLE
                    return@setOnCheckedChangeListener
                }
                else -> return@setOnCheckedChangeListener
            }
            findViewById<FrameLayout>(R.id.fl_adjust).visibility = View.GONE
        }

        // recycler_color
        mColorAdapter = ColorFilterAdapter()
        mColorAdapter.setOnItemClickListener { _, _, position ->
            if (mColorAdapter.selectPosition(position)) {
                // Clears the frame choice so only one background source stays selected; the frame
                // listener below does the same for colors.
                mFrameAdapter.selectPosition(-1)
                findViewById<FrameView>(R.id.frame_view).setBgColor(mColorAdapter.getItem(position))
            }
        }
        findViewById<RecyclerView>(R.id.recycler_color).run {
            // Nine columns of color swatches; the frame grid uses six.
            layoutManager = GridLayoutManager(mContext, 9)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mColorAdapter
        }

        // recycler_frame
        mFrameAdapter = FrameAdapter().apply { selectPosition(-1) }
        mFrameAdapter.setOnItemClickListener { _, _, position ->
            if (mFrameAdapter.selectPosition(position)) {
                mColorAdapter.selectPosition(-1)
                // The FrameView gets the adapter's bigFrame rather than the clicked item value.
                findViewById<FrameView>(R.id.frame_view).setBgRes(mFrameAdapter.bigFrame)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_frame).run {
            layoutManager = GridLayoutManager(mContext, 6)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mFrameAdapter
        }

        // sb_adjust
        findViewById<SeekBar>(R.id.sb_adjust).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Reads the bar's own progress and adds 10. For example, progress 0 gives a border
                // rate of 0.10 and progress 40 gives 0.50, so the rate never reaches zero.
                val current = (findViewById<SeekBar>(R.id.sb_adjust).progress + 10)
                findViewById<FrameView>(R.id.frame_view).setBorderRate(current / 100.0f)
            }
        })
    }

    /**
     * Fits the FrameView inside its current bounds with the video's aspect ratio. If the video is
     * wider than the view, the width is kept and the height shrinks; otherwise the height is kept
     * and the width shrinks. For example, a 1920x1080 video (rate 1.78) in a 1000x1000 view gives
     * 1000x562, and a 1080x1920 video (rate 0.5625) gives 562x1000. The view is made visible only
     * after its size is set.
     */
    override fun adjustFrameViewSize() {
        findViewById<FrameView>(R.id.frame_view).run {
            var params = layoutParams
            val rate = this@FrameActivity.findViewById<NiceVideoFilterPlayer>(R.id.video_player).videoWidth * 1.0f / this@FrameActivity.findViewById<NiceVideoFilterPlayer>(R.id.video_player).videoHeight
            params.height = if (rate > width / height.toFloat()) {
                layoutParams.width = width
                (width / rate).toInt()
            } else {
                params.width = (rate * height).toInt()
                height
            }

            layoutParams = params
            visibility = View.VISIBLE
        }
    }

    private object FrameDismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, i: Int) {
            dialog.dismiss()
        }
    }
}
