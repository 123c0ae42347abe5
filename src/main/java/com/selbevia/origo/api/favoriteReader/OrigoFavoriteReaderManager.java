/*
 * Keeps a list of favorite readers as one JSON array in secured storage, and ranks nearby readers
 * with favorites first. Each method that changes the list reads the whole list through
 * getFavoriteReaders, edits it in memory, serializes it with Gson and writes it back under a
 * storage key built at run time by decodeKeyed. removeAllFavoriteReaders deletes that key instead.
 * Log text, error messages, the storage key and its default value are all produced by decodeKeyed
 * or decodeIndexed, which find helper methods by reflection and cache them. One shared instance
 * and the reader connection controller live in static fields, and the static initializer must fill
 * the decoding tables before any string is decoded.
 */
package com.selbevia.origo.api.favoriteReader;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.strings.decoder.IndexedDecoderState;
import com.strings.decoder.KeyedDecoderState;
import com.strings.decoder.reflect.ReflectionCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.favoriteReader.model.OrigoFavoriteReader;
import com.selbevia.origo.api.sds.OrigoSecuredDataStorage;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;

public class OrigoFavoriteReaderManager {
    /**
     * Byte table that decodeName reads as successive deltas. It is filled by initCipherBytes in
     * the static initializer.
     */
    public static byte[] cipherBytes = null;
    public static int seedValue;
    /**
     * Character table that decodeIndexed indexes. When it is non-null, each entry is first passed
     * through a reflected method, and the mapped copy is used instead of this array.
     */
    private static char[] cipherChars;
    /**
     * Chooses the character-array source in decodeIndexed. It is tested only after useBytes, so it
     * matters only when useBytes is false.
     */
    private static boolean useChars;
    /**
     * Connection controller used to list nearby readers. It is set lazily by getInstance, and
     * again by getPrioritizedNearByReaders if it is still null.
     */
    private static OrigoReaderConnectionController readerController;
    /**
     * Character table that decodeKeyed reads at start + position. Every caller's start plus length
     * must stay within its bounds, or the read throws ArrayIndexOutOfBoundsException.
     */
    private static char[] dataChars;
    /**
     * Passed to the reflected mixing method in decodeKeyed together with each character's value,
     * its position and the caller's key.
     */
    private static long seedLong;
    /**
     * Passed to a reflected method in decodeIndexed. That method's int result is the delta applied
     * to every table entry that is read.
     */
    private static int shiftKey;
    /**
     * Chooses the byte source in decodeIndexed. It is tested first, so when it is true the char
     * and code-array branches are never reached.
     */
    private static boolean useBytes;
    /**
     * Shared instance created on the first getInstance call and returned by every later call.
     */
    private static OrigoFavoriteReaderManager instance;
    /**
     * Counters that the decode methods reassign mod 128. They start at 0 and 1 and only have
     * positive amounts added, so they stay in 0..127.
     */
    private static int decoderState;
    private static int decoderStep;
    /**
     * Package-visible counters that most methods reassign mod 128. In several methods the parity
     * of the new value picks which branch runs.
     */
    static int flowState;
    static int flowStep;
    private final Logger logger = OrigoLogger.getLoggerFactory().getLogger(OrigoFavoriteReaderManager.class.getSimpleName());
    /**
     * Set once per instance in the constructor from a decodeIndexed result, then interned.
     */
    private final String label;

    static {
        // initCipherBytes runs first so that decodeName has its byte table, and initKeys then sets
        // the tables and flags that both decoders read. Both must finish before getInstance or any
        // decoding method runs.
        initCipherBytes();
        decoderState = 0;
        decoderStep = 1;
        flowState = 0;
        flowStep = 1;
        initKeys();
        Gravity.getAbsoluteGravity(0, 0);
        ViewConfiguration.getScrollBarSize();
        View.resolveSize(0, 0);
        // With flowStep set to 1 just above, this yields (1 + 13) % 128 = 14.
        flowState = (flowStep + 13) % 128;
    }

