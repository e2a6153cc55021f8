/*
 * Lets the user pick one filter from a horizontal list, previews it on the video player, and
 * exports the filtered video as a new MP4. Clicking a list item updates the adapter's selection
 * and hands the choice to the player. Export reads the player's composer parameters, adds a
 * destination path and runs a g_2 built from them. g_2 reports back through ExportListener, which
 * moves to the UI thread before calling showExportSuccess or showExportError. The g_2 instance is
 * kept so onDestroy can call f on it.
 */
package com.video.edit.jone.activity.function

import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.marvhong.videoeffect.m.g_2
import com.marvhong.videoeffect.o.a
import com.marvhong.videoeffect.o.b
import com.ogasp.hqinf.bnii.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.video.edit.jone.App
import com.video.edit.jone.adapter.SingleSelectAdapter
import com.video.edit.jone.util.FileUtils
import com.xiao.nicevideoplayer.NiceVideoFilterPlayer
import lib.media.picker.util.LocalVideoLoader

class FilterActivity : BaseFunctionActivity() {

    private lateinit var mFilterAdapter: SingleSelectAdapter<b, BaseViewHolder>
    /**
     * Null until the first export; kept in a field so onDestroy can reach the instance started by
     * exportVideo.
     */
    private var composer: g_2? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_filter
    }

    override fun initViews() {
        super.initViews()

        findViewById<QMUITopBarLayout>(R.id.topBarLayout).setTitle("视频滤镜")
        initContainers(findViewById(R.id.ll_fun_container), findViewById(R.id.fl_fun_video))

        mFilterAdapter = FilterAdapter(R.layout.item_filter, a.d())
        mFilterAdapter.setOnItemClickListener { _, _, position ->
            if (mFilterAdapter.selectPosition(position)) {
                findViewById<NiceVideoFilterPlayer>(R.id.video_player).setFilter(a.c(mFilterAdapter.getItem(position)))
            }
        }

        findViewById<RecyclerView>(R.id.recycler_filter).run {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mFilterAdapter
        }
    }

    override fun exportVideo() {
        // Index 0 is the item FilterAdapter preselects and is treated as no filter, so a tip is
        // shown and nothing is exported.
        if (mFilterAdapter.selectedPosition == 0) {
            showTip(findViewById(R.id.topBarLayout), "未使用滤镜，无需导出")
        } else {
            showLoading("正在导出")

            val params = findViewById<NiceVideoFilterPlayer>(R.id.video_player).comproserParams
            params.destPath = App.getContext().videoDir + "/VID_" + FileUtils.generateDefaultName() + ".mp4"

            // The listener is registered with h before i is called, and it carries params so the
            // success path can report destPath.
            composer = g_2(params)
            composer!!.h(ExportListener(this, params))
            composer!!.i()
        }
    }

    override fun showExportError(errorMsg: String?) {
        hideLoading()
        // A null or empty message falls back to the generic render-failure text; ExportFailureTask
        // passes null, so failures from g_2 show that text.
        val message = if (errorMsg.isNullOrEmpty()) "渲染滤镜失败，视频有误或格式不支持！" else errorMsg
        QMUIDialog.MessageDialogBuilder(mContext)
        .setMessage(message)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .addAction("确定", FilterDismissListener)
        .show()
    }

    override fun showExportSuccess(savePath: String) {
        hideLoading()

        LocalVideoLoader.refreshMedia(mContext, savePath)
        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        composer?.f()
    }

    class FilterAdapter(layout: Int, list: List<b>) : SingleSelectAdapter<b, BaseViewHolder>(layout, list) {

        init {
            // Starts with the first item selected, which exportVideo reads as no filter.
            selectedPosition = 0
        }

        override fun convert(holder: BaseViewHolder, item: b) {
            holder.setImageResource(R.id.qiv2_item, a.b(item))
            val tvItem: TextView = holder.getView(R.id.tv_item)
            tvItem.text = a.a(item)
            // The label's selected state and the v_item marker both follow whether this item's
            // index equals selectedPosition.
            tvItem.isSelected = selectedPosition == getItemPosition(item)
            holder.setVisible(R.id.v_item, tvItem.isSelected)
        }
    }

    class ExportListener(private val activity: FilterActivity, private val params: com.marvhong.videoeffect.a): g_2.b {

        // Export finished
        override fun b() {
            // runOnUiThread posts the work to the main thread, so the toast, dialog and finish
            // calls run there whatever thread g_2 calls back on.
            activity.runOnUiThread(ExportSuccessTask(this))
        }

        // Export failed
        override fun c(exception: Exception) {
            // The exception is not passed on, so the user sees the default failure message.
            activity.runOnUiThread(ExportFailureTask(this))
        }

        // Progress is not shown
        override fun a(d: Double) {}

        class ExportFailureTask internal constructor(private val listener: ExportListener) : Runnable {
            override fun run() {
                listener.activity.showExportError(null)
            }
        }

        class ExportSuccessTask internal constructor(private val listener: ExportListener) : Runnable {
            override fun run() {
                listener.activity.showExportSuccess(listener.params.destPath)
            }
        }
    }

    private object FilterDismissListener: QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, i: Int) {
            dialog.dismiss()
        }
    }
}
