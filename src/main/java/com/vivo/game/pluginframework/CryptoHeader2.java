/*
 * Builds and parses a version-2 header for an encrypted entry. toBytes lays out, in order: a
 * length field; a CRC32 checksum; the version; the type; a length-prefixed UTF-8 key token; the
 * key version; and the encryption type. It then fills in the checksum over everything after it,
 * appends the body, and caches the result as the raw entry. parseBody checks the version and reads
 * the key token, key version and encryption type back from offsets counted the same way.
 */
package com.vivo.game.pluginframework;

import com.vivo.security.protocol.exception.CryptoEntryParseException;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public class CryptoHeader2 extends CryptoEntry {
    public static final int HEADER_VERSION = 2;
    public int type = 202;

    public CryptoHeader2() {
    }

    public CryptoHeader2(byte[] entry, boolean needParse) {
        super(entry, needParse);
    }

    public CryptoHeader2(byte[] entry) {
        super(entry);
    }

    public CryptoHeader2(boolean parseBody) {
        super(parseBody);
    }

    public int getHeaderType() {
        return this.type;
    }

    @Override
    public void parseBody() {
        // The value read is compared against getVersion, so only version-2 headers are accepted.
        int headerLength = readHeaderType();
        if (headerLength != getVersion()) {
            throw new CryptoEntryParseException("Unsupported version of:" + headerLength + " for this Header + " + String.valueOf(CryptoHeader2.class));
        }
        byte[] header = getHeader();
        byte[] lengthb = new byte[1];
        // Offset 14 follows the 2-byte length, 8-byte checksum, 2-byte version and 2-byte type
        // written by toBytes, and holds the key token's byte length.
        System.arraycopy(header, 14, lengthb, 0, 1);
        Integer lengthSign2 = ByteCodec.bytesToInt(lengthb);
        byte[] keyToken = new byte[lengthSign2.intValue()];
        System.arraycopy(header, 15, keyToken, 0, lengthSign2.intValue());
        try {
            setKeyToken(new String(keyToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For a 5-byte key token, the key version sits at offsets 20 and 21 and the encryption
        // type at offset 22.
        int oFset = 15 + lengthSign2.intValue();
        byte[] keyVersion = new byte[2];
        System.arraycopy(header, oFset, keyVersion, 0, 2);
        setKeyVersion(ByteCodec.bytesToInt(keyVersion));
        byte[] encryptType = new byte[1];
        System.arraycopy(header, oFset + 2, encryptType, 0, 1);
        setEncryptType(ByteCodec.bytesToInt(encryptType));
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public byte[] toBytes() {
        // Once an entry has been built or supplied, it is returned as is, so later changes to the
        // fields do not affect the output.
        if (getRawEntry() != null) {
            return getRawEntry();
        }
        if (!StringChecks.isNotEmpty(getKeyToken())) {
            throw new IllegalArgumentException("keyToken must have value");
        }
        byte[] type2 = ByteCodec.intToBytes(this.type);
        byte[] version = ByteCodec.shortToBytes((short) getVersion());
        String keyToken = getKeyToken();
        byte[] keyTokenb = new byte[0];
        try {
            keyTokenb = keyToken.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The token's byte length is written into a single byte by a narrowing cast.
        byte[] lengthb = {(byte) keyTokenb.length};
        byte[] encryptKeyVersion = ByteCodec.shortToBytes((short) getKeyVersion());
        byte[] encryptType = {(byte) getEncryptType()};
        // With the 2-byte version array, a 5-byte token gives 2+2+8+2+1+5+2+1 = 23 bytes: version,
        // length field, checksum, type, token length, token, key version and encryption type.
        int headerLength = version.length + 2 + 8 + 2 + lengthb.length + keyTokenb.length + encryptKeyVersion.length + encryptType.length;
        byte[] headerTemp = new byte[headerLength];
        System.arraycopy(ByteCodec.shortToBytes((short) headerLength), 0, headerTemp, 0, 2);
        // Bytes 2 to 9 stay empty here for the checksum, which is filled in after the rest of the
        // header is written.
        System.arraycopy(version, 0, headerTemp, 2 + 8, 2);
        System.arraycopy(type2, 0, headerTemp, 2 + 8 + 2, 2);
        System.arraycopy(lengthb, 0, headerTemp, 2 + 8 + 2 + 2, 1);
        System.arraycopy(keyTokenb, 0, headerTemp, 2 + 8 + 2 + 2 + 1, keyTokenb.length);
        System.arraycopy(encryptKeyVersion, 0, headerTemp, 2 + 8 + 2 + 2 + 1 + keyTokenb.length, 2);
        System.arraycopy(encryptType, 0, headerTemp, 2 + 8 + 2 + 2 + 1 + keyTokenb.length + 2, 1);
        // The checksum covers everything from offset 10 to the end of the header, that is, every
        // field after the length and the checksum itself.
        byte[] sign = new byte[(headerTemp.length - 8 - 2)];
        System.arraycopy(headerTemp, 2 + 8, sign, 0, headerTemp.length - 2 - 8);
        CRC32 crc32 = new CRC32();
        crc32.update(sign);
        // The CRC value goes into the reserved bytes 2 to 9.
        System.arraycopy(ByteCodec.longToBytes(crc32.getValue()), 0, headerTemp, 2, 8);
        // setHeader receives only the header, before the body is appended.
        setHeader(headerTemp);
        byte[] bodyBytes = getBody();
        if (bodyBytes != null) {
            byte[] temp = new byte[(headerTemp.length + bodyBytes.length)];
            System.arraycopy(headerTemp, 0, temp, 0, headerTemp.length);
            System.arraycopy(bodyBytes, 0, temp, headerTemp.length, bodyBytes.length);
            headerTemp = temp;
        }
        // Caching the full entry means the next toBytes call returns these same bytes.
        setRawEntry(headerTemp);
        return headerTemp;
    }
}
