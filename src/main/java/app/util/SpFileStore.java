/*
 * Resolves a named file and a sibling ".lock" file in a fast_sp folder under the app's files
 * directory, and provides LockedFile, which serialises writers both inside the process and across
 * processes. Inside the process one ReentrantLock per path is shared through a static map; across
 * processes an exclusive FileLock is taken on the file's channel. lock() and unlock() must be
 * paired on the same thread.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class SpFileStore {
    public String filePath;
    public String lockPath;

    public SpFileStore(Context context, String name) {
        filePath = buildPath(context, name);
        lockPath = buildPath(context, name + ".lock");
        // Creates fast_sp when absent so LockedFile can create files in it; the mkdirs result is
        // not checked.
        ensureParentDir();
    }

    public static String buildPath(Context context, String name) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "fast_sp" + File.separator + name;
    }

    public final void ensureParentDir() {
        File parent = new File(filePath).getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

    public static class LockedFile {
        /**
         * Keyed by path string, so all LockedFile objects for one path share one lock; entries are
         * never removed.
         */
        public static final Map<String, ReentrantLock> lockMap = new HashMap<String, ReentrantLock>();

        public final String path;
        public ReentrantLock threadLock;
        public FileChannel fileChannel;
        public FileOutputStream outputStream;
        public FileLock fileLock;

        public LockedFile(String path) {
            this.path = path;
            threadLock = getThreadLock(path);

            // 文件不存在的话尝试创建一个
            File file = new File(this.path);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public static ReentrantLock getThreadLock(String path) {
            // Synchronising on the map makes check-then-insert atomic, so two threads cannot
            // create different locks for one path.
            synchronized (lockMap) {
                if (!lockMap.containsKey(path)) {
                    lockMap.put(path, new ReentrantLock());
                }
                return lockMap.get(path);
            }
        }

        public LockedFile lock() throws IOException {
            // The thread lock comes first because a FileLock is held for the whole JVM and does
            // not exclude other threads of the same process.
            threadLock.lock();
            // Opening a FileOutputStream without append truncates the file to zero length.
            outputStream = new FileOutputStream(path);
            fileChannel = outputStream.getChannel();
            fileLock = fileChannel.lock();
            return this;
        }

        public void unlock() {
            // fileLock is null when lock() failed before taking it; the file lock is released
            // before the channel and stream are closed.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            AdUtils.closeQuietly(fileChannel);
            AdUtils.closeQuietly(outputStream);
            // Released last, after the file lock, and only valid on the thread that called lock();
            // otherwise ReentrantLock throws IllegalMonitorStateException.
            threadLock.unlock();
        }
    }
}
