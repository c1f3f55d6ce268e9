package app.net.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps returned byte arrays, up to sizeLimit bytes in all, to be handed out again.
 */
public class ByteArrayPool {

    public final int sizeLimit;
    // Ordered by length, so the first large enough array is the smallest that fits.
    public final List<byte[]> buffers = new ArrayList<>();
    public int currentSize = 0;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < buffers.size(); i++) {
            byte[] buf = buffers.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffers.remove(i);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        int i = 0;
        while (i < buffers.size() && buffers.get(i).length < buf.length) {
            i++;
        }
        buffers.add(i, buf);
        currentSize += buf.length;
        // Over the limit, the smallest arrays go first.
        while (currentSize > sizeLimit) {
            currentSize -= buffers.remove(0).length;
        }
    }
}
