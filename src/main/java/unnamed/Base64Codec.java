/*
 * Standard Base64 encoding and decoding with '=' padding, built on two lookup tables filled once
 * in a static initializer. The encode table maps 6-bit values to the 64 alphabet characters, and
 * the decode table maps character codes below 128 back to those values, with -1 for every other
 * character. decode rejects lengths not divisible by 4, non-ASCII characters and characters
 * outside the alphabet with IllegalArgumentException.
 */
package unnamed;

public final class Base64Codec {

    static private char[] encodeTable;
    static private byte[] decodeTable;

    static {
        encodeTable = new char[64];
        char idx = 0;

        for (char value = 'A'; value <= 'Z'; value = (char) (value + 1))
            encodeTable[idx++] = value;

        for (char value = 'a'; value <= 'z'; value = (char) (value + 1))
            encodeTable[idx++] = value;

        for (char value = '0'; value <= '9'; value = (char) (value + 1))
            encodeTable[idx++] = value;

        encodeTable[idx++] = '+';
        encodeTable[idx++] = '/';
        // 128 entries, one per ASCII code, so any character that passes the > 127 check can be
        // used as an index directly.
        decodeTable = new byte[encodeTable.length * 2];

        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }

        for (int i = 0; i < 64; i++) {
            decodeTable[encodeTable[i]] = (byte) i;
        }
    }

    private Base64Codec() {
    }

    static public String encode(byte[] data) {
        return new String(encodeBlock(data, data.length));
    }

    static public byte[] decode(String s) {
        byte[] out;
        char[] in = s.toCharArray();
        int iOff = 0;
        int iLen = s.length();

        if ((iLen % 4) != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }

        // Padding is stripped only after the length check, so "TWE=" keeps length 4 for the check
        // and then decodes 3 characters.
        while ((iLen > 0) && (in[iOff + iLen - 1] == '=')) {
            iLen--;
        }

        // Output size comes from the unpadded length: 3 characters give (3*3)/4 = 2 bytes.
        int oLen = (iLen * 3) / 4;
        out = new byte[oLen];
        int ip = iOff;
        int iEnd = iOff + iLen;
        int op = 0;

        while (ip < iEnd) {
            int i0 = in[ip++];
            int i1 = in[ip++];
            // Missing trailing characters are filled with 'A', which decodes to 0, so a short
            // final group decodes without a special case.
            int i2 = ip < iEnd ? in[ip++] : 65;
            int i3 = ip < iEnd ? in[ip++] : 65;

            if ((i0 > 127) || (i1 > 127) || (i2 > 127) || (i3 > 127)) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            int b0 = decodeTable[i0];
            int b1 = decodeTable[i1];
            int b2 = decodeTable[i2];
            int b3 = decodeTable[i3];

            if ((b0 < 0) || (b1 < 0) || (b2 < 0) || (b3 < 0)) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            int o0 = (b0 << 2) | (b1 >>> 4);
            int o1 = ((b1 & 15) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;
            out[op++] = (byte) o0;

            // The length checks drop the padding bytes; for "TWE=" only o0 and o1 are written
            // before op reaches 2.
            if (op < oLen) {
                out[op++] = (byte) o1;
            }

            if (op < oLen) {
                out[op++] = (byte) o2;
            }
        }
        return out;
    }

    static private char[] encodeBlock(byte[] raw, int iLen) {

        char[] out;
        // oDataLen counts real characters and oLen rounds up to whole groups of 4; for 2 bytes
        // oDataLen is 3 and oLen is 4, so the fourth character becomes '=' (61).
        int oDataLen = (iLen * 4 + 2) / 3;
        int oLen = ((iLen + 2) / 3) * 4;
        out = new char[oLen];
        int ip = 0;
        int iEnd = iLen;
        int op = 0;

        while (ip < iEnd) {

            int i0 = raw[ip++] & 255;
            int i1 = ip < iEnd ? raw[ip++] & 255 : 0;
            int i2 = ip < iEnd ? raw[ip++] & 255 : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 15) << 2) | (i2 >>> 6);
            int o3 = i2 & 63;
            out[op++] = encodeTable[o0];
            out[op++] = encodeTable[o1];
            out[op] = op < oDataLen ? encodeTable[o2] : 61;
            op++;
            out[op] = op < oDataLen ? encodeTable[o3] : 61;
            op++;
        }
        return out;
    }
}
