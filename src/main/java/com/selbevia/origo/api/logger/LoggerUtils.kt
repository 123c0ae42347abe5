/*
 * Supplies logging helpers for an Android app: a main-thread check, English-locale message
 * formatting, app label lookup, preparing and clearing log directories and files, and building a
 * report of log file paths. Default messages, fallback labels and error-message fragments are not
 * kept as literals; three private decoders produce them at run time from key and table fields that
 * the object initializer sets. The decoders call static helpers found by reflection through
 * ClassCache and store each Method under a fixed int key, so the class load and name decoding
 * happen once per key. The shared counters stateA, stateB, decodeStep and decodeTurn are advanced
 * on most calls, and their parity chooses between code paths.
 */
package com.selbevia.origo.api.logger

import android.content.Context
import android.content.pm.PackageItemInfo
import android.graphics.Color
import android.graphics.PointF
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.shield.runtime.CharDecodeState
import com.shield.runtime.IndexState
import com.shield.runtime.reflect.ClassCache
import java.io.File
import java.lang.reflect.Method
import java.util.Locale

object LoggerUtils {

    /**
     * Byte table that decodeMethodName walks when it builds a reflective method name.
     * initNameTable fills it from the object initializer. Because it is a public JvmField, Java
     * code can replace it, and that changes every later name lookup.
     */
    @JvmField
    var nameTable: ByteArray? = null

    @JvmField
    var nameTableSeed = 0

    /**
     * Key passed to the first-character helper in decodeShortString.
     */
    private var charKey = 0
    /**
     * XORed with a fixed 64-bit constant and truncated to Int before it is added to table indexes
     * in decodeShortString, so only the low 32 bits of that constant affect the index.
     */
    private var tableOffset = 0
    /**
     * Passed to the length helper. After the same XOR it is also added to a length read from a
     * table; the sum is cut to a byte or short, so it wraps instead of overflowing.
     */
    private var valueKey = 0
    /**
     * Source table for decodeChars; each call transforms a copy of it and never writes back to the
     * field.
     */
    private var charTable: CharArray? = null
    /**
     * Read by decodeShortString only when byteTable is null.
     */
    private var shortTable: ShortArray? = null
    private var byteTable: ByteArray? = null
    /**
     * decodeStep and decodeTurn, like stateA and stateB below, stay in 0..127 because each update
     * adds a positive constant and takes % 128. All methods share them, and the parity of a
     * freshly computed sum picks between alternative paths.
     */
    private var decodeStep = 0
    private var decodeTurn = 0
    private var stateB = 0
    private var stateA = 0

