/*
 * Owns one log file. The constructor builds the path log_dir/<category>/<MM-dd
 * HH_mm_ss_SSS>_<count>.txt, first deleting files in the category directory that are older than a
 * day, then opens a buffered stream. putLog appends a timestamp line and the message, then
 * flushes. Any failure sets isError, which LogFileManager.putLog checks to replace the writer.
 */
package com.xm.xm_log_lib;

import com.fenroto.android.BufferHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileWriter {

    //region property
    private String filePath;//路径名+文件名
    private BufferedOutputStream mStream;
    private boolean isError;
    private StringBuffer sb;
    //endregion

    //region function

    public LogFileWriter(String filename, int count) {
        String title = getCurrentTimeStringAcc2();//文件的开头是时间
        String path = LogFileManager.get().getLog_dir();//日志通用路径
        path += File.separator + filename;//路径等于路径加分隔符加类型名
        filePath = path;
        // Cleanup runs before the new file exists, so the file about to be created is never
        // deleted by it.
        clearCache(path);//清除超过一天的日志
        filePath = path + File.separator + title + "_" + count + ".txt";//路径加开头时间、下划线、序号和.txt
        initOutputStream();
    }


    private void clearCache(String path) {
        File dir = new File(path);//把路径交给file
        if (dir.exists()) {
            File[] files = dir.listFiles();//listFiles为取所有文档
            if (files == null) {
                return;//如果为空就跳过
            }
            for (File file : files) {//如果不为空就遍历
                if (file != null) {//如果遍历出来的file有东西
                    long time = new Date().getTime();//获取当前日期时间
                    long l = file.lastModified();//获取文档最后修改日期时间
                    long l1 = time - l;//相减
                    // 1000*60*60*24 is 86,400,000 ms, which fits in an int. A file exactly one day
                    // old is kept because the test is strict.
                    if (l1 > 1000 * 60 * 60 * 24) {
                        BufferHelper.deleteFile(file);//删除该文档
                    }
                }
            }
        } else {
            dir.mkdirs();//创建完整路径
        }
    }

    /**
     * 获取当前时间的String
     *
     * @return
     */
    private String getCurrentTimeStringAcc2() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH_mm_ss_SSS");//月日时分秒毫秒

        return format.format(date);
    }

    private void initOutputStream() {// 实例化FileOutputStream对象
        try {
            // On FileNotFoundException mStream stays null, and the first putLog then sets isError.
            mStream = new BufferedOutputStream(new FileOutputStream(filePath));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * filePath is cleared even when there is no stream. After this call mStream is null, so any
     * later putLog marks the writer as failed.
     */
    public void closeLog() {
        filePath = null;
        if (mStream == null) {
            return;
        }
        try {
            mStream.close();

            mStream = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isError() {
        return isError;
    }

    /**
     * 打印log内容
     *
     * String msg log的内容
     */
    public synchronized void putLog(String msg) {
        if (mStream == null) {
            isError = true;
            return;
        }

        if (sb == null) {
            sb = new StringBuffer();
        }

        // The buffer is reused and cleared on every call. Because the method is synchronized, two
        // callers never interleave in it. Each entry is a time line, the message and a blank line.
        sb.delete(0, sb.length());

        sb.append(getCurrentTimeStringAcc2()).append("\n");

        sb.append(msg).append("\n\n");

        try {
            // getBytes uses the platform's default charset.
            mStream.write(sb.toString().getBytes());
            mStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
    }

    //endregion

}
