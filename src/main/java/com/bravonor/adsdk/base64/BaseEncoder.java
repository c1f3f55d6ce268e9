/*
 * Template for encoders that turn bytes into text a line at a time. encodeStream reads up to
 * bytesPerLine() bytes per block and cuts each block into atoms of bytesPerAtom() bytes for the
 * subclass's encodeAtom. It calls the start, line prefix, line suffix and end hooks around them.
 * encodeStart creates the printStream that encodeLineSuffix writes to, so it must run before any
 * line is finished.
 */
package com.bravonor.adsdk.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder {
    protected PrintStream printStream;

    protected abstract void encodeAtom(OutputStream outputStream, byte[] data, int offset, int length) throws IOException;

    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    /**
     * Fills the buffer byte by byte and returns how many bytes were read. The count is below the
     * buffer length only at end of input, and it is 0 on an empty stream.
     */
    protected int readBlock(InputStream inputStream, byte[] dataBuffer) throws IOException {
        for (int i = 0; i < dataBuffer.length; i++) {
            int read = inputStream.read();
            if (read == -1) {
                return i;
            }
            dataBuffer[i] = (byte) read;
        }
        return dataBuffer.length;
    }

    public String encode(byte[] data) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
        try {
            encodeStream(byteInputStream, outputStream);
            return outputStream.toString("8859_1");
        } catch (Exception e) {
            // An IOException or an unsupported charset here surfaces as an Error rather than a
            // checked exception.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    // Encodes the input line by line; a short line marks the end of the data.
    public void encodeStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] data = new byte[bytesPerLine()];
        encodeStart(outputStream);
        while (true) {
            int bytesRead = readBlock(inputStream, data);
            if (bytesRead != 0) {
                encodeLinePrefix(outputStream, bytesRead);
                for (int offset = 0; offset < bytesRead; offset += bytesPerAtom()) {
                    // The last atom of a short line may be partial: with 3-byte atoms and 10 bytes
                    // read, atoms start at 0, 3 and 6 with length 3, and at 9 with length 1.
                    encodeAtom(outputStream, data, offset, bytesPerAtom() + offset <= bytesRead ? bytesPerAtom() : bytesRead - offset);
                }
                // When the input length is an exact multiple of the line length, the last full
                // line still gets a suffix. The next readBlock then returns 0, which reaches
                // encodeEnd.
                if (bytesRead < bytesPerLine()) {
                    encodeEnd(outputStream);
                    return;
                } else {
                    encodeLineSuffix(outputStream);
                }
            } else {
                encodeEnd(outputStream);
                return;
            }
        }
    }

    protected void encodeStart(OutputStream outputStream) {
        this.printStream = new PrintStream(outputStream);
    }

    protected void encodeLinePrefix(OutputStream outputStream, int length) {
    }

    protected void encodeLineSuffix(OutputStream outputStream) {
        this.printStream.println();
    }

    protected void encodeEnd(OutputStream outputStream) {
    }
}