    public OrigoFavoriteReaderManager() {
        // A complex value of 0 gives a fraction of 0.0, so its sign is 0 and the index passed on
        // is 127.
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int index = 127 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        Object[] result = new Object[1];
        // decodeIndexed returns nothing; it writes the decoded string into the single slot of
        // result, which is read back on the next line.
        decodeIndexed(null, null, index, "", result);
        label = ((String) result[0]).intern();
    }

    /**
     * Creates the instance lazily. It fetches the reader connection controller only once, right
     * after the first instance is built, so getPrioritizedNearByReaders usually finds it already
     * set.
     */
    public static OrigoFavoriteReaderManager getInstance() {
        flowState = (flowStep + 9) % 128;
        if (instance == null) {
            instance = new OrigoFavoriteReaderManager();
            readerController = OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
            flowStep = (flowState + 13) % 128;
        }
        return instance;
    }

    /**
     * Adds a reader to the stored favorites; it must run off the main thread because it reads and
     * writes secured storage. Validation happens first: an empty address throws
     * IllegalArgumentException. A duplicate throws IllegalStateException; for example, adding
     * "AA:BB" when "aa:bb" is stored fails, because the check ignores case. Otherwise the reader
     * is appended at the end and the whole list is written back.
     */
    @WorkerThread
    public void addFavoriteReader(@NonNull OrigoFavoriteReader favoriteReader) {
        // Each decode argument is a fixed number offset by a framework value. For example,
        // Color.alpha(0) is 0, so logKey is 0.
        int logStart = KeyEvent.keyCodeFromString("");
        char logKey = (char) Color.alpha(0);
        int logLength = 20 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] logMessage = new Object[1];
        decodeKeyed(logStart, logKey, logLength, logMessage);
        // Logs the reader's address as the single message argument. readerAddress must not be
        // null, since isEmpty is called on it later.
        this.logger.debug(((String) logMessage[0]).intern(), favoriteReader.readerAddress);
        if (!isEligibleToAddToFavoriteList(favoriteReader)) {
            flowState = (flowStep + 55) % 128;
            // isEligibleToAddToFavoriteList returns false only for an empty address, so whenever
            // this line is reached the test is true and the exception below is thrown.
            if (favoriteReader.readerAddress.isEmpty()) {
                int index = 127 - KeyEvent.normalizeMetaState(0);
                Object[] objArr = new Object[1];
                decodeIndexed(null, null, index, "", objArr);
                String message = ((String) objArr[0]).intern();
                throw new IllegalArgumentException(message);
            }
        }
        // The list is reloaded from storage on each call, so the duplicate check and the append
        // below work on the stored state, not on any cached copy.
        List<OrigoFavoriteReader> favoriteReaders = getFavoriteReaders();
        // The isEmpty test skips the scan when nothing is stored. The scan itself compares
        // addresses ignoring case.
        if (!favoriteReaders.isEmpty() && isReaderInFavoriteList(favoriteReaders, favoriteReader.readerAddress)) {
            int start = 19 - TextUtils.indexOf("", '0');
            float maxVolume = AudioTrack.getMaxVolume();
            char key = (char) (14331 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            int length = View.MeasureSpec.getMode(0) + 41;
            Object[] objArr3 = new Object[1];
            decodeKeyed(start, key, length, objArr3);
            String message = ((String) objArr3[0]).intern();
            throw new IllegalStateException(message);
        }
        // The new reader goes at the end, so favorites keep the order in which they were added.
        favoriteReaders.add(favoriteReader);
        String json = new Gson().toJson(favoriteReaders);
        int keyStart = (ViewConfiguration.getTouchSlop() >> 8) + 61;
        char keyChar = (char) View.MeasureSpec.getMode(0);
        int keyLength = 16 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] objArr4 = new Object[1];
        decodeKeyed(keyStart, keyChar, keyLength, objArr4);
        // Replaces the stored JSON with the full updated list. The key is decoded on every call
        // rather than kept in a field.
        OrigoSecuredDataStorage.putString(((String) objArr4[0]).intern(), json);
        flowStep = (flowState + 69) % 128;
    }

    /**
     * Returns false only when the address is empty and true otherwise. A null reader or a null
     * address throws NullPointerException at readerAddress.isEmpty().
     */
    public boolean isEligibleToAddToFavoriteList(@NonNull OrigoFavoriteReader favoriteReader) {
        int index = TextUtils.getCapsMode("", 0, 0) + 127;
        Object[] logMessage = new Object[1];
        decodeIndexed(null, null, index, "", logMessage);
        this.logger.debug(((String) logMessage[0]).intern(), favoriteReader.readerAddress);
        if (favoriteReader.readerAddress.isEmpty()) {
            flowStep = (flowState + 31) % 128;
            return false;
        }
        flowState = (flowStep + 25) % 128;
        return true;
    }

    /**
     * Removes one reader from the stored favorites, off the main thread. Matching uses
     * List.remove(Object), so it goes through the model's equals rather than the case-insensitive
     * address test used when adding. Only the first equal entry is removed. An empty list, or a
     * reader with no equal entry, ends in IllegalStateException.
     */
    @WorkerThread
    public void removeFavoriteReader(@NonNull OrigoFavoriteReader favoriteReader) {
        flowState = (flowStep + 79) % 128;
        int logStart = 78 - Color.red(0);
        char logKey = (char) (21926 - (ViewConfiguration.getJumpTapTimeout() >> 16));
        int logLength = TextUtils.getTrimmedLength("") + 23;
        Object[] logMessage = new Object[1];
        decodeKeyed(logStart, logKey, logLength, logMessage);
        this.logger.debug(((String) logMessage[0]).intern(), favoriteReader.readerAddress);
        List<OrigoFavoriteReader> favoriteReaders = getFavoriteReaders();
        if (!favoriteReaders.isEmpty()) {
            flowState = (flowStep + 109) % 128;
            // remove returns false when no element is equal. Control then falls through past the
            // empty-list branch to the throw at the end.
            if (favoriteReaders.remove(favoriteReader)) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                // A scroll friction above zero has sign 1, which makes the start index 101.
                int removedStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 100;
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                char removedKey = (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int removedLength = 31 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                Object[] removedMessage = new Object[1];
                decodeKeyed(removedStart, removedKey, removedLength, removedMessage);
                this.logger.debug(((String) removedMessage[0]).intern());
                // The shortened list is serialized and replaces the stored value under the same
                // key that getFavoriteReaders reads.
                String json = new Gson().toJson(favoriteReaders);
                int keyStart = TextUtils.lastIndexOf("", '0', 0) + 62;
                char keyChar = (char) TextUtils.getOffsetAfter("", 0);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int keyLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 16;
                Object[] objArr2 = new Object[1];
                decodeKeyed(keyStart, keyChar, keyLength, objArr2);
                OrigoSecuredDataStorage.putString(((String) objArr2[0]).intern(), json);
                flowStep = (flowState + 7) % 128;
                return;
            }
        }
        // Reached when the stored list is empty or holds no entry equal to the argument.
        int index = (ViewConfiguration.getTouchSlop() >> 8) + 127;
        Object[] objArr3 = new Object[1];
        decodeIndexed(null, null, index, "", objArr3);
        String message = ((String) objArr3[0]).intern();
        throw new IllegalStateException(message);
    }

    /**
     * Deletes the storage entry instead of writing an empty array. A later getFavoriteReaders call
     * then receives the decoded default value from storage.
     */
    @WorkerThread
    public void removeAllFavoriteReaders() {
        flowState = (flowStep + 125) % 128;
        int keyStart = Color.alpha(0) + 61;
        char keyChar = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int keyLength = TextUtils.indexOf("", '0', 0, 0) + 18;
        Object[] objArr = new Object[1];
        decodeKeyed(keyStart, keyChar, keyLength, objArr);
        OrigoSecuredDataStorage.removeData(((String) objArr[0]).intern());
        flowStep = (flowState + 105) % 128;
    }

    /**
     * Reads the stored JSON, or the decoded default when nothing is stored, and parses it with
     * Gson. The returned list is changed in place by add, remove and update, so it must be a
     * mutable list; Gson's default for a List type is an ArrayList.
     */
    @WorkerThread
    public List<OrigoFavoriteReader> getFavoriteReaders() {
        int keyStart = android.os.Process.getGidForName("") + 62;
        char keyChar = (char) (-1 - MotionEvent.axisFromString(""));
        int keyLength = ExpandableListView.getPackedPositionChild(0L) + 18;
        Object[] objArr = new Object[1];
        decodeKeyed(keyStart, keyChar, keyLength, objArr);
        String key = ((String) objArr[0]).intern();
        int defaultIndex = View.MeasureSpec.getMode(0) + 127;
        Object[] defaultValue = new Object[1];
        decodeIndexed(null, null, defaultIndex, "", defaultValue);
        String string = OrigoSecuredDataStorage.getString(key, ((String) defaultValue[0]).intern());
        // The anonymous TypeToken subclass keeps the full List type at run time, so Gson builds
        // model objects for the elements rather than generic maps.
        List<OrigoFavoriteReader> list = new Gson().fromJson(string, new TypeToken<List<OrigoFavoriteReader>>() {
        }.getType());
        int step = flowStep + 81;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return list;
    }

    /**
     * Lists the readers that the connection controller reports and sorts them in place, favorites
     * first and then by signal strength. The same list object is returned.
     */
    @WorkerThread
    public List<OrigoReader> getPrioritizedNearByReaders() {
        int step = flowStep + 23;
        int state = step % 128;
        flowState = state;
        if (step % 2 != 0) {
            throw null;
        }
        // The controller is fetched again here in case getInstance ran before a controller was
        // available.
        if (readerController == null) {
            state += 39;
            flowStep = state % 128;
            readerController = OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
            flowState = (flowStep + 27) % 128;
        }
        OrigoReaderConnectionController controller = readerController;
        // Throws NullPointerException if the controller is still null after the second fetch.
        Objects.requireNonNull(controller);
        List<OrigoReader> listReaders = controller.listReaders();
        // Sorting happens in place, so listReaders must return a mutable list; Collections.sort on
        // an unmodifiable list throws UnsupportedOperationException.
        sortReaders(listReaders);
        return listReaders;
    }

    /**
     * Does a linear scan that compares addresses ignoring case, so "AA:BB" matches a stored
     * "aa:bb". A null readerAddress never matches, because equalsIgnoreCase(null) is false. A
     * stored entry with a null address throws NullPointerException.
     */
    public boolean isReaderInFavoriteList(List<OrigoFavoriteReader> favoriteReaders, String readerAddress) {
        for (OrigoFavoriteReader origoFavoriteReader : favoriteReaders) {
            flowStep = (flowState + 33) % 128;
            if (origoFavoriteReader.readerAddress.equalsIgnoreCase(readerAddress)) {
                flowStep = (flowState + 117) % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Collections.sort is stable, so readers that the comparator treats as equal keep the order
     * listReaders gave them.
     */
    private static void sortReaders(List<OrigoReader> list) {
        flowState = (flowStep + 17) % 128;
        Collections.sort(list, ReaderComparator.INSTANCE);
        int step = flowState + 69;
        flowStep = step % 128;
        if (step % 2 == 0) {
            int unused = 24 / 0;
        }
    }

    // Favorites first, then by descending signal strength.
    static int compareReaders(OrigoReader first, OrigoReader second) {
        // Worked cases. A favorite at rssi -80 against a non-favorite at -40 returns -1, so the
        // favorite goes first. Two non-favorites at -50 and -70 give Integer.compare(-70, -50) =
        // -1, so the stronger one goes first. Two favorites reach the rssi comparison as well.
        int state = (flowStep + 9) % 128;
        flowState = state;
        boolean firstFavorite = first.isFavorite;
        if (firstFavorite) {
            state += 61;
            flowStep = state % 128;
            if (state % 2 == 0) {
                boolean secondFavorite = second.isFavorite;
                int unused = 82 / 0;
                if (!secondFavorite) {
                    return -1;
                }
            } else if (!second.isFavorite) {
                return -1;
            }
        }
        // Covers a non-favorite first reader against a favorite second one. When both flags are
        // equal, control falls through to the signal comparison.
        if (!firstFavorite && second.isFavorite) {
            return 1;
        }
        // The arguments are swapped (second, then first) so that a larger rssi sorts earlier.
        return Integer.compare(second.rssi(), first.rssi());
    }

    /**
     * Replaces a stored favorite in place with the given object and writes the list back. The
     * labelled blocks route the failures. An empty list breaks out of emptyList and ends in the
     * final IllegalStateException. A reader with no equal entry breaks out of notFound and ends in
     * the IllegalStateException just after it. Both parity branches do the same work and differ
     * only in how the log message index is computed.
     */
    @WorkerThread
    public void updateFavoriteReader(@NonNull OrigoFavoriteReader favoriteReader) {
        int step = flowStep + 69;
        flowState = step % 128;
        emptyList:
        {
            List<OrigoFavoriteReader> favoriteReaders;
            if (step % 2 != 0) {
                int index = TextUtils.getOffsetBefore("", 0) * 64;
                Object[] logMessage = new Object[1];
                decodeIndexed(null, null, index, "", logMessage);
                this.logger.debug(((String) logMessage[0]).intern(), favoriteReader.readerAddress);
                // Loads the current list from storage, as in the other methods that change the
                // list.
                favoriteReaders = getFavoriteReaders();
                if (favoriteReaders.isEmpty()) {
                    break emptyList;
                }
            } else {
                int index = 127 - TextUtils.getOffsetBefore("", 0);
                Object[] logMessage = new Object[1];
                decodeIndexed(null, null, index, "", logMessage);
                this.logger.debug(((String) logMessage[0]).intern(), favoriteReader.readerAddress);
                favoriteReaders = getFavoriteReaders();
                if (favoriteReaders.isEmpty()) {
                    break emptyList;
                }
            }
            int indexStep = flowState + 51;
            flowStep = indexStep % 128;
            notFound:
            {
                int indexOf;
                if (indexStep % 2 == 0) {
                    // indexOf uses the model's equals and returns the first equal position, or -1,
                    // which is logged before it is tested.
                    indexOf = favoriteReaders.indexOf(favoriteReader);
                    long packedPosition = ExpandableListView.getPackedPositionForChild(1, 1);
                    int index = 6365 >>> (packedPosition < 1L ? -1 : packedPosition == 1L ? 0 : 1);
                    Object[] logMessage = new Object[1];
                    decodeIndexed(null, null, index, "", logMessage);
                    this.logger.debug(((String) logMessage[0]).intern(), Integer.valueOf(indexOf));
                    if (indexOf == -1) {
                        break notFound;
                    }
                } else {
                    indexOf = favoriteReaders.indexOf(favoriteReader);
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    int index = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 128;
                    Object[] logMessage = new Object[1];
                    decodeIndexed(null, null, index, "", logMessage);
                    this.logger.debug(((String) logMessage[0]).intern(), Integer.valueOf(indexOf));
                    if (indexOf == -1) {
                        break notFound;
                    }
                }
                // set keeps the entry at its old position, so updating a reader does not change
                // the favorites' order.
                favoriteReaders.set(indexOf, favoriteReader);
                String json = new Gson().toJson(favoriteReaders);
                int keyStart = 61 - KeyEvent.keyCodeFromString("");
                float minVolume = AudioTrack.getMinVolume();
                char keyChar = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                int keyLength = 17 - (android.os.Process.myPid() >> 22);
                Object[] objArr2 = new Object[1];
                decodeKeyed(keyStart, keyChar, keyLength, objArr2);
                // Writes the updated list back under the storage key, which decodeKeyed builds on
                // every call.
                OrigoSecuredDataStorage.putString(((String) objArr2[0]).intern(), json);
                flowStep = (flowState + 25) % 128;
                return;
            }
            // Reached only by breaking out of notFound, that is, when no stored entry equals the
            // argument.
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int index = 127 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
            Object[] objArr = new Object[1];
            decodeIndexed(null, null, index, "", objArr);
            String message = ((String) objArr[0]).intern();
            throw new IllegalStateException(message);
        }
        // Reached only by breaking out of emptyList, when the stored list is empty.
        int index = Color.red(0) + 127;
        Object[] objArr = new Object[1];
        decodeIndexed(null, null, index, "", objArr);
        String message = ((String) objArr[0]).intern();
        throw new IllegalStateException(message);
    }

    // Decodes a protected string from a character, index or byte source through the cipher table.
    private static void decodeIndexed(String text, int[] codes, int offset, String data, Object[] out) {
        try {
            // The data string is converted to bytes only when it is non-null. The byte branch
            // below reads these bytes.
            byte[] dataBytes = (byte[]) (data != null ? data.getBytes("") : data);
            Object textChars;
            if (text != null) {
                textChars = text.toCharArray();
                decoderStep = (decoderState + 99) % 128;
            } else {
                textChars = text;
            }
            char[] chars = (char[]) textChars;
            IndexedDecoderState state = new IndexedDecoderState();
            char[] table = cipherChars;
            // Builds a mapped copy of the character table by passing each entry through a
            // reflected method. The static table is left unchanged, and this mapping is redone on
            // every call.
            if (table != null) {
                int length = table.length;
                char[] mapped = new char[length];
                for (int i = 0; i < length; i++) {
                    char c = table[i];
                    char charValue;
                    try {
                        Object[] args = {(int) c};
                        Map<Integer, Object> methodCache = ReflectionCache.methodCache;
                        // The Method object is cached under a fixed integer key. Only the first
                        // call resolves the class through ReflectionCache.loadClass and the method
                        // name through decodeName; later calls reuse the cached Method.
                        Object method = methodCache.get(-370963572);
                        if (method == null) {
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            Class owner = (Class) ReflectionCache.loadClass(20
                                    - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                    (char) (19152 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                                    1131 - (ViewConfiguration.getEdgeSlop() >> 16));
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            decodeName((byte) 25, zero, (byte) zero, name);
                            method = owner.getMethod((String) name[0], int.class);
                            methodCache.put(-370963572, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mapped[i] = charValue;
                }
                table = mapped;
            }
            // shiftKey is turned into the delta by a reflected method; every character produced
            // below is offset by this delta.
            int shift = shiftKey;
            int delta;
            try {
                Object[] args = {shift};
                Map<Integer, Object> methodCache = ReflectionCache.methodCache;
                Object method = methodCache.get(1633302059);
                if (method == null) {
                    int classStart = TextUtils.getCapsMode("", 0, 0) + 43;
                    char classKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class owner = (Class) ReflectionCache.loadClass(classStart, classKey,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1488);
                    byte zero = (byte) 0;
                    Object[] name = new Object[1];
                    decodeName((byte) 24, zero, (byte) zero, name);
                    method = owner.getMethod((String) name[0], int.class);
                    methodCache.put(1633302059, method);
                }
                delta = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The source branches are tried in order: bytes, then chars, then the code array.
            // initKeys sets both flags to true, so the byte branch is the one taken while those
            // values hold.
            if (useBytes) {
                char[] decoded = new char[state.length = dataBytes.length];
                state.position = 0;
                while (true) {
                    int position = state.position;
                    int end = state.length;
                    if (position < end) {
                        decoderState = (decoderStep + 1) % 128;
                        end--;
                        // Reads the source from the end, so the output is reversed. For a length
                        // of 3, position 0 reads dataBytes[2]. Bytes are signed, so the table
                        // index is the byte value in -128..127 plus offset.
                        decoded[position] = (char) (table[dataBytes[end - position] + offset] - delta);
                        try {
                            // This loop never increments position itself. The reflected method
                            // receives the state object and must advance state.position, or the
                            // loop does not end.
                            Object[] args = {state, state};
                            Map<Integer, Object> methodCache = ReflectionCache.methodCache;
                            Object method = methodCache.get(-315904645);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getFadingEdgeLength() >> 16) + 36,
                                        (char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                        1965 - TextUtils.indexOf("", "", 0))).getMethod("", Object.class, Object.class);
                                methodCache.put(-315904645, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    out[0] = new String(decoded);
                    return;
                }
            }
            if (useChars) {
                decoderStep = (decoderState + 73) % 128;
                char[] decoded = new char[state.length = chars.length];
                state.position = 0;
                while (true) {
                    int position = state.position;
                    int end = state.length;
                    if (position < end) {
                        end--;
                        // In the char branch, offset is subtracted from the character code instead
                        // of added, and the same reversed order and delta are used.
                        decoded[position] = (char) (table[chars[end - position] - offset] - delta);
                        try {
                            Object[] args = {state, state};
                            Map<Integer, Object> methodCache = ReflectionCache.methodCache;
                            Object method = methodCache.get(-315904645);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(TextUtils.indexOf("", "", 0) + 36,
                                        (char) (KeyEvent.getMaxKeyCode() >> 16), TextUtils.indexOf("", "") + 1965))
                                        .getMethod("", Object.class, Object.class);
                                methodCache.put(-315904645, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    out[0] = new String(decoded);
                    return;
                }
            }
            // The code-array branch keeps its own position counter, and the loop writes that
            // counter back into the state on each pass.
            int position = 0;
            char[] decoded = new char[state.length = codes.length];
            while (true) {
                state.position = position;
                position = state.position;
                int end = state.length;
                if (position >= end) {
                    break;
                }
                int step = decoderState + 11;
                decoderStep = step % 128;
                if (step % 2 == 0) {
                    decoded[position] = (char) (table[codes[end % position] >> offset] + delta);
                    continue;
                }
                end--;
                // Same reversed read as the char branch. The entry at length - 1 - position, minus
                // offset, selects the table entry, and the delta is then subtracted.
                decoded[position] = (char) (table[codes[end - position] - offset] - delta);
                position++;
            }
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            // Lets checked exceptions from getBytes or from reflection escape unchanged, even
            // though the method declares none.
            throw rethrow(thrown);
        }
    }

    // Decodes a protected string from the keyed character table.
    private static void decodeKeyed(int start, char key, int length, Object[] out) {
        try {
            // Holds the loop position. The reflected advance method at the end of each pass
            // updates it rather than the loop body.
            KeyedDecoderState state = new KeyedDecoderState();
            // One long is kept per output character; a negative length throws
            // NegativeArraySizeException here.
            long[] values = new long[length];
            state.position = 0;
            while (true) {
                int position = state.position;
                if (position < length) {
                    // Characters are read at start + position, so the caller's start and length
                    // select a slice of the shared table.
                    char c = dataChars[start + position];
                    Map<Integer, Object> methodCache;
                    Long value;
                    try {
                        // Each character is passed as an int to a reflected method that returns a
                        // Long, and that value feeds the mixing step.
                        Object[] args = {(int) c};
                        methodCache = ReflectionCache.methodCache;
                        Object method = methodCache.get(2064651273);
                        if (method == null) {
                            int classStart = 54 - TextUtils.indexOf("", '0', 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class owner = (Class) ReflectionCache.loadClass(classStart,
                                    (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
                                    TextUtils.getOffsetAfter("", 0) + 482);
                            byte zero = (byte) 0;
                            byte zeroByte = (byte) zero;
                            Object[] name = new Object[1];
                            decodeName(zero, zeroByte, (byte) zeroByte, name);
                            method = owner.getMethod((String) name[0], int.class);
                            methodCache.put(2064651273, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                        value.longValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long index = state.position;
                    long seed = seedLong;
                    long mixed;
                    try {
                        // The mixing method takes (long, long, long, int): the character's value,
                        // its position, seedLong and the caller's key. Each output character
                        // therefore depends on where it sits in the string.
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = index;
                        args[0] = value;
                        Object method = methodCache.get(-1386265620);
                        if (method == null) {
                            Class owner = (Class) ReflectionCache.loadClass(Drawable.resolveOpacity(0, 0) + 19,
                                    (char) ((ViewConfiguration.getTapTimeout() >> 16) + 35703),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 202);
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            decodeName((byte) 55, zero, (byte) zero, name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = owner.getMethod(methodName, parameterTypes);
                            methodCache.put(-1386265620, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    values[position] = mixed;
                    // Advances state.position through a reflected method. The loop only moves on
                    // because this call changes the shared state object.
                    try {
                        Object[] args = {state, state};
                        Object method = methodCache.get(-1618118462);
                        if (method == null) {
                            int classStart = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 19;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class owner = (Class) ReflectionCache.loadClass(classStart,
                                    (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 51224),
                                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1009);
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            decodeName((byte) 51, zero, (byte) zero, name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            methodCache.put(-1618118462, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decoderState = (decoderStep + 93) % 128;
                    continue;
                }
                // The second pass narrows each mixed long to a char, keeping the low 16 bits. For
                // example, 65601 (0x10041) becomes 65 (0x41).
                char[] decoded = new char[length];
                state.position = 0;
                while (true) {
                    int current = state.position;
                    if (current < length) {
                        decoded[current] = (char) (int) values[current];
                        try {
                            Object[] args = {state, state};
                            Map<Integer, Object> methodCache = ReflectionCache.methodCache;
                            Object method = methodCache.get(-1618118462);
                            if (method == null) {
                                Class owner = (Class) ReflectionCache.loadClass(KeyEvent.getDeadChar(0, 0) + 19,
                                        (char) (51224 - MotionEvent.axisFromString("")),
                                        TextUtils.lastIndexOf("", '0', 0, 0) + 1009);
                                byte zero = (byte) 0;
                                Object[] name = new Object[1];
                                decodeName((byte) 51, zero, (byte) zero, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                methodCache.put(-1618118462, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // The decoded string is built from the narrowed characters and handed back
                    // through out[0].
                    String text = new String(decoded);
                    decoderState = (decoderStep + 97) % 128;
                    out[0] = text;
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds a reflective member name from the running sum of the cipher bytes.
    private static void decodeName(byte base, byte halfLength, short index, Object[] out) {
        // The first byte is 122 minus base, so base 25 gives 97. Later bytes are running sums.
        int value = 122 - base;
        // Every shown caller passes index 0, so reading would start at source position 4.
        int position = 4 - index * 3;
        // The result holds last + 1 bytes. Every shown caller passes halfLength 0, so last is 0
        // and the loop stores one byte and returns before it reads the source table.
        int last = halfLength * 2;
        byte[] source = cipherBytes;
        byte[] result = new byte[last + 1];
        int i;
        // With a null table, the start position and first value are shifted; with a table, both
        // stay as computed above.
        if (source == null) {
            position++;
            value = last + value;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            result[i] = (byte) value;
            int next = i + 1;
            if (i == last) {
                // String(byte[], int hibyte) makes each char (hibyte << 8) | (b & 0xff); with
                // hibyte 0, each byte becomes a char from 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            // Each later byte is the previous byte plus the next signed delta from the table. The
            // sum wraps when it is narrowed to a byte.
            byte delta = source[position];
            position++;
            value += delta;
            i = next;
        }
    }

    /**
     * Sets the constants and tables that decodeIndexed and decodeKeyed read. It is called once
     * from the static initializer, after initCipherBytes.
     */
    static void initKeys() {
        shiftKey = 486989619;
        useChars = true;
        cipherChars = new char[]{};
        useBytes = true;
        dataChars = new char[]{};
        seedLong = -8849117714496414758L;
    }

    /**
     * Sets the byte table that decodeName reads; the static initializer calls it before initKeys.
     */
    static void initCipherBytes() {
        cipherBytes = new byte[]{};
        seedValue = 170;
    }

    /**
     * Advances flowState and returns compareReaders' result for the same pair of readers.
     */
    static int compareReadersChecked(OrigoReader first, OrigoReader second) {
        int step = flowStep + 107;
        flowState = step % 128;
        if (step % 2 != 0) {
            compareReaders(first, second);
            throw null;
        }
        return compareReaders(first, second);
    }

    /**
     * The cast to T is erased at run time, so the original Throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type lets callers write throw rethrow(x), so the
     * compiler treats that path as ending there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
