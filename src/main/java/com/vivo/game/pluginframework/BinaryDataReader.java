/*
 * Memory-maps a whole file read-only and reads little-endian primitives, byte arrays and
 * variable-length integers from it by position. The constructor opens the file, maps its full
 * length, and closes the file again if mapping fails. After that, seek, peekInt and every read
 * method share the buffer's single cursor. Child readers can be attached so that closing the
 * parent also closes them.
 */
package com.vivo.game.pluginframework;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class BinaryDataReader implements Closeable {
  public static final String TAG = "DataReader";
  public ArrayList<BinaryDataReader> children;
  public final MappedByteBuffer buffer;
  public final File file;
  public final RandomAccessFile randomAccessFile;

  public BinaryDataReader(String filePath) throws IOException {
    this(new File(filePath));
  }

  public BinaryDataReader(File file) throws IOException {
    this.file = file;
    this.randomAccessFile = new RandomAccessFile(this.file, "r");
    MappedByteBuffer mapped;
    try {
      // The mapping covers the file length at construction time, so bytes appended to the file
      // later are not visible.
      mapped = this.randomAccessFile.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
    } catch (IOException | RuntimeException e) {
      try {
        this.randomAccessFile.close();
      } catch (IOException ignored) {
      }
      // The file handle is closed before rethrowing, so a failed map does not leave it open.
      throw e;
    }
    this.buffer = mapped;
    ((Buffer) this.buffer).rewind();
    // Little-endian is the default; call setLittleEndian(false) before reading big-endian data.
    setLittleEndian(true);
  }

  public void setLittleEndian(boolean isLittle) {
    this.buffer.order(isLittle ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
  }

  public File getFile() {
    return this.file;
  }

  /**
   * mark and reset restore the cursor, so the next readInt reads the same four bytes again.
   */
  public int peekInt() {
    ((Buffer) this.buffer).mark();
    int i = readInt();
    ((Buffer) this.buffer).reset();
    return i;
  }

  public void seek(int pos) {
    ((Buffer) this.buffer).position(pos);
  }

  public void seek(long pos) {
    // The cast truncates positions beyond the int range.
    seek((int) pos);
  }

  public int position() {
    return this.buffer.position();
  }

  public void readFully(byte[] b) {
    this.buffer.get(b, 0, b.length);
  }

  public void readFullyChars(char[] c) {
    byte[] b = new byte[c.length];
    readFully(b);
    for (int i = 0; i < c.length; i++) {
      // Each byte becomes one char by sign extension, so bytes above 0x7F map to chars 0xFF80 to
      // 0xFFFF rather than to Latin-1.
      c[i] = (char) b[i];
    }
  }

  public int readUnsignedByte() {
    return this.buffer.get() & 0xFF;
  }

  public final long readLong() {
    return this.buffer.getLong();
  }

  public int readInt() {
    return this.buffer.getInt();
  }

  public short readShort() {
    return this.buffer.getShort();
  }

  /**
   * Reads up to five bytes, low seven bits first, where a set high bit means another byte follows.
   * For bytes 0xAC 0x02 the result is 0x2C | 2<<7 = 300.
   */
  public int readVarInt() {
    int value = readUnsignedByte();
    if (value > 127) {
      int next = readUnsignedByte();
      value = (next & 0x7F) << 7 | value & 0x7F;
      if (next > 127) {
        next = readUnsignedByte();
        value |= (next & 0x7F) << 14;
        if (next > 127) {
          next = readUnsignedByte();
          value |= (next & 0x7F) << 21;
          if (next > 127) {
            // The fifth byte is shifted whole into bit 28 and up, so only its low four bits
            // survive in the int.
            value |= readUnsignedByte() << 28;
          }
        }
      }
    }
    return value;
  }

  public FileChannel getChannel() {
    return this.randomAccessFile.getChannel();
  }

  @Override
  public void close() {
    try {
      // Closing the file also ends its channel; children are closed after the parent, recursively.
      this.randomAccessFile.close();
    } catch (IOException e) {
    }
    if (this.children != null) {
      for (BinaryDataReader child : this.children) {
        child.close();
      }
    }
  }

  public void addChild(BinaryDataReader child) {
    if (this.children == null) {
      this.children = new ArrayList<BinaryDataReader>();
    }
    this.children.add(child);
  }

  /**
   * Keeps only digits and minus signs and parses what remains, so "v1.2" yields 12 and a string
   * with no digits yields 0. A stray minus, as in "1-2", makes Integer.parseInt throw.
   */
  public static int parseDigits(String str) {
    int size = str.length();
    char[] chars = new char[size];
    int cnt = 0;
    for (int i = 0; i < size; i++) {
      char c = str.charAt(i);
      if ((c >= '0' && c <= '9') || c == '-') {
        chars[cnt++] = c;
      }
    }
    return cnt != 0 ? Integer.parseInt(new String(chars, 0, cnt)) : 0;
  }
}
