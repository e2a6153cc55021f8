/*
 * Adds a text watermark over a video. Tapping a style in the top list inflates that style's layout
 * into the fl_watermark layer, copying the texts from the tapped row. Taps in the colour and
 * typeface lists restyle every TextView in the layer through applyStyle. The layer is sized to the
 * video's frame on screen. At export it is captured as a bitmap, scaled to the video's pixel size,
 * saved as PNG and placed over the video by ffmpeg's overlay filter.
 */
package com.video.edit.jone.activity.function

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.marvhong.videoeffect.stickers.g_2
import com.ogasp.hqinf.bnii.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.video.edit.jone.App
import com.video.edit.jone.adapter.WatermarkAdapter
import com.video.edit.jone.adapter.WatermarkColorAdapter
import com.video.edit.jone.adapter.WatermarkTypefaceAdapter
import com.video.edit.jone.util.BitmapUtils
import com.video.edit.jone.util.PaletteData
import com.xiao.nicevideoplayer.NiceVideoFilterPlayer
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlin.concurrent.thread

class WatermarkActivity : BaseFunctionActivity() {

    companion object {
        fun start(context: Context, path: String) {
            context.startActivity(Intent(context, WatermarkActivity::class.java).putExtra(EXTRA_VIDEO_PATH, path))
        }
    }

    private val colorAdapter = WatermarkColorAdapter()
    /**
     * Kept as fields because applyStyle reads the current selection of both lists on every change.
     */
    private val typefaceAdapter = WatermarkTypefaceAdapter()
    // The styles' own white text stays until a colour is tapped
    private var textColor: Int? = null

    override fun getLayoutId() = R.layout.activity_fun_watermark

    override fun initViews() {
        super.initViews()
        findViewById<QMUITopBarLayout>(R.id.topBarLayout).setTitle("视频水印")
        initContainers(findViewById(R.id.ll_fun_container), findViewById(R.id.fl_fun_video))

        val layer = findViewById<FrameLayout>(R.id.fl_watermark)
        val margin = (8 * resources.displayMetrics.density).toInt()
        val watermarkAdapter = WatermarkAdapter()
        watermarkAdapter.setOnItemClickListener { _, view, position ->
            layer.removeAllViews()
            // The item type is a layout id, so it is inflated directly; passing false for
            // attachToRoot lets the params below be applied when it is added.
            val mark = layoutInflater.inflate(watermarkAdapter.getItem(position).itemType, layer, false)
            // Same layout as the tapped row, so its TextViews come in the same order
            textViews(view).zip(textViews(mark)).forEach { (from, to) -> to.text = from.text }
            // Pinned top-left with an 8 dp margin; the layer holds one mark at a time because it
            // was just cleared.
            val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.START)
            params.setMargins(margin, margin, margin, margin)
            layer.addView(mark, params)
            // Re-applies any colour and typeface already chosen, so a newly picked style matches
            // the current choices.
            applyStyle()
        }
        colorAdapter.setNewInstance(PaletteData.getColors())
        colorAdapter.setOnItemClickListener { _, _, position ->
            colorAdapter.selectPosition(position)
            // From here on this colour overrides the text colour of every style.
            textColor = colorAdapter.getItem(position)
            applyStyle()
        }
        typefaceAdapter.setNewInstance(mutableListOf(g_2("默认", Typeface.DEFAULT), g_2("粗体", Typeface.DEFAULT_BOLD),
                g_2("衬线", Typeface.SERIF), g_2("等宽", Typeface.MONOSPACE)))
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            typefaceAdapter.selectPosition(position)
            applyStyle()
        }

        setupList(R.id.recycler_watermark, watermarkAdapter)
        setupList(R.id.recycler_color, colorAdapter)
        setupList(R.id.recycler_typeface, typefaceAdapter)
    }

    private fun setupList(id: Int, listAdapter: RecyclerView.Adapter<*>) {
        findViewById<RecyclerView>(id).run {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = listAdapter
        }
    }

    // Current colour and typeface onto every text of the watermark
    private fun applyStyle() {
        // The typeface comes from the typeface list's current selection each time, so colour and
        // typeface taps combine.
        val typeface = typefaceAdapter.selectedItem.b()
        textViews(findViewById(R.id.fl_watermark)).forEach {
            textColor?.let(it::setTextColor)
            it.typeface = typeface
        }
    }

    override fun adjustFrameViewSize() {
        // Fits the layer to the video's aspect ratio inside the player's bounds, as FrameActivity does
        val player = findViewById<NiceVideoFilterPlayer>(R.id.video_player)
        // Width over height: 1920x1080 gives about 1.78.
        val rate = player.videoWidth * 1.0f / player.videoHeight
        val w = player.width
        val h = player.height
        findViewById<View>(R.id.fl_watermark).run {
            val params = layoutParams
            // The video is wider than the player box, so its width fills the box and its height
            // follows. For example, rate 1.78 in a 1080x1200 box gives 1.78 > 0.9, so the layer is
            // 1080x607.
            if (rate > w / h.toFloat()) {
                params.width = w
                params.height = (w / rate).toInt()
            } else {
                // Otherwise height fills: a portrait 1080x1920 video (rate 0.5625) in a 1080x600
                // box gives a 337x600 layer.
                params.width = (rate * h).toInt()
                params.height = h
            }
            layoutParams = params
            visibility = View.VISIBLE
        }
    }

    override fun exportVideo() {
        val layer = findViewById<FrameLayout>(R.id.fl_watermark)
        // An empty layer means no style has been tapped yet.
        if (layer.childCount == 0) {
            showTip(findViewById(R.id.topBarLayout), "未添加水印，无需导出")
            return
        }
        showProgressDialog("正在导出")
        val player = findViewById<NiceVideoFilterPlayer>(R.id.video_player)
        // Capture, scaling and the PNG write run on a worker thread; the ffmpeg command is then
        // started back on the UI thread.
        thread {
            // The capture is scaled to the video's pixel size so the overlay lines up with the frames
            val bitmap = Bitmap.createScaledBitmap(BitmapUtils.captureView(layer), player.videoWidth, player.videoHeight, true)
            // The PNG goes into the app's image folder, and its path becomes ffmpeg's second
            // input.
            val imagePath = BitmapUtils.saveBitmapAsPng(mContext, bitmap, App.getContext().imageDir)
            runOnUiThread {
                val outputPath = newVideoPath()
                // overlay draws input 1 (the PNG) on input 0 (the video) at 0,0. Because the PNG
                // matches the video's pixel size, the mark lands where it sat on screen.
                val command = RxFFmpegCommandList().append("-i").append(getVideoPath()).append("-i").append(imagePath)
                    .append("-filter_complex").append("overlay").append(outputPath)
                RxFFmpegInvoke.getInstance().runCommandRxJava(command.build()).subscribe(createSubscriber(outputPath))
            }
        }
    }

    override fun onDestroy() {
        // The style list lets go of its adapter, which stops the adapter's minute refresh
        findViewById<RecyclerView>(R.id.recycler_watermark).adapter = null
        super.onDestroy()
    }

    override fun showExportError(errorMsg: String?) {
        // A null or empty message from ffmpeg falls back to a fixed failure text.
        showErrorDialog(if (errorMsg.isNullOrEmpty()) "添加水印失败，视频有误或格式不支持！" else errorMsg)
    }

    override fun showExportSuccess(savePath: String) = finishExport(savePath)
}
