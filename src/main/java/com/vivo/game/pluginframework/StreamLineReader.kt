/*
 * Reads one line per call from an InputStream in the given charset. It pulls single bytes into a
 * 32-byte buffer and decodes them with a reused CharsetDecoder into a 32-char buffer, and filled
 * chars spill into a shared StringBuilder. All buffers are shared singleton state, so readLine is
 * synchronized and each exit path must leave them reset. No byte past the line's newline is read,
 * so the stream stays at the start of the next line.
 */
package com.vivo.game.pluginframework

import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder

object StreamLineReader {

    private const val BUFFER_SIZE = 32

    private val byteBacking = ByteArray(BUFFER_SIZE)

    private val charBacking = CharArray(BUFFER_SIZE)

    /**
     * True when a single 0x0A byte decodes to '\n', as in UTF-8. Decoding then waits for a newline
     * byte or a full buffer instead of running after every byte.
     */
    private var newlineIsSingleByte = false

    private var decoder: CharsetDecoder? = null

    private val byteBuf = ByteBuffer.wrap(byteBacking)

    private val charBuf = CharBuffer.wrap(charBacking)

    private val builder = StringBuilder()

    /**
     * Run on every error path, and after a new decoder is probed, so that the next call starts
     * with no partial line.
     */
    private fun resetState() {
        decoder!!.reset()
        byteBuf.position(0)
        builder.setLength(0)
    }

    /**
     * setLength cuts the builder back to 32 chars so that trimToSize can release the capacity a
     * long line grew.
     */
    private fun trimBuilder() {
        builder.setLength(BUFFER_SIZE)
        builder.trimToSize()
    }

    @Synchronized
    @Throws(IOException::class)
    fun readLine(inputStream: InputStream, charset: Charset): String? {
        var backedPosition = 0 //记录缓存池已写入的字节位置
        var position = 0 //记录当前已解码的字符位置
        //decoder是一个字节解码为字符的解码器，为了避免不必要的重复创建，虽然decoder是static对象，
        //但是每次调用readLine，都会根据传入的charset，对相同编码的decoder进行复用。
        decoder?.let {
            if (it.charset() != charset) {
                initDecoder(charset)
            }
        } ?: initDecoder(charset)

        while (true) {
            //从InputStream首个开始单个字节的读
            val byte = try {
                inputStream.read()
            } catch (e: IOException) {
                resetState()
                throw e
            }
            //-1代表流已经读完了
            if (byte == -1) {
                //没有读到任何数据时返回null
                if (builder.isEmpty() && backedPosition == 0 && position == 0) {
                    return null
                }
                // Flushes bytes the decoder still holds with endOfInput set. A truncated multibyte
                // sequence at end of stream then throws CharacterCodingException.
                position = decodeRemaining(backedPosition, position)
                break
            }
            //把读取的单字节放到缓存池BUFFER_SIZE
            byteBacking[backedPosition++] = byte.toByte()
            //byte == '\n'说明读取的byte就是一个换行符
            //backedPosition == BUFFER_SIZE代表已经读到了BUFFER_SIZE个字节，进行一次解码
            //换行符不能直接按单字节解码时，每读一个字节都要解码一次
            if (byte != '\n'.toInt() && backedPosition != BUFFER_SIZE && newlineIsSingleByte) continue
            //每次把backedPosition作为边境继续往后读
            byteBuf.limit(backedPosition)
            charBuf.position(position)
            val newPosition = decodeChars(false)
            //判断单行结束的时机，由于解码的是字符，因此不足BUFFER_SIZE的场景，还是需要知道当前结尾是什么字符
            if (newPosition > 0 && charBacking[newPosition - 1] == '\n') {
                //读到单行字符串时，需要把byteBuf即ByteBuffer的position重新设置为0
                byteBuf.position(0)
                position = newPosition
                break
            }
            //把尚未解码的数据依旧保留下来，然后把ByteBuffer的position移动到最后面往下接着写。
            backedPosition = compactByteBuffer()
            position = newPosition
        }
        //判断单行数据的结尾是不是一个换行或者还有回车换行
        if (position > 0 && charBacking[position - 1] == '\n') {
            // Example: the chars "ab\r\n" leave position 4, then 3, then 2, giving "ab". A '\r'
            // without a following '\n' is kept.
            position-- //去除换行符
            if (position > 0 && charBacking[position - 1] == '\r') {
                position-- //去除回车
            }
        }
        if (builder.isEmpty()) {
            return String(charBacking, 0, position)
        }
        //Builder不为空，说明之前溢出的字符已经写入Builder，需要把剩余的字符append到Builder中，最后Builder重置
        builder.append(charBacking, 0, position)
        val result = builder.toString()
        if (builder.length > BUFFER_SIZE) {
            trimBuilder()
        }
        builder.setLength(0)
        return result
    }

    /**
     * Returns how many chars are now in charBacking. On overflow with 32 chars, 31 go to the
     * builder, the 32nd moves to index 0, and decoding resumes at position 1.
     */
    @Throws(CharacterCodingException::class)
    private fun decodeChars(endOfInput: Boolean): Int {
        while (true) {
            //解码，参数endOfInput在处理最后一部分字节数据时传入true，decoder内部会处理这些可能没解码完全的数据，如果有问题，直接抛异常
            val decode = decoder!!.decode(byteBuf, charBuf, endOfInput)
            // A decoder from newDecoder reports malformed or unmappable input as an error result,
            // so state is reset before throwing.
            if (decode.isError) {
                resetState()
                decode.throwException()
            }
            val position = charBuf.position()
            if (!decode.isOverflow) return position
            //CharBuffer已写满：最后一个字符先保留下来，它可能是'\r'，需要和后面的'\n'一起判断
            val size = position - 1
            //将前面的size个字符先写到builder中
            builder.append(charBacking, 0, size)
            //最后一个字符写回到charBacking的开头
            charBuf.position(0)
            charBuf.limit(BUFFER_SIZE)
            charBuf.put(charBacking[size])
        }
    }

    /**
     * compact()方法将所有未读的数据拷贝到Buffer起始处，然后将position设到最后一个未读元素正后面，
     * limit属性被置为capacity。
     * 这样就可以保证在下一次读取数据时，尚未读的数据不会被覆盖。
     * 返回保留下来的字节数，并把position重新设置为0。
     */
    private fun compactByteBuffer(): Int {
        byteBuf.compact()
        val position = byteBuf.position()
        byteBuf.position(0)
        return position
    }

    /**
     * 把剩下的数据全部解码，然后重置decoder
     */
    @Throws(CharacterCodingException::class)
    private fun decodeRemaining(backedPosition: Int, position: Int): Int {
        byteBuf.limit(backedPosition)
        charBuf.position(position)
        val decodeChars = decodeChars(true)
        decoder!!.reset()
        byteBuf.position(0)
        return decodeChars
    }

    /**
     * Probes the charset by decoding one 0x0A byte. The probe's leftover char is harmless because
     * readLine sets charBuf's position before each decode.
     */
    private fun initDecoder(charset: Charset) {
        decoder = charset.newDecoder()
        byteBuf.clear()
        charBuf.clear()
        byteBuf.put('\n'.toByte())
        byteBuf.flip()
        decoder!!.decode(byteBuf, charBuf, false)

        //检测单个'\n'字节是否能直接解码为'\n'字符
        newlineIsSingleByte = charBuf.position() == 1 && charBuf[0] == '\n'

        resetState()
    }
}
