/*
 * Checks how BaseEncoder splits input into atoms and lines, using a subclass that writes each atom
 * as bracketed hex with two bytes per atom and four bytes per line. This makes the layout of
 * encode's output readable in the expected strings.
 */
package com.bravonor.adsdk.base64;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;

public class BaseEncoderTest {

    /** The caller's encoder: two-byte atoms written as "[hex]", four bytes a line. */
    static class HexEncoder extends BaseEncoder {
        @Override
        protected void encodeAtom(OutputStream outputStream, byte[] data, int offset, int length) throws IOException {
            StringBuilder atom = new StringBuilder("[");
            // Only length bytes are printed, so a short final atom prints fewer digits: one byte
            // of 5 gives [05].
            for (int i = offset; i < offset + length; i++) {
                atom.append(String.format("%02x", data[i]));
            }
            // ISO-8859-1 maps each of these ASCII characters to exactly one byte.
            outputStream.write(atom.append(']').toString().getBytes("ISO-8859-1"));
        }

        @Override
        protected int bytesPerAtom() {
            return 2;
        }

        @Override
        protected int bytesPerLine() {
            return 4;
        }
    }

    @Test
    public void linesEndAtBytesPerLineAndTheLastAtomMayBeShort() {
        String newLine = System.lineSeparator();
        // Five bytes make two full atoms that fill the 4-byte line and end it with a separator.
        // The single byte left over becomes a short atom with no separator after it.
        assertEquals("[0102][0304]" + newLine + "[05]", new HexEncoder().encode(new byte[]{1, 2, 3, 4, 5}));
        // An exact multiple of the line length ends after a full line's suffix.
        assertEquals("[0102][0304]" + newLine + "[0506][0708]" + newLine,
                new HexEncoder().encode(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
    }
}
