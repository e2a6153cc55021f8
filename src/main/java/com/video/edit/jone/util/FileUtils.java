/*
 * File system helpers for copying, creating and deleting files and folders, and for building
 * time-based names. Each method works only on its own path arguments and keeps no state.
 * deleteFolder removes contents through deleteFile and through calls to itself.
 * generateDefaultName passes generateNameWithPattern a timestamp pattern with second resolution.
 * copyFile prints exceptions and returns false; the other methods report through their return
 * values.
 */
package com.video.edit.jone.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 复制文件
     *
     * @param srcFilePath  源文件路径
     * @param destFilePath 目的文件路径
     * @return 是否复制文件成功
     */
    public static boolean copyFile(String srcFilePath, String destFilePath) {
        // Returns true only when the source is an existing, readable regular file and the whole
        // copy finishes. An existing destination is overwritten. An exception in the middle leaves
        // a partial destination file and returns false.
        try {
            File srcFile = new File(srcFilePath);
            if (srcFile.exists() && srcFile.isFile() && srcFile.canRead()) {
                // 首先创建FileInputStream对象，获取源文件输入流
                // 然后创建FileOutputStream对象，获取目的文件输出流
                try (FileInputStream fis = new FileInputStream(srcFilePath);
                     FileOutputStream fos = new FileOutputStream(destFilePath)) {
                    // 定义临时变量
                    int len = -1;
                    // 创建缓冲字节数组: 用来存储每次读取到的字节信息
                    byte[] buffer = new byte[1024];
                    // 读取源文件，边读边写，循环读写，直到读写完毕
                    while ((len = fis.read(buffer)) != -1) {
                        // 当读取到的len不为-1，表示有数据, 将数据写入到目的文件中
                        // 从buffer的第0个位置开始往外读取, 读取到len的长度
                        fos.write(buffer, 0, len);
                    }
                    // 关闭IO流
                    fis.close();
                    // 刷新缓冲区
                    fos.flush();
                    fos.close();
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建文件夹
     *
     * @param folderPath 需要创建的文件夹绝对路径
     */
    public static String createFolder(String folderPath) {
        // Returns a status message instead of a boolean. When nothing or a file is at the path, it
        // reports whether mkdirs succeeded; otherwise it reports that the folder already exists.
        File file = new File(folderPath);
        if (!file.exists()) {
            boolean ret = file.mkdirs();
            return ret ? "创建文件夹成功" : "创建文件夹失败";
        } else if (file.isFile()) {
            boolean ret = file.mkdirs();
            return ret ? "创建文件夹成功" : "创建文件夹失败";
        }
        return "文件夹已存在，无需创建";
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath) {
        // A null or empty path and a path that does not exist both count as success, so callers
        // can delete without checking first; only a failed delete() returns false.
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * 删除文件夹
     *
     * @param folderPath 文件夹路径
     */
    public static boolean deleteFolder(String folderPath) {
        // A trailing separator is added, so "/a/b" and "/a/b/" are handled the same way.
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        File dir = new File(folderPath);
        if (!dir.exists() || !dir.isDirectory()) {
            log("deleteFolder(): ", "删除目录失败, ", folderPath, "不存在！");
            return false;
        }
        boolean ret = true;
        // Children are removed depth first: files through deleteFile, subfolders through
        // recursion. The first failure stops the loop, leaves the remaining entries in place and
        // returns false before the folder itself is touched.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    ret = deleteFile(file.getAbsolutePath());
                    if (!ret) {
                        break;
                    }
                } else if (file.isDirectory()) {
                    ret = deleteFolder(file.getAbsolutePath());
                    if (!ret) {
                        break;
                    }
                }
            }
        }
        if (!ret) {
            return false;
        }

        // Reached only when every child is gone; delete() removes a directory only when it is
        // empty.
        return dir.delete();
    }

    public static String generateDefaultName() {
        // The timestamp has second resolution, so names made within the same second differ only in
        // their random suffix.
        String pattern = "yyyyMMdd_HHmmss";
        return generateNameWithPattern(pattern);
    }

    /**
     * 生成命名, 日期_5位随机数
     *
     * @return 由日期 + 5位随机数组成的命名
     */
    public static String generateNameWithPattern(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyyMMdd";
        }
        // Formats the current device time, with the locale fixed to Locale.CHINA.
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = Calendar.getInstance().getTime();
        String timeName = df.format(date);
        // nextDouble() lies in [0,1), so number falls in 10000..99999 and always has five digits;
        // for example, 0.5 gives 45000 + 10000 = 55000.
        double numberTmp = new Random().nextDouble() * 90000;
        int number = (int) numberTmp + 10000;
        return timeName + "_" + number;
    }

    /**
     * Joins the arguments without separators into one debug line tagged FileUtils.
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
}
