/*
 * Static helpers that turn image files and views into bitmaps and write bitmaps back to disk.
 * loadRotatedBitmap decodes a file at half width and height. It then reads the EXIF orientation
 * through readExifRotation and passes both to rotateBitmap, so the result is upright.
 * saveBitmapAsPng builds a timestamped name with createImageFileName, which draws on FileUtils,
 * and hands off to saveBitmap. saveBitmap compresses the bitmap into the folder, asks
 * LocalVideoLoader to refresh the media index for the new path and logs it. No state is kept
 * between calls.
 */
package com.video.edit.jone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import lib.media.picker.util.LocalVideoLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * 加载并旋转图片至正确方向
     *
     * @param sourceFile 图片源
     */
    public static Bitmap loadRotatedBitmap(String sourceFile) {
        try {
            BitmapFactory.Options op = new BitmapFactory.Options();
            // inJustDecodeBounds=true 只读bitmap的边框不加载其内容到内存
            op.inJustDecodeBounds = true;//仅解码大小，而不读取内容。
            Bitmap bmp = BitmapFactory.decodeFile(sourceFile, op); // 此时返回的bmp是null
            //inSampleSize 等于2则返回的Bitmap会缩小为原始的1/(2*2)，在原始的宽高上分别 / 2
            op.inSampleSize = 2;
            // With inJustDecodeBounds off, the same options object now decodes pixels while
            // inSampleSize 2 stays set, so a 4000x3000 photo comes back as 2000x1500.
            op.inJustDecodeBounds = false;

            bmp = BitmapFactory.decodeFile(sourceFile, op); // 读取全部内容。
            // A failed decode, such as a missing or unsupported file, returns null before EXIF is
            // read.
            if (bmp == null) {
                return null;
            }
            int rotation = readExifRotation(sourceFile);
            // Rotation runs on the already scaled bitmap, so with 90 or 270 degrees a 2000x1500
            // result becomes 1500x2000.
            return rotateBitmap(bmp, rotation);
        } catch (Exception e){
            // Any exception during decoding or rotating is printed, and the method then falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }

    public static String createImageFileName(){
        // Gives a name like IMG_<yyyyMMdd_HHmmss>_<five digits>.png.
        return "IMG_" + FileUtils.generateDefaultName() + ".png";
    }
    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, because a zero width or height makes createBitmap throw.
     */
    public static Bitmap captureView(View view){
        Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        view.draw(canvas);
        return image;
    }

    /**
     * Joins all arguments without separators into one debug line; no arguments give an empty
     * message.
     */
    private static void log(String... args) {
        StringBuilder msg = new StringBuilder();
        if (args != null && args.length > 0) {
            for (String arg : args) {
                msg.append(arg);
            }
        }

        Log.d(TAG, msg.toString());
    }

    /**
     * 读取图片的旋转角度
     *
     * @param path 图片绝对路径
     * @return 图片的旋转角度
     */
    public static int readExifRotation(String path) {
        // Starts at 0, so normal orientation, any other EXIF value (mirrored ones included) and a
        // read failure all mean no rotation.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF方向值: 6 = 旋转90度, 3 = 旋转180度, 8 = 旋转270度
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private static Bitmap rotateBitmap(Bitmap origin, int degree) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // The matrix rotates about the origin, and createBitmap re-fits the output bounds; the
        // true flag filters pixels while rotating.
        matrix.postRotate(degree);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * 保存bitmap到指定的文件路径
     *
     * @param quality    图片质量， 0-100
     */
    public static String saveBitmap(Context context, Bitmap bmp, Bitmap.CompressFormat format, String saveFolder, String fileName, int quality) {
        // The folder must already exist. An existing file of the same name is overwritten.
        // Failures to open or compress are only printed, so the path is still returned and the
        // media refresh still requested.
        File file = new File(saveFolder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(format, quality, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = file.getAbsolutePath();
        LocalVideoLoader.refreshMedia(context, path);
        log("saveBitmap(): ", path);
        return path;
    }

    /**
     * 保存bitmap到指定的文件路径
     */
    public static String saveBitmapAsPng(Context context, Bitmap itemBitmap, String saveFolder) {
        // PNG is lossless, so compress ignores the quality of 100.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        String fileName = createImageFileName();
        int quality = 100;
        return saveBitmap(context, itemBitmap, format, saveFolder, fileName, quality);
    }
}
