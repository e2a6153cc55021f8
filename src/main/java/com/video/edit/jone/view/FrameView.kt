/*
 * A view that paints a border around a see-through middle, using either a colour or a picture
 * stretched over the whole view. Each setter stores its value and calls invalidate, and onDraw
 * reads all three values.
 */
package com.video.edit.jone.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

// Draws a border (a colour or a frame picture) around a transparent middle
class FrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var color = Color.WHITE
    private var frame: Drawable? = null
    private var rate = 0.10f

    fun setBgColor(color: Int) {
        this.color = color
        // Dropping the picture here lets a colour replace an earlier frame. setBgRes keeps the
        // colour, but onDraw prefers the picture whenever one is set.
        frame = null
        invalidate()
    }

    fun setBgRes(drawableId: Int) {
        frame = ContextCompat.getDrawable(context, drawableId)
        invalidate()
    }

    fun setBorderRate(rate: Float) {
        this.rate = rate
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The maths is in Float. The default 0.10 on a 200×100 view gives 0.10 × 100 / 2 = 5 px
        // per edge.
        val border = rate * minOf(width, height) / 2
        canvas.save()
        // DIFFERENCE keeps only the area outside the inner rectangle, so the fill never reaches
        // the middle. restore drops the clip again afterwards.
        canvas.clipRect(border, border, width - border, height - border, Region.Op.DIFFERENCE)
        frame?.run {
            setBounds(0, 0, width, height)
            draw(canvas)
        } ?: canvas.drawColor(color)
        canvas.restore()
    }
}