    /**
     * Kotlin runs this block once, on first access to the object, so the keys and tables are in
     * place before any helper or decoder runs. The name table is set first because every
     * reflective lookup decodes its method name from it.
     */
    init {
        initNameTable()
        decodeStep = 0
        decodeTurn = 1
        stateB = 0
        stateA = 1
        initTables()
        val i = stateB + 99
        stateA = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Compares the calling thread's Looper with the main Looper. A thread that never prepared a
     * Looper gets null from myLooper and so reports false.
     */
    @JvmStatic
    fun isMainThread(): Boolean {
        val i = stateB + 7
        stateA = i % 128
        if (i % 2 == 0) {
            Looper.myLooper() == Looper.getMainLooper()
            throw NullPointerException()
        }
        val areEqual = Looper.myLooper() == Looper.getMainLooper()
        stateB = (stateA + 41) % 128
        return areEqual
    }

    /**
     * Replaces one decoded marker in the text, then applies args when any are given. A null text
     * is first replaced by a decoded default template. Nothing is cached, so the decoders run on
     * every call.
     */
    @JvmStatic
    fun formatText(text: String?, vararg args: Any?): String {
        val template: String
        // Each of the five decoder arguments is a literal combined with a platform-call result and
        // goes straight into decodeShortString, so changing any term changes the decoded template.
        if (text == null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val shift = (40 - elapsedRealtime.compareTo(0L)).toShort()
            val length = PointF.length(0.0f, 0.0f)
            val mask = (-6 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toByte()
            val seed = -1119802816 - TextUtils.indexOf("", "", 0, 0)
            val lengthSeed = -98 - TextUtils.getTrimmedLength("")
            val offset = TextUtils.getCapsMode("", 0, 0) + 1279181336
            val decoded = arrayOfNulls<Any>(1)
            decodeShortString(shift, mask, seed, lengthSeed, offset, decoded)
            template = (decoded[0] as String).intern()
            stateB = (stateA + 39) % 128
        } else {
            template = text
        }
        // placeholder comes from the char decoder and replacement from the byte/short decoder.
        // Both are interned, so repeated calls share one String instance per distinct value.
        val target = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), "", true, target)
        val placeholder = (target[0] as String).intern()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val shift = (110 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toShort()
        val mask = (4 - MotionEvent.axisFromString("")).toByte()
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val seed = -1119802889 - packedPositionForGroup.compareTo(0L)
        val lengthSeed = (Process.myTid() shr 22) - 98
        val offset = 1279181340 - KeyEvent.normalizeMetaState(0)
        val replacement = arrayOfNulls<Any>(1)
        decodeShortString(shift, mask, seed, lengthSeed, offset, replacement)
        // Replaces every occurrence, case-sensitively. A template without the placeholder passes
        // through unchanged.
        val pattern = template.replace(placeholder, (replacement[0] as String).intern(), false)
        // With no args the pattern is returned without going through String.format. This keeps a
        // literal %% or %s in a plain message as written, instead of collapsing it or failing on a
        // missing argument.
        if (args.isEmpty()) {
            val i = stateA + 77
            stateB = i % 128
            if (i % 2 != 0) {
                7 / 0
            }
            return pattern
        }
        // Locale.ENGLISH fixes number formatting: with pattern "%.1f" and arg 2.5 the result is
        // "2.5", even on a device whose default locale would print "2,5".
        val formatted = String.format(Locale.ENGLISH, pattern, *args)
        val i = stateB + 7
        stateA = i % 128
        if (i % 2 == 0) {
            26 / 0
        }
        return formatted
    }

    /**
     * Resolves the label in three steps. It uses the label string resource when labelRes is a real
     * id (greater than zero), otherwise the non-localized label when that is non-empty, otherwise
     * a decoded fallback. A manifest label written as a literal string leaves labelRes at 0, so
     * the second step answers.
     */
    @JvmStatic
    fun appName(context: Context): String {
        stateB = (stateA + 11) % 128
        val applicationInfo: PackageItemInfo = context.applicationInfo
        val labelRes = applicationInfo.labelRes
        if (labelRes > 0) {
            return context.getString(labelRes)
        }
        if (!TextUtils.isEmpty(applicationInfo.nonLocalizedLabel)) {
            val i = stateA + 55
            stateB = i % 128
            if (i % 2 != 0) {
                applicationInfo.nonLocalizedLabel.toString()
                throw NullPointerException()
            }
            return applicationInfo.nonLocalizedLabel.toString()
        }
        val decoded = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), "", false, decoded)
        return (decoded[0] as String).intern()
    }

    /**
     * Makes sure dir exists as a directory and reports success. An existing directory returns true
     * untouched. An existing non-directory is deleted, and if that deletion fails, false comes
     * back without trying mkdir. Otherwise mkdir decides; it creates only the last path component,
     * so a missing parent yields false.
     */
    @JvmStatic
    fun ensureDirectory(dir: File): Boolean {
        stateB = (stateA + 31) % 128
        if (dir.exists()) {
            stateB = (stateA + 93) % 128
            if (dir.isDirectory) {
                stateA = (stateB + 91) % 128
                return true
            } else if (!dir.delete()) {
                stateA = (stateB + 57) % 128
                return false
            }
        }
        return dir.mkdir()
    }

    /**
     * Clears the way for a regular file at this path but never creates one. Something other than a
     * regular file, such as a directory, is deleted. A failed deletion, for example of a non-empty
     * directory, raises IllegalStateException with the absolute path between two decoded
     * fragments. A missing path or an existing file is left alone.
     */
    @JvmStatic
    fun ensureFile(file: File) {
        val i = stateB + 3
        stateA = i % 128
        if (i % 2 == 0) {
            file.exists()
            throw NullPointerException()
        }
        if (file.exists() && !file.isFile) {
            stateB = (stateA + 27) % 128
            if (!file.delete()) {
                val absolutePath = file.absolutePath
                val builder = StringBuilder(74)
                val prefix = arrayOfNulls<Any>(1)
                decodeChars(intArrayOf(), "", false, prefix)
                builder.append((prefix[0] as String).intern()).append(absolutePath)
                val suffix = arrayOfNulls<Any>(1)
                decodeChars(intArrayOf(), "", true, suffix)
                val message = builder.append((suffix[0] as String).intern()).toString()
                throw IllegalStateException(message)
            }
        }
        val i1 = stateA + 89
        stateB = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Lists the absolute path of every direct entry of the log directory, including subdirectories
     * and without recursion, and attaches mailto. It is Synchronized on the LoggerUtils object
     * and, unlike the other helpers, is not JvmStatic, so Java callers reach it through INSTANCE.
     */
    @Synchronized
    fun createReport(mailto: String?, logFilesPath: String?): Log4oReport {
        val logFiles = File(logFilesPath)
        // A path that is missing or names a plain file returns a fresh report on which neither
        // uris nor mailto is touched.
        if (logFiles.isDirectory) {
            val report = Log4oReport()
            val files = logFiles.listFiles()
            val length = files.size
            var i = 0
            while (i < length) {
                val i1 = stateB + 79
                stateA = i1 % 128
                if (i1 % 2 == 0) {
                    report.uris.add(files[i].absolutePath)
                    i += 95
                    continue
                }
                report.uris.add(files[i].absolutePath)
                i++
            }
            // mailto is assigned after the loop and may be null, since the parameter is nullable.
            report.mailto = mailto
            val i1 = stateB + 53
            stateA = i1 % 128
            if (i1 % 2 != 0) {
                return report
            }
            throw NullPointerException()
        }
        return Log4oReport()
    }

    /**
     * Returns source itself when it is non-null. Only for null does it decode a default, which is
     * interned so every null call yields the same instance.
     */
    @JvmStatic
    fun nonNullOr(source: String?): String {
        val i = stateB + 45
        stateA = i % 128
        if (i % 2 == 0) {
            80 / 0
            if (source != null) {
                return source
            }
        } else if (source != null) {
            return source
        }
        // The decoder arguments are computed only on the null path, so non-null calls skip the
        // decoding work.
        val shift = (KeyEvent.normalizeMetaState(0) + 39).toShort()
        val mask = (-7 - TextUtils.indexOf("", '0', 0, 0)).toByte()
        val seed = -1119802817 - ExpandableListView.getPackedPositionChild(0L)
        val length = PointF.length(0.0f, 0.0f)
        val lengthSeed = -98 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val offset = (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 1279181336
        val decoded = arrayOfNulls<Any>(1)
        decodeShortString(shift, mask, seed, lengthSeed, offset, decoded)
        val result = (decoded[0] as String).intern()
        stateA = (stateB + 63) % 128
        return result
    }

    /**
     * Deletes each direct entry of dir but keeps dir itself. The results of delete are ignored,
     * and File.delete refuses a non-empty directory, so any subdirectory with content survives. A
     * missing path or a plain file is left alone.
     */
    @JvmStatic
    fun clearDirectory(dir: File) {
        val i = stateB + 81
        stateA = i % 128
        if (i % 2 == 0) {
            dir.exists()
            throw NullPointerException()
        }
        if (dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()
            val length = files.size
            var i1 = 0
            while (i1 < length) {
                files[i1].delete()
                i1++
                stateA = (stateB + 45) % 128
            }
        }
    }

    /**
     * Decodes a string from the byte or short table; the length and the
     * first character come from reflectively loaded helpers.
     */
    private fun decodeShortString(shift: Short, mask: Byte, seed: Int, lengthSeed: Int, offset: Int, out: Array<Any?>) {
        // state carries index, count and the previous and current character between this method
        // and the reflective helpers. builder collects the output and is also handed to the
        // first-character helper.
        val state = CharDecodeState()
        val builder = StringBuilder()
        val key = valueKey
        // The length comes from a static helper taking (lengthSeed, valueKey); its class comes
        // from ClassCache.loadClass and its name from decodeMethodName. The Method is stored in
        // ClassCache.methodCache under a fixed key, and the second length lookup below uses the
        // same key, so both sites share one cached Method.
        var length = try {
            val args = arrayOfNulls<Any>(2)
            args[1] = key
            args[0] = lengthSeed
            val methodCache = ClassCache.methodCache
            var method = methodCache[-1906435297]
            if (method == null) {
                val cls = ClassCache.loadClass(
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 19,
                    (Process.myTid() shr 22).toChar(),
                    1606 - TextUtils.indexOf("", '0', 0)
                ) as Class<*>
                val nameSeed: Byte = -1
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(nameSeed, (nameSeed.toInt() and 0x22).toByte(), 0, name)
                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                methodCache[-1906435297] = method
            }
            (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            // Method.invoke wraps a helper's exception in InvocationTargetException. Rethrowing
            // the cause lets callers see the original exception, while other failures, such as a
            // missing method or a bad cast, are rethrown as they are.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        // A length of -1 sets fallback to 1. The length is then read from a table instead, and
        // fallback later moves the start index up by one.
        val fallback: Int = if (length == -1) 1 else 0
        if ((fallback xor 1) == 0) {
            // Builds a transformed copy of byteTable one byte at a time through another cached
            // reflective helper. Whether a table exists after this step decides between the byte
            // and short branches.
            var table = byteTable
            if (table != null) {
                val size = table.size
                val decrypted = ByteArray(size)
                decodeTurn = (decodeStep + 7) % 128
                for (index in 0 until size) {
                    val value = table[index]
                    val byteValue = try {
                        val args = arrayOf<Any?>(value.toInt())
                        val methodCache = ClassCache.methodCache
                        var method = methodCache[-1637325180]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout()
                            method = (ClassCache.loadClass(
                                zoomControlsTimeout.compareTo(0L) + 39,
                                (1 - zoomControlsTimeout1.compareTo(0L)).toChar(),
                                Color.blue(0) + 2073
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            methodCache[-1637325180] = method
                        }
                        (method as Method).invoke(null, *args) as Byte
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    decrypted[index] = byteValue
                }
                table = decrypted
            }
            if (table != null) {
                val source = byteTable
                val offsetKey = tableOffset
                // The index into the byte table comes from the cached length helper, called this
                // time with (offset, tableOffset).
                val tableIndex = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = offsetKey
                    args[0] = offset
                    val methodCache = ClassCache.methodCache
                    var method = methodCache[-1906435297]
                    if (method == null) {
                        val classSize = AndroidCharacter.getMirror('0').code - 29
                        val classKey = (TextUtils.indexOf("", '0') + 1).toChar()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val cls = ClassCache.loadClass(
                            classSize,
                            classKey,
                            1608 - elapsedRealtimeNanos.compareTo(0L)
                        ) as Class<*>
                        val nameSeed: Byte = -1
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(nameSeed, (nameSeed.toInt() and 0x22).toByte(), 0, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        methodCache[-1906435297] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The table byte and valueKey are each XOR-folded, summed and cut to a byte.
                // Folded values 10 and -3 give a length of 7, while a sum of 130 wraps to -126 and
                // leaves the string empty.
                length = ((source!![tableIndex].toLong() xor 0x4637bbac7071743cL).toInt().toByte()
                        + (valueKey.toLong() xor 0x4637bbac7071743cL).toInt()).toByte().toInt()
            } else {
                // Without a byte table, the length is read from shortTable at offset plus the
                // folded tableOffset and cut to a short in the same way.
                length = ((shortTable!![offset + (tableOffset.toLong() xor 0x4637bbac7071743cL).toInt()].toLong()
                        xor 0x4637bbac7071743cL).toInt().toShort()
                        + (valueKey.toLong() xor 0x4637bbac7071743cL).toInt()).toShort().toInt()
            }
        }
        // A length of zero or less skips decoding and yields an empty string.
        if (length > 0) {
            // The loop reads backwards, so this is the highest index it touches. With offset 100,
            // length 5, folded tableOffset 0 and no fallback it starts at 103 and reads 103, 102,
            // 101 and 100.
            state.index = offset + length - 2 + (tableOffset.toLong() xor 0x4637bbac7071743cL).toInt() + fallback
            val builderKey = charKey
            // The first character comes from a third cached helper given (state, seed, charKey,
            // builder). Its return value is cast to StringBuilder, and state.current is appended
            // to it.
            val result = try {
                val args = arrayOfNulls<Any>(4)
                args[3] = builder
                args[2] = builderKey
                args[1] = seed
                args[0] = state
                val methodCache = ClassCache.methodCache
                var method = methodCache[-2114765747]
                if (method == null) {
                    val classSize = MotionEvent.axisFromString("") + 26
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val cls = ClassCache.loadClass(
                        classSize,
                        (59192 - packedPositionForGroup.compareTo(0L)).toChar(),
                        122 - TextUtils.indexOf("", '0')
                    ) as Class<*>
                    val nameSeed: Byte = -1
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(nameSeed, (nameSeed.toInt() and 0x23).toByte(), 0, name)
                    method = cls.getMethod(
                        name[0] as String,
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    )
                    methodCache[-2114765747] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            (result as StringBuilder).append(state.current)
            // previous anchors a running sum: every later character is stored as a delta from the
            // one before it.
            state.previous = state.current
            var table = byteTable
            if (table != null) {
                val turn = decodeStep + 65
                decodeTurn = turn % 128
                val size: Int
                val decrypted: ByteArray
                if (turn % 2 == 0) {
                    size = table.size
                    decrypted = ByteArray(size)
                } else {
                    size = table.size
                    decrypted = ByteArray(size)
                }
                for (index in 0 until size) {
                    decodeStep = (decodeTurn + 81) % 128
                    decrypted[index] = (table[index].toLong() xor 0x4637bbac7071743cL).toInt().toByte()
                }
                decodeStep = (decodeTurn + 1) % 128
                table = decrypted
            }
            // useBytes is 1 exactly when byteTable is non-null, and it picks the byte table over
            // shortTable for every remaining character.
            val useBytes = if (table != null) 1 else 0
            state.count = 1
            // Produces characters 2 through length. Each entry is XOR-folded, shift is added, the
            // sum is cut to the table's width, XORed with mask and added to the previous code. For
            // example, previous 'A' (65), folded value 1, shift 2 and mask 0 give 65 + 3, which is
            // 'D'.
            while (state.count < length) {
                if (useBytes != 0) {
                    // The post-decrement moves down one entry per character, so the table must
                    // hold every entry from the start index down to start minus (length - 2).
                    val value = (byteTable!![state.index--].toLong() xor 0x4637bbac7071743cL).toInt().toByte()
                    state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                } else {
                    val value = (shortTable!![state.index--].toLong() xor 0x4637bbac7071743cL).toInt().toShort()
                    state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                }
                builder.append(state.current)
                state.previous = state.current
                state.count++
            }
        }
        // The result goes out through out[0] instead of a return value; callers cast it to String
        // and intern it.
        out[0] = builder.toString()
    }

    /**
     * Decodes a string from the char table: params holds start, count,
     * subtrahend and rotation; text marks positions decoded differently.
     */
    private fun decodeChars(params: IntArray, text: String?, reverse: Boolean, out: Array<Any?>) {
        // When text is given, it becomes one byte per character using ISO-8859-1. A byte equal to
        // 1 sends its position to one helper, and any other byte sends it to another.
        var bytes: ByteArray? = null
        var turn = decodeTurn
        decodeStep = (turn + 87) % 128
        if (text != null) {
            turn += 109
            decodeStep = turn % 128
            if (turn % 2 != 0) {
                bytes = text.toByteArray(charset("ISO-8859-1"))
                23 / 0
            } else {
                bytes = text.toByteArray(charset("ISO-8859-1"))
            }
        }
        val position = IndexState()
        // params must hold at least four entries. start and count select the slice of the char
        // table, and subtract and rotate drive the final passes.
        val start = params[0]
        val count = params[1]
        val subtract = params[2]
        val rotate = params[3]
        // Each call maps a copy of charTable through a cached single-argument reflective helper;
        // the field is never written.
        var table = charTable
        if (table != null) {
            val size = table.size
            val decoded = CharArray(size)
            for (index in 0 until size) {
                decodeTurn = (decodeStep + 87) % 128
                val value = table[index]
                val charValue = try {
                    val args = arrayOf<Any?>(value.code)
                    val methodCache = ClassCache.methodCache
                    var method = methodCache[1649632893]
                    if (method == null) {
                        method = (ClassCache.loadClass(
                            36 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            (48 - AndroidCharacter.getMirror('0').code).toChar(),
                            1965 - View.MeasureSpec.getSize(0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        methodCache[1649632893] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                decoded[index] = charValue
            }
            table = decoded
        }
        // Copies count characters starting at start; start + count must not exceed the table
        // length, or arraycopy throws.
        var chars = CharArray(count)
        System.arraycopy(table, start, chars, 0, count)
        // Each helper also receives the previous output char (last), so positions must be decoded
        // strictly in order, and bytes must be at least count long.
        if (bytes != null) {
            val step = decodeStep + 63
            decodeTurn = step % 128
            val result: CharArray
            var last: Char
            if (step % 2 == 0) {
                result = CharArray(count)
                position.index = 1
                last = '\u0001'
            } else {
                result = CharArray(count)
                position.index = 0
                last = '\u0000'
            }
            while (true) {
                val index = position.index
                if (index < count) {
                    if (bytes[index].toInt() == 1) {
                        val branch = decodeTurn + 3
                        decodeStep = branch % 128
                        if (branch % 2 != 0) {
                            val value = chars[index]
                            val charValue = try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = last.code
                                args[0] = value.code
                                val methodCache = ClassCache.methodCache
                                var method = methodCache[1746292389]
                                if (method == null) {
                                    val classSize = 18 - KeyEvent.normalizeMetaState(0)
                                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                    val scrollFriction = ViewConfiguration.getScrollFriction()
                                    val cls = ClassCache.loadClass(
                                        classSize,
                                        (packedPositionForGroup.compareTo(0L) + 10994).toChar(),
                                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 954
                                    ) as Class<*>
                                    val nameSeed: Byte = -1
                                    val nameStart = (nameSeed + 4).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(nameSeed, nameStart, (nameStart - 3).toByte().toShort(), name)
                                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    methodCache[1746292389] = method
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            result[index] = charValue
                            throw NullPointerException()
                        }
                        val value = chars[index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = last.code
                            args[0] = value.code
                            val methodCache = ClassCache.methodCache
                            var method = methodCache[1746292389]
                            if (method == null) {
                                val classSize = (ViewConfiguration.getEdgeSlop() shr 16) + 18
                                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                val cls = ClassCache.loadClass(
                                    classSize,
                                    (packedPositionForGroup.compareTo(0L) + 10994).toChar(),
                                    TextUtils.indexOf("", "") + 955
                                ) as Class<*>
                                val nameSeed: Byte = -1
                                val nameStart = (nameSeed + 4).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(nameSeed, nameStart, (nameStart - 3).toByte().toShort(), name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                methodCache[1746292389] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        result[index] = charValue
                    } else {
                        val value = chars[index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = last.code
                            args[0] = value.code
                            val methodCache = ClassCache.methodCache
                            var method = methodCache[2075533981]
                            if (method == null) {
                                val cls = ClassCache.loadClass(
                                    19 - TextUtils.indexOf("", "", 0),
                                    (38775 - View.combineMeasuredStates(0, 0)).toChar(),
                                    1735 - View.MeasureSpec.makeMeasureSpec(0, 0)
                                ) as Class<*>
                                val nameSeed: Byte = -1
                                val nameStart = (-nameSeed).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(nameSeed, nameStart, (nameStart - 1).toByte().toShort(), name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                methodCache[2075533981] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        result[index] = charValue
                    }
                    last = result[position.index]
                    // position.index is advanced only by this reflective call, which receives
                    // position twice. The loop rereads the index each time and stops once it
                    // reaches count; the decoded array then replaces chars.
                    try {
                        val args = arrayOf<Any?>(position, position)
                        val methodCache = ClassCache.methodCache
                        var method = methodCache[-1884380834]
                        if (method == null) {
                            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val cls = ClassCache.loadClass(
                                (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 26,
                                (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 220
                            ) as Class<*>
                            val nameSeed: Byte = -1
                            val nameStart = (nameSeed + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameSeed, nameStart, nameStart.toShort(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache[-1884380834] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    continue
                }
                chars = result
                break
            }
        }
        var cursor: Int
        // Rotates left by rotate: with count 5 and rotate 2, "abcde" becomes "cdeab" as the first
        // two characters move to the end. rotate must not exceed count, or split turns negative
        // and arraycopy throws.
        if (rotate > 0) {
            val copy = CharArray(count)
            cursor = 0
            System.arraycopy(chars, 0, copy, 0, count)
            val split = count - rotate
            System.arraycopy(copy, 0, chars, split, rotate)
            System.arraycopy(copy, rotate, chars, 0, split)
        } else {
            cursor = 0
        }
        // Mirrors the array, so "cdeab" becomes "baedc". It runs after the rotation, and swapping
        // the two passes would give a different result.
        if (reverse) {
            val reversed = CharArray(count)
            while (true) {
                position.index = cursor
                cursor = position.index
                if (cursor >= count) {
                    break
                }
                decodeStep = (decodeTurn + 37) % 128
                reversed[cursor] = chars[count - cursor - 1]
                cursor++
            }
            chars = reversed
        }
        // Lowers every character by params[2], the same value as subtract, so with 1 a "b" becomes
        // "a". Zero or a negative value skips the pass.
        if (subtract > 0) {
            position.index = 0
            while (true) {
                var index = position.index
                if (index >= count) {
                    break
                }
                chars[index] = (chars[index].code - params[2]).toChar()
                index++
                position.index = index
                decodeStep = (decodeTurn + 39) % 128
            }
        }
        out[0] = String(chars)
    }

    /**
     * Builds a reflective method name from the name table.
     */
    private fun decodeMethodName(indexSeed: Byte, valueSeed: Byte, length: Short, out: Array<Any?>) {
        // Emits length*4 + 1 bytes. The first is valueSeed + 65, and each next byte is the
        // previous one minus the next nameTable entry, read from index indexSeed + 5 upward. For
        // indexSeed 0 and length 1 it reads nameTable[5] through nameTable[8] and yields five
        // characters.
        var value = valueSeed + 65
        var index = indexSeed + 4
        val last = length * 4
        val table = nameTable
        val decoded = ByteArray(last + 1)
        var position: Int
        // With no table, the first byte is last minus index instead, and the loop can finish
        // without reading the table only when length is 0.
        if (table == null) {
            position = 0
            value = -index + last
        } else {
            position = 0
        }
        while (true) {
            decoded[position] = value.toByte()
            index++
            if (position == last) {
                // ISO-8859-1 maps each byte to the char with the same code, with negative bytes
                // landing in 128..255, so the name always has exactly last + 1 characters.
                out[0] = String(decoded, Charsets.ISO_8859_1)
                return
            }
            val step = table!![index]
            position++
            value = -step + value
        }
    }

    /**
     * Loads the keys and the char and byte tables that both decoders read; calling it again
     * restores these initial values.
     */
    @JvmStatic
    internal fun initTables() {
        tableOffset = -1011856940
        byteTable = byteArrayOf()
        valueKey = 1886483549
        charKey = 852468242
        charTable = charArrayOf()
    }

    /**
     * Sets the table and seed used for method-name decoding. It has to run before any reflective
     * lookup, and init guarantees this by calling it first.
     */
    @JvmStatic
    internal fun initNameTable() {
        nameTable = byteArrayOf()
        nameTableSeed = 99
    }
}
