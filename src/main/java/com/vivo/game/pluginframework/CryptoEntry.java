/*
 * Parses and holds an encrypted entry made of a header and a body. The raw-bytes constructor reads
 * a two-byte header length from the start of the entry and splits the entry into header and body.
 * It then checks the header's CRC32 unless verification is turned off, and finally calls the
 * subclass's parseBody. Encrypt type, key version and key token are plain fields that callers or
 * subclasses fill in.
 */
package com.vivo.game.pluginframework;

import com.vivo.security.protocol.exception.CryptoEntryParseException;

import java.util.Arrays;
import java.util.zip.CRC32;

public abstract class CryptoEntry implements CryptoEntryApi {
    /**
     * Defaults to true, and the no-argument constructor keeps that value; when false, verifyHeader
     * passes without looking at the header.
     */
    public boolean needVerifyHeader = true;
    public int encryptType;
    public int keyVersion;
    public String keyToken;

    public byte[] body;
    public byte[] rawEntry;
    public byte[] header;

    public CryptoEntry() {
    }

    public CryptoEntry(boolean verifyHeader) {
        this.needVerifyHeader = verifyHeader;
    }

    public CryptoEntry(byte[] rawEntry) {
        this(rawEntry, true);
    }

    public CryptoEntry(byte[] rawEntry, boolean verifyHeader) {
        if (rawEntry == null || rawEntry.length == 0) {
            throw new IllegalArgumentException("Entry body must not be empty");
        }
        // These fields are set before parseEntry runs, so a subclass's parseBody can see them. The
        // subclass's own field initializers have not yet run at this point.
        this.rawEntry = rawEntry;
        this.needVerifyHeader = verifyHeader;
        parseEntry();
    }

    @Override
    public int getEncryptType() {
        return encryptType;
    }

    @Override
    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    @Override
    public String getKeyToken() {
        return keyToken;
    }

    @Override
    public void setKeyToken(String token) {
        keyToken = token;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    @Override
    public byte[] getHeader() {
        return header;
    }

    @Override
    public int getKeyVersion() {
        return keyVersion;
    }

    @Override
    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    @Override
    public boolean verifyHeader() {
        if (!needVerifyHeader) {
            return true;
        }
        if (header == null) {
            throw new CryptoEntryParseException("The haeder bytes must not be empty");
        }
        // In this header layout, bytes 0-1 hold the length, bytes 2-9 hold the checksum, and bytes
        // 10 onward are the data that the checksum covers.
        int dataOffset = 10;
        if (header.length < dataOffset) {
            throw new CryptoEntryParseException("Illegal header length:" + header.length);
        }
        byte[] checkBytes = new byte[8];
        // A header shorter than 10 bytes is rejected above, so this length is never negative.
        byte[] dataBytes = new byte[header.length - dataOffset];
        System.arraycopy(header, 2, checkBytes, 0, 8);
        System.arraycopy(header, 10, dataBytes, 0, header.length - dataOffset);
        // The eight stored bytes are decoded with ByteCodec.bytesToLong and compared with the
        // CRC32 of the data bytes. A CRC32 value always lies between 0 and 2^32-1.
        long recoverCRC = ByteCodec.bytesToLong(checkBytes);
        CRC32 crc32Calculator = new CRC32();
        crc32Calculator.update(dataBytes);
        long dataCRC = crc32Calculator.getValue();
        // A checksum mismatch throws IllegalArgumentException, unlike the structural checks above,
        // which throw CryptoEntryParseException.
        if (recoverCRC != dataCRC) {
            throw new IllegalArgumentException("头数据校验不成功，头部校验和为：" + recoverCRC + ",计算校验和为：" + dataCRC);
        }
        return true;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public byte[] getRawEntry() {
        return rawEntry;
    }

    @Override
    public Entry toEntry() {
        return new EntryWrapper(this);
    }

    @Override
    public void setPayload(byte[] payload) {
        this.body = payload;
    }

    @Override
    public byte[] getPayload() {
        return body;
    }

    @Override
    public void setBody(byte[] encryptBytes) {
        this.body = encryptBytes;
    }

    public void setRawEntry(byte[] rawEntry) {
        this.rawEntry = rawEntry;
    }

    public int parseHeaderLength() {
        byte[] arr = new byte[2];
        // An entry shorter than two bytes makes this copy throw ArrayIndexOutOfBoundsException.
        System.arraycopy(rawEntry, 0, arr, 0, 2);
        int length = ByteCodec.bytesToInt(arr);
        // A zero or negative length is rejected, and so is one that runs past the end of rawEntry.
        // A length equal to the entry length is allowed and means the entry has no body.
        if (length <= 0) {
            throw new CryptoEntryParseException("Illegal header length:" + length);
        } else if (rawEntry.length < length) {
            throw new CryptoEntryParseException("Header length great than entry length,entry length:" + rawEntry.length + ",header length:" + length);
        }
        return length;
    }

    public void parseEntry() {
        int headerLength = parseHeaderLength();

        /**
         * 拆分data到plain data和encrypt data
         */
        if (rawEntry.length > headerLength) {
            header = new byte[headerLength];
            System.arraycopy(rawEntry, 0, header, 0, headerLength);

            body = new byte[rawEntry.length-headerLength];
            System.arraycopy(rawEntry, headerLength, body, 0, rawEntry.length - headerLength);
        } else {
            // When the whole entry is header, body keeps its previous value (null on a fresh
            // entry), and header is the same array as rawEntry rather than a copy.
            header = rawEntry;
        }

        //验证头部的数据
        verifyHeader();
        //解析data的数据
        parseBody();
    }

    /**
     * 由子类解析 body
     */
    public abstract void parseBody();

    public int readHeaderType() {
        byte[] arr = new byte[2];
        // Reads the first two bytes after the checksum, so rawEntry must be at least 12 bytes
        // long.
        System.arraycopy(rawEntry, 10, arr, 0, 2);
        return ByteCodec.bytesToInt(arr);
    }

    @Override
    public String toString() {
        // Leaves out header and rawEntry and prints the body as decimal bytes.
        return "AbstractCryptoEntry{" +
                "needVerifyHeader=" + needVerifyHeader +
                ", encryptType=" + encryptType +
                ", keyVersion=" + keyVersion +
                ", keyToken='" + keyToken + '\'' +
                ", body=" + Arrays.toString(body) +
                '}';
    }
}
