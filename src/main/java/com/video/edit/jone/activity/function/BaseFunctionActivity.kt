/*
 * Base for the editing screens that take one source video, preview it and export a result from a
 * top-bar button. Subclasses supply the layout and the export. initContainers starts the preview
 * player, lets the subclass size its views through adjustFrameViewSize, and then reveals the
 * tools. For an export, showProgressDialog must come before createSubscriber, whose subscriber
 * writes percent updates into that dialog and at the end hides it and calls showExportSuccess or
 * showExportError on the UI thread. onDestroy disposes the subscriber, closes dialogs and releases
 * the player.
 */
package com.video.edit.jone.activity.function

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ogasp.hqinf.bnii.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.video.edit.jone.App
import com.video.edit.jone.util.FileUtils
import com.xiao.nicevideoplayer.NiceVideoFilterPlayer
import io.reactivex.subscribers.DisposableSubscriber
import lib.media.picker.util.LocalVideoLoader

abstract class BaseFunctionActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_VIDEO_PATH = "video_path"
    }

    /**
     * Set in onCreate before initViews, so subclass views and adapters can use it; reading it
     * earlier throws.
     */
    lateinit var mContext: Context
    private var loadingDialog: QMUITipDialog? = null
    private var progressText: TextView? = null
    /**
     * Kept so each progress update can rebuild the label as "<message> <n>%".
     */
    private var progressMessage = ""
    /**
     * Only one export subscription is tracked; creating a new one disposes the previous.
     */
    private var subscriber: DisposableSubscriber<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(getLayoutId())
        // Runs after setContentView so overrides can look up views; subclasses call super first to
        // get the back and export buttons.
        initViews()
    }

    abstract fun getLayoutId(): Int

    abstract fun exportVideo()

    abstract fun showExportError(errorMsg: String?)

    abstract fun showExportSuccess(savePath: String)

    open fun adjustFrameViewSize() {}

    open fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topBarLayout).run {
            addLeftBackImageButton().setOnClickListener { finish() }
            addRightTextButton("导出", View.generateViewId()).setOnClickListener { exportVideo() }
        }
    }

    /**
     * Empty when the extra is missing, so callers get "" rather than null.
     */
    fun getVideoPath(): String = intent.getStringExtra(EXTRA_VIDEO_PATH) ?: ""

    // Output keeps the source extension: "clip.mov" gives "VID_<name>.mov"
    fun newVideoPath() = App.getContext().videoDir + "/VID_" + FileUtils.generateDefaultName() + "." + getVideoPath().substringAfterLast('.', "mp4")

    fun initContainers(funContainer: View, videoContainer: ViewGroup) {
        // The lambda handed to setUp first lets the subclass read the video's size or duration in
        // adjustFrameViewSize, and only then shows the tool panel.
        videoContainer.findViewById<NiceVideoFilterPlayer>(R.id.video_player).setUp(getVideoPath()) {
            adjustFrameViewSize()
            funContainer.visibility = View.VISIBLE
        }
    }

    // All TextViews under view, depth first in layout order
    fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun showTip(view: View, message: String) {
        val tip = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord(message).create()
        tip.show()
        // Dismissed after 1.5 s through the given view's message queue.
        view.postDelayed({ tip.dismiss() }, 1500)
    }

    fun showLoading(message: String) {
        // Any earlier loading dialog is closed first, so at most one is tracked and none is left
        // open without a reference.
        hideLoading()
        loadingDialog = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(message).create()
        loadingDialog!!.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        // Cleared so later calls never touch a dismissed dialog.
        loadingDialog = null
    }

    fun showProgressDialog(message: String) {
        progressMessage = message
        showLoading("$message 0%")
        // The tip word is the first TextView in the dialog's view tree. Keeping that view lets
        // onNext change the percentage without rebuilding the dialog; if none is found, the label
        // simply stays at 0%.
        progressText = textViews(loadingDialog!!.window!!.decorView).firstOrNull()
    }

    fun createSubscriber(outputPath: String): DisposableSubscriber<Int> {
        // A still-running earlier export is disposed so its callbacks can't close the new dialog
        // or report into it.
        subscriber?.dispose()
        subscriber = object : DisposableSubscriber<Int>() {
            override fun onNext(t: Int) {
                // Updates may arrive off the main thread, so each one hops to the UI thread; for
                // example, message "Exporting" with t = 42 shows "Exporting 42%".
                runOnUiThread { progressText?.text = "$progressMessage $t%" }
            }

            override fun onComplete() {
                runOnUiThread {
                    hideLoading()
                    showExportSuccess(outputPath)
                }
            }

            override fun onError(t: Throwable) {
                runOnUiThread {
                    hideLoading()
                    showExportError(t.message)
                }
            }
        }
        return subscriber!!
    }

    // Shared bodies of showExportSuccess/showExportError for the screens that export with ffmpeg
    fun finishExport(savePath: String) {
        // Hands the saved path to LocalVideoLoader.refreshMedia, then confirms with a toast and
        // closes the editor.
        LocalVideoLoader.refreshMedia(mContext, savePath)
        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
        finish()
    }

    fun showErrorDialog(message: String) {
        // Back and outside touches can't cancel it, so the user has to confirm with the button.
        QMUIDialog.MessageDialogBuilder(mContext)
            .setMessage(message)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addAction("确定") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here keeps a late export callback from dismissing dialogs or opening new ones
        // on a destroyed screen.
        subscriber?.dispose()
        hideLoading()
        // This lookup runs for every subclass, so each of their layouts must contain video_player.
        findViewById<NiceVideoFilterPlayer>(R.id.video_player).release()
    }
}
