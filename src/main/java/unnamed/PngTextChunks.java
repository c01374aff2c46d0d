package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public final class PngTextChunks {
    private static byte[] buffer = new byte[10240];
    private static CRC32 crc = new CRC32();

    public static synchronized HashMap readTextChunks( InputStream in ) throws IOException {
        HashMap map = new HashMap();
        BufferedInputStream input = new BufferedInputStream(in, 1024);

        if ( in instanceof FileInputStream ) {
            ( (FileInputStream) in ).getChannel().lock( 0, Long.MAX_VALUE, true );
        }

        try {
            skipFully( input, 8 );

            // read chunk length / type
            while ( input.read( buffer, 0, 8 ) != -1 ) {
                int len = readInt(0);
                int type = readInt(4);

                if ( type == 1950701684 ) { // tEXt
                    byte[] data = readChunkData( input, len );
                    int i=0;
                    while (i < data.length && data[i]!=0) i++;
                    if ( i < data.length ) {
                        map.put(new String(data, 0, i), new String(data, i+1, data.length-i-1));
                    }
                    skipFully( input, 4 ); // Skip the chunk CRC
                } else if (type == 1229278788) { // IEND
                    // finish if the end chunk is discovered
                    break;
                } else {
                    // skip the contents
                    skipFully( input, len + 4L );
                }
            }

        }
        finally {
            input.close();
        }
        return map;
    }

    private static void skipFully( InputStream input, long count ) throws IOException {
        while ( count > 0 ) {
            long n = input.skip( count );
            if ( n <= 0 ) {
                if ( input.read() == -1 ) {
                    throw new IOException( "Unexpected end of file" );
                }
                n = 1;
            }
            count -= n;
        }
    }

    private static byte[] readChunkData( InputStream input, int len ) throws IOException {
        if ( len < 0 ) {
            throw new IOException( "Invalid chunk length" );
        }
        byte[] tmp = new byte[ Math.min( len, 8192 ) ];
        ByteArrayOutputStream out = new ByteArrayOutputStream( tmp.length );
        int remaining = len;
        while ( remaining > 0 ) {
            int n = input.read( tmp, 0, Math.min( remaining, tmp.length ) );
            if ( n == -1 ) {
                break;
            }
            out.write( tmp, 0, n );
            remaining -= n;
        }
        return out.toByteArray();
    }

    private static int readInt(int i) {
        return ((PngTextChunks.buffer[i] & 0xff) << 24) | ((PngTextChunks.buffer[i+1] & 0xff) << 16) | ((PngTextChunks.buffer[i+2] & 0xff) << 8) | (PngTextChunks.buffer[i+3] & 0xff);
    }

    public static void writeTextChunks( File old_file, HashMap info ) throws IOException {
        RandomAccessFile output = new RandomAccessFile(old_file, "rw");
        output.getChannel().lock();

        try {

            // Skip the image header
            output.readFully( buffer, 0, 8 );

            // Search for insert point, and remove any previous tEXt entries after the last other
            // chunk, or data which follows the end chunk
            long insertIndex = -1;
            byte[] endChunk = null;
            long endIndex = -1;

            // Search for existing tEXt entries
            // And skip past the image data
            while ( output.read(PngTextChunks.buffer, 0, 8) != -1 ) {
                int len = readInt(0);
                int type = readInt(4);

                switch ( type ) {
                    case 1950701684: // tEXt
                        if ( insertIndex < 0 ) {
                            insertIndex = output.getFilePointer() - 8;
                        }
                        // skip data and checksum
                        output.skipBytes( len + 4 );
                        break;
                    case 1229278788: // IEND
                        // save the end
                        if ( insertIndex < 0 ) {
                            insertIndex = output.getFilePointer() - 8;
                        }
                        if ( len < 0 || (long) len + 4 > output.length() - output.getFilePointer() ) {
                            throw new IOException( "Invalid chunk length" );
                        }
                        endChunk = new byte[len + 4];
                        output.readFully( endChunk );
                        continue;
                    default:
                        // progress to the next chunk; text chunks before it stay, as does it
                        insertIndex = -1;
                        output.skipBytes( len + 4 );
                }
                endIndex = output.getFilePointer() - 8;
            }

            // Make the output point to the insert location or data end
            output.seek( insertIndex >= 0 ? insertIndex : endIndex);

            // Write the new entries followed by the saved end chunk
            for ( Object o: info.entrySet() ) {
                Map.Entry entry = (Map.Entry) o;
                writeTextChunk(output, (String) entry.getKey(), (String) entry.getValue());
            }

            if ( endChunk == null ) {
                throw new IOException( "Missing end chunk" );
            }

            // write the end chunk
            int endType = endChunk.length - 4;
            output.writeInt( endType );
            output.writeInt( 1229278788 ); // IEND
            output.write( endChunk );

            // Truncate any excess data in the file
            // back or forwards..
            output.setLength( output.getFilePointer() );
        }
        finally {
            output.close();
        }
    }

    /**
     * Write a tEXt chunk.
     */
    private static void writeTextChunk( RandomAccessFile output, String k, String v ) throws IOException {
        byte[] key = k.getBytes();
        byte[] value = v.getBytes();
        int keyLen = key.length;
        int typeLen = keyLen + 1 + value.length;
        byte[] chunk = new byte[typeLen];

        // Save the tEXt chunk
        System.arraycopy(key, 0, chunk, 0, keyLen);
        chunk[keyLen] = 0;
        System.arraycopy(value, 0, chunk, keyLen + 1, typeLen - keyLen - 1);
        output.writeInt( typeLen );
        output.writeInt( 1950701684 ); // tEXt
        output.write( chunk );

        // The CRC covers the chunk type and data.
        crc.reset();
        crc.update( new byte[]{ 't', 'E', 'X', 't' } );
        crc.update( chunk );
        output.writeInt( (int) crc.getValue() );
    }
}
