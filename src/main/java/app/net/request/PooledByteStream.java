/*
 * A ByteArrayOutputStream whose backing arrays are taken from and returned to a shared
 * ByteArrayPool, so growth swaps pooled buffers instead of allocating new ones; close hands the
 * current buffer back.
 */
package app.net.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteStream extends ByteArrayOutputStream {

    public final ByteArrayPool pool;

    public PooledByteStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Requests at least 256 bytes even when a smaller size is given.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    public final void ensureCapacity(int newLength) {
        int total = count + newLength;
        if (total <= buf.length) {
            return;
        }
        // Asks for double the needed total; 300 bytes held plus 100 more written asks for 800. The
        // old buffer goes back to the pool only after its contents are copied.
        final byte[] newBuf = pool.getBuf(total * 2);
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.returnBuf(buf);
        buf = newBuf;
    }

    @Override
    public void close() throws IOException {
        pool.returnBuf(buf);
        // Clearing buf means a later finalize passes null instead of handing the same array back a
        // second time.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        // Growing before delegating keeps the superclass from allocating its own array.
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

}
