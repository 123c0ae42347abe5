/*
 * Builds the payload of an unlock statistics event as thirteen key/value entries in a fixed order,
 * and supplies a one-entry counters map. Each key is a string produced at runtime by one of two
 * private decoders, decodeBlock or decodeChars, while each value comes from the Reader, endpoint
 * info, authentication info and flag given to the constructor. The decoders read static tables
 * prepared in the static initializer and call helper methods that they look up by reflection and
 * keep in ReflectionLoader.methodCache. decodeLiteral builds the names used in those lookups from
 * keyBytes. The decoders also step the static cursor counters between calls.
 */
package com.selbevia.origo.statistics.ble;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.selbevia.origo.api.OrigoAdditionalMetadata;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.statistics.StatisticsEvent;
import com.selbevia.origo.statistics.StatisticsEventBase;
import com.selbevia.origo.statistics.metrics.reader.ReaderMetrics;
import com.selbevia.origo.util.AddressFormatter;
import com.stringdecoder.core.BlockCipherState;
import com.stringdecoder.core.CharCipherState;
import com.stringdecoder.core.reflect.ReflectionLoader;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Final event class fixed to EventType.UNLOCK by its constructor; it has no instance fields, and
 * all the state it keeps is static and shared by every event.
 */
public final class UnlockStatisticsEvent extends StatisticsEventBase {
   /**
    * Byte table that decodeLiteral walks to build reflective method names; its length and its
    * element at index 3 also feed the name seeds in decodeBlock and decodeChars, so replacing it
    * changes every later lookup that misses the cache.
    */
   public static byte[] keyBytes = null;
   public static int keySeed;
   /**
    * Running counters kept in 0..127 by adding a constant and taking the remainder; the parity of
    * each sum picks one of two branches in the decoders and in getCounters.
    */
   private static int cursor;
   private static int nextCursor;
   private static int stateCounter;
   private static int stateIndex;
   /**
    * Int table that decodeBlock passes word by word through a reflective int-to-int helper to form
    * its round keys; the round loop reads entries 0 to 17 of the result.
    */
   private static int[] keyWords;
   /**
    * Char table that decodeChars decodes in full on every call before taking the slice named by
    * its input block.
    */
   private static char[] encodedChars;

   static {
      // initKeys runs first so keyBytes is assigned before any decoder can read it; the counters
      // and tables are then set to their starting values.
      initKeys();
      cursor = 0;
      nextCursor = 1;
      stateCounter = 0;
      stateIndex = 1;
      keyWords = new int[]{};
      encodedChars = new char[]{};
   }

   /**
    * reader and authenticationInfo may be null because buildEntries checks them, but info must not
    * be, since buildEntries calls info.getSeosId() without a check.
    */
   public UnlockStatisticsEvent(UnlockEventType type, Reader reader, List<String> list, OrigoEndpointInfo info,
         AuthenticationInfo authenticationInfo, boolean flag) {
      super(StatisticsEvent.EventType.UNLOCK, buildEntries(type, reader, list, info, authenticationInfo, flag));
   }

   /**
    * Slots are filled in order from 0 to 12, each with an interned decoded key and a value; with a
    * null reader the value falls back to 0 for rssi, an empty string for scan data, reader type
    * and name, Integer 0 for the address and 0L for the three timings.
    */
   private static Map.Entry[] buildEntries(UnlockEventType type, Reader reader, List<String> list,
         OrigoEndpointInfo info, AuthenticationInfo authenticationInfo, boolean flag) {
      Map.Entry[] entries = new Map.Entry[13];
      int[] typeBlock = {};
      // getDoubleTapTimeout() >> 16 is 0 for any timeout below 65536 ms, so the length is 12; the
      // length is the number of chars decodeBlock keeps from its output.
      int typeLength = 12 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
      Object[] typeOut = new Object[1];
      decodeBlock(typeBlock, typeLength, typeOut);
      // intern() returns the canonical instance, so the same key from different events is one
      // shared String object.
      String typeKey = ((String) typeOut[0]).intern();
      String typeName = type.name();
      entries[0] = new AbstractMap.SimpleEntry<>(typeKey, typeName);
      int[] rssiBlock = {};
      Object[] rssiOut = new Object[1];
      // reverse is true here, so decodeChars reverses the slice after any rotation and before the
      // shift.
      decodeChars(rssiBlock, "", true, rssiOut);
      String rssiKey = ((String) rssiOut[0]).intern();
      Integer rssi = reader != null ? reader.rssi() : 0;
      entries[1] = new AbstractMap.SimpleEntry<>(rssiKey, rssi);
      int[] scanBlock = {};
      String empty = "";
      int scanLength = 10 - TextUtils.indexOf("", "", 0, 0);
      Object[] scanOut = new Object[1];
      decodeBlock(scanBlock, scanLength, scanOut);
      String scanKey = ((String) scanOut[0]).intern();
      // Value is the hex string of the reader's optional scan-response bytes; with no reader it is
      // the empty string held in empty.
      String scanResponse = reader != null ? OrigoAdditionalMetadata.bytesToHexString(reader.getOptionalScanResponseData()) : "";
      entries[2] = new AbstractMap.SimpleEntry<>(scanKey, scanResponse);
      int[] addressBlock = {};
      long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
      long zeroTime = 0L;
      Object[] addressOut = new Object[1];
      // The length is 6 minus the sign of the elapsed CPU time: 5 when the time is positive, 6
      // when it is zero and 7 when it is negative.
      decodeBlock(addressBlock, 6 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), addressOut);
      String addressKey = ((String) addressOut[0]).intern();
      // The value is the formatted address only when both the reader and its address are present;
      // otherwise it is a boxed Integer 0, so this entry's value is not always of one type.
      Object address = reader != null && reader.address() != null ? AddressFormatter.format(reader.address())
            : Integer.valueOf(0);
      entries[3] = new AbstractMap.SimpleEntry<>(addressKey, address);
      int[] listBlock = {};
      Object[] listOut = new Object[1];
      decodeChars(listBlock, "", false, listOut);
      String listKey = ((String) listOut[0]).intern();
      // SimpleEntry stores the caller's list reference, and nothing in this method copies it.
      entries[4] = new AbstractMap.SimpleEntry<>(listKey, list);
      int[] seosBlock = {};
      Object[] seosOut = new Object[1];
      decodeChars(seosBlock, "", false, seosOut);
      String seosKey = ((String) seosOut[0]).intern();
      String seosId = info.getSeosId();
      entries[5] = new AbstractMap.SimpleEntry<>(seosKey, seosId);
      int[] discoveryBlock = {};
      Object[] discoveryOut = new Object[1];
      decodeChars(discoveryBlock, "", true, discoveryOut);
      String discoveryKey = ((String) discoveryOut[0]).intern();
      // The three timings at slots 6 to 8 come from ReaderMetrics for the given reader and are
      // boxed Longs, 0L when there is no reader.
      Long discoveryTime = reader != null ? ReaderMetrics.getDiscoveryTime(reader) : 0L;
      entries[6] = new AbstractMap.SimpleEntry<>(discoveryKey, discoveryTime);
      int[] connectionBlock = {};
      Object[] connectionOut = new Object[1];
      decodeChars(connectionBlock, "", false, connectionOut);
      String connectionKey = ((String) connectionOut[0]).intern();
      Long connectionTime = reader != null ? ReaderMetrics.getConnectionTime(reader) : 0L;
      entries[7] = new AbstractMap.SimpleEntry<>(connectionKey, connectionTime);
      int[] transactionBlock = {};
      Object[] transactionOut = new Object[1];
      decodeChars(transactionBlock, "", true, transactionOut);
      String transactionKey = ((String) transactionOut[0]).intern();
      Long transactionTime = reader != null ? ReaderMetrics.getTransactionTime(reader) : zeroTime;
      entries[8] = new AbstractMap.SimpleEntry<>(transactionKey, transactionTime);
      int[] readerTypeBlock = {};
      Object[] readerTypeOut = new Object[1];
      decodeChars(readerTypeBlock, "", false, readerTypeOut);
      String readerTypeKey = ((String) readerTypeOut[0]).intern();
      String readerType = reader != null ? ReaderMetrics.getReaderType(reader) : "";
      entries[9] = new AbstractMap.SimpleEntry<>(readerTypeKey, readerType);
      int[] nameBlock = {};
      Object[] nameOut = new Object[1];
      decodeChars(nameBlock, "", true, nameOut);
      String nameKey = ((String) nameOut[0]).intern();
      String readerName = reader != null ? reader.getName() : "";
      entries[10] = new AbstractMap.SimpleEntry<>(nameKey, readerName);
      int[] authenticationBlock = {};
      // TextUtils.indexOf on an empty string finds no '0' and returns -1, so the length is 28 + 1
      // = 29.
      int authenticationLength = 28 - TextUtils.indexOf("", '0', 0);
      Object[] authenticationOut = new Object[1];
      decodeBlock(authenticationBlock, authenticationLength, authenticationOut);
      String authenticationKey = ((String) authenticationOut[0]).intern();
      // With a null authenticationInfo the value is the same empty string used for missing scan
      // data.
      String authentication = authenticationInfo != null ? ReaderMetrics.describe(authenticationInfo) : empty;
      entries[11] = new AbstractMap.SimpleEntry<>(authenticationKey, authentication);
      int[] flagBlock = {};
      // myPid() >> 22 is 0 for any pid below 4194304, so the length is 15.
      int flagLength = 15 - (android.os.Process.myPid() >> 22);
      Object[] flagOut = new Object[1];
      decodeBlock(flagBlock, flagLength, flagOut);
      String flagKey = ((String) flagOut[0]).intern();
      // Autoboxed so the last entry holds a Boolean object like the other boxed values.
      Boolean flagValue = flag;
      entries[12] = new AbstractMap.SimpleEntry<>(flagKey, flagValue);
      return entries;
   }

   /**
    * Returns an immutable single-entry map whose value is Integer 1; the parity of stateCounter +
    * 5 picks the key length, 81 (Color.blue(1) is 1, times 81) when even or 23 (Color.blue(0) is
    * 0, plus 23) when odd; with stateCounter at its starting 0 the sum is 5, which is odd, so 23
    * is used.
    */
   @Override
   public final Map<String, Number> getCounters() {
      int state = stateCounter + 5;
      stateIndex = state % 128;
      int parity = state % 2;
      int[] block = {};
      Object decoded;
      if (parity == 0) {
         int length = Color.blue(1) * 81;
         Object[] out = new Object[1];
         decodeBlock(block, length, out);
         decoded = out[0];
      } else {
         int length = Color.blue(0) + 23;
         Object[] out = new Object[1];
         decodeBlock(block, length, out);
         decoded = out[0];
      }
      // Collections.singletonMap rejects put and remove, so callers cannot add counters to the
      // returned map.
      Map map = Collections.singletonMap(((String) decoded).intern(), 1);
      stateIndex = (stateCounter + 31) % 128;
      return map;
   }

   // Decodes a string from packed int blocks with a 16-round Feistel cipher; round functions are loaded reflectively.
   private static void decodeBlock(int[] input, int length, Object[] outObject) {
      try {
         BlockCipherState state = new BlockCipherState();
         char[] block = new char[4];
         // Two chars of output per input int, so the length passed in must not exceed input.length
         // * 2 or the final String constructor goes past the array.
         char[] output = new char[input.length * 2];
         int[] keys = keyWords;
         // When keyWords is set, each word goes through the reflective helper cached under
         // -2086103546; the parity of cursor + 39 picks whether the walk starts at index 1 or 0.
         if (keys != null) {
            int step = cursor + 39;
            nextCursor = step % 128;
            int[] decodedKeys;
            int i;
            int count;
            if (step % 2 == 0) {
               count = keys.length;
               decodedKeys = new int[count];
               i = 1;
            } else {
               count = keys.length;
               decodedKeys = new int[count];
               i = 0;
            }
            while (i < count) {
               int turn = cursor + 69;
               nextCursor = turn % 128;
               if (turn % 2 == 0) {
                  int word = keys[i];
                  int value;
                  try {
                     Object[] args = {word};
                     // On a cache miss the class comes from ReflectionLoader.loadClass with three
                     // computed arguments and the method name from decodeLiteral, and the Method
                     // is stored so later calls skip the lookup; with getMinVolume() at 0.0f and
                     // indexOf("", '0') at -1 this call site passes 19 and char 60485.
                     Map<Integer, Object> cache = ReflectionLoader.methodCache;
                     Object method = cache.get(-2086103546);
                     if (method == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        Class loaded = (Class) ReflectionLoader.loadClass(19
                              - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                              (char) (60484 - TextUtils.indexOf("", '0')),
                              1217 - TextUtils.indexOf("", "", 0, 0));
                        byte zero = (byte) 0;
                        byte seed = zero;
                        Object[] name = new Object[1];
                        decodeLiteral(zero, seed, seed, name);
                        method = loaded.getMethod((String) name[0], int.class);
                        cache.put(-2086103546, method);
                     }
                     // invoke receives a null target, so the helper must be static; its Integer
                     // result is unboxed into the decoded key array.
                     value = (Integer) ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                     // Reflection wraps the helper's own exception in InvocationTargetException;
                     // rethrowing the cause when there is one lets that original exception reach
                     // the caller, as every reflective call in this class does.
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  decodedKeys[i] = value;
               } else {
                  int word = keys[i];
                  int value;
                  try {
                     Object[] args = {word};
                     Map<Integer, Object> cache = ReflectionLoader.methodCache;
                     Object method = cache.get(-2086103546);
                     if (method == null) {
                        int classId = 19 - TextUtils.indexOf("", "", 0);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class loaded = (Class) ReflectionLoader.loadClass(classId,
                              (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 60484),
                              TextUtils.getTrimmedLength("") + 1217);
                        byte zero = (byte) 0;
                        byte seed = zero;
                        Object[] name = new Object[1];
                        decodeLiteral(zero, seed, seed, name);
                        method = loaded.getMethod((String) name[0], int.class);
                        cache.put(-2086103546, method);
                     }
                     value = (Integer) ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  decodedKeys[i] = value;
                  i++;
               }
            }
            nextCursor = (cursor + 31) % 128;
            keys = decodedKeys;
         }
         int keyCount = keys.length;
         int[] roundKeys = new int[keyCount];
         // keyWords is decoded a second, independent time here, and that result fills roundKeys at
         // the arraycopy.
         int[] sourceKeys = keyWords;
         if (sourceKeys != null) {
            int sourceCount = sourceKeys.length;
            int[] decodedSource = new int[sourceCount];
            for (int j = 0; j < sourceCount; j++) {
               int word = sourceKeys[j];
               int value;
               try {
                  Object[] args = {word};
                  Map<Integer, Object> cache = ReflectionLoader.methodCache;
                  Object method = cache.get(-2086103546);
                  if (method == null) {
                     // getPressedStateDuration() >> 16 and getEdgeSlop() >> 16 are 0 for ordinary
                     // values, and getOffsetBefore("", 0) is 0, giving 19, char 60485 and 1217.
                     Class loaded = (Class) ReflectionLoader.loadClass(19 - (ViewConfiguration.getPressedStateDuration() >> 16),
                           (char) (60485 - TextUtils.getOffsetBefore("", 0)),
                           (ViewConfiguration.getEdgeSlop() >> 16) + 1217);
                     byte zero = (byte) 0;
                     byte seed = zero;
                     Object[] name = new Object[1];
                     decodeLiteral(zero, seed, seed, name);
                     method = loaded.getMethod((String) name[0], int.class);
                     cache.put(-2086103546, method);
                  }
                  value = (Integer) ((Method) method).invoke(null, args);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               decodedSource[j] = value;
            }
            sourceKeys = decodedSource;
         }
         // Both arrays come from keyWords, so sourceKeys holds at least keyCount entries for the
         // copy.
         System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
         // The block loop reads state.index on each pass but does not advance it itself; the local
         // index++ below changes only the local copy, and moving on depends on the reflective call
         // that follows each block.
         state.index = 0;
         while (true) {
            int index = state.index;
            if (index < input.length) {
               nextCursor = (cursor + 61) % 128;
               // Each block takes the pair input[index] and input[index + 1], so the index must
               // leave room for both.
               int first = input[index];
               char high = block[0] = (char) (first >> 16);
               char low = block[1] = (char) first;
               char nextHigh = block[2] = (char) (input[index + 1] >> 16);
               index++;
               char nextLow = block[3] = (char) input[index];
               // Rebuilding from the two 16-bit halves gives back the original int: 0x12345678
               // splits into 0x1234 and 0x5678, and (0x1234 << 16) + 0x5678 is 0x12345678 again.
               state.left = (high << 16) + low;
               state.right = (nextHigh << 16) + nextLow;
               // reverseKeys is called on roundKeys once before the rounds and once more after the
               // final step, bracketing the work on each block.
               BlockCipherState.reverseKeys(roundKeys);
               // In each round left is XORed in place with roundKeys[round] and passed through
               // roundFunction, and the reflective helper turns the state and that mixed value
               // into the new right while the old right becomes left.
               for (int round = 0; round < 16; round++) {
                  int mixed = BlockCipherState.roundFunction(state.left ^= roundKeys[round]);
                  int value;
                  try {
                     Object[] args = new Object[4];
                     args[3] = state;
                     args[2] = state;
                     args[1] = mixed;
                     args[0] = state;
                     Map<Integer, Object> cache = ReflectionLoader.methodCache;
                     Object method = cache.get(216353138);
                     if (method == null) {
                        Class loaded = (Class) ReflectionLoader.loadClass((ViewConfiguration.getWindowTouchSlop() >> 8) + 43,
                              (char) (AndroidCharacter.getMirror('0') - 48),
                              1489 - (ViewConfiguration.getScrollBarSize() >> 8));
                        // The name seed is taken from keyBytes.length, so the helper found here
                        // depends on the size of that table.
                        byte seed = (byte) keyBytes.length;
                        Object[] name = new Object[1];
                        decodeLiteral((byte) 0, seed, (byte) (seed - 4), name);
                        method = loaded.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                        cache.put(216353138, method);
                     }
                     value = (Integer) ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  state.left = state.right;
                  state.right = value;
               }
               int left = state.left;
               int right = state.right;
               // The last step XORs left with roundKeys[16] into right and right with
               // roundKeys[17] into left, crossing the halves, so roundKeys needs at least 18
               // entries.
               int newRight = left ^ roundKeys[16];
               state.right = newRight;
               int newLeft = right ^ roundKeys[17];
               state.left = newLeft;
               // The halves are split back into chars with the high half first, matching the order
               // in which they were read.
               block[0] = (char) (newLeft >>> 16);
               block[1] = (char) newLeft;
               block[2] = (char) (newRight >>> 16);
               block[3] = (char) newRight;
               BlockCipherState.reverseKeys(roundKeys);
               // Four chars are written starting at state.index * 2, so a block at index 0 fills 0
               // to 3 and one at index 2 fills 4 to 7.
               int position = state.index;
               output[position * 2] = block[0];
               output[position * 2 + 1] = block[1];
               output[position * 2 + 2] = block[2];
               output[position * 2 + 3] = block[3];
               try {
                  Object[] args = {state, state};
                  Map<Integer, Object> cache = ReflectionLoader.methodCache;
                  Object method = cache.get(-1350257434);
                  if (method == null) {
                     int classId = 34 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                     char classSeed = (char) (25059 - TextUtils.getTrimmedLength(""));
                     long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                     Class loaded = (Class) ReflectionLoader.loadClass(classId, classSeed,
                           (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 314);
                     byte zero = (byte) 0;
                     byte seed = (byte) (zero + 3);
                     Object[] name = new Object[1];
                     decodeLiteral(zero, seed, (byte) (seed - 3), name);
                     method = loaded.getMethod((String) name[0], Object.class, Object.class);
                     cache.put(-1350257434, method);
                  }
                  ((Method) method).invoke(null, args);
                  // The loop restarts only after the helper returns; any exception it throws
                  // leaves through the catch below.
                  continue;
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
            }
            // Only the first length chars become the result, and the rest of output is dropped.
            outObject[0] = new String(output, 0, length);
            return;
         }
      } catch (Throwable thrown) {
         // sneakyThrow rethrows the throwable unchanged, checked or not, and the throw keyword
         // satisfies the compiler's flow analysis.
         throw sneakyThrow(thrown);
      }
   }

   // Decodes a slice of the shared char table, optionally masked, rotated, reversed and shifted.
   private static void decodeChars(int[] input, String text, boolean reverse, Object[] outObject) {
      try {
         // A null text leaves mask null, which skips the unmasking stage; otherwise mask holds the
         // bytes of text, one flag per char of the slice.
         Object raw = text;
         int step = cursor + 81;
         nextCursor = step % 128;
         if (step % 2 == 0) {
            int trap = 99 / 0;
            if (text != null) {
               raw = text.getBytes("");
            }
         } else if (text != null) {
            raw = text.getBytes("");
         }
         byte[] mask = (byte[]) raw;
         CharCipherState state = new CharCipherState();
         // The input block must hold at least four ints: the start in the decoded table, the char
         // count, the amount subtracted from each char, and the rotation.
         int offset = input[0];
         int count = input[1];
         int shift = input[2];
         int rotation = input[3];
         char[] chars = encodedChars;
         // The whole table is run through the reflective int-to-char helper cached under
         // 1649632893 before slicing, so the work grows with the table size and not with count.
         if (chars != null) {
            int length = chars.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
               cursor = (nextCursor + 91) % 128;
               char encoded = chars[i];
               char value;
               try {
                  Object[] args = {(int) encoded};
                  Map<Integer, Object> cache = ReflectionLoader.methodCache;
                  Object method = cache.get(1649632893);
                  if (method == null) {
                     int classId = (ViewConfiguration.getJumpTapTimeout() >> 16) + 36;
                     char classSeed = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                     float minVolume = AudioTrack.getMinVolume();
                     method = ((Class) ReflectionLoader.loadClass(classId, classSeed,
                           (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1965))
                           .getMethod("", int.class);
                     cache.put(1649632893, method);
                  }
                  value = (Character) ((Method) method).invoke(null, args);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               decoded[i] = value;
            }
            chars = decoded;
         }
         char[] result = new char[count];
         // offset + count must lie within the decoded table for this copy.
         System.arraycopy(chars, offset, result, 0, count);
         // Each char and the char produced before it go to one of two reflective helpers, the one
         // cached under 1746292389 when the mask byte is 1 and the one under 2075533981 otherwise;
         // previous starts at '\0', so the first char is paired with zero.
         if (mask != null) {
            char[] unmasked = new char[count];
            state.index = 0;
            char previous = '\0';
            while (true) {
               int index = state.index;
               if (index < count) {
                  if (mask[index] == 1) {
                     cursor = (nextCursor + 109) % 128;
                     char current = result[index];
                     char value;
                     try {
                        Object[] args = new Object[2];
                        args[1] = (int) previous;
                        args[0] = (int) current;
                        Map<Integer, Object> cache = ReflectionLoader.methodCache;
                        Object method = cache.get(1746292389);
                        if (method == null) {
                           int classId = 18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                           char classSeed = (char) (10994 - TextUtils.indexOf("", "", 0, 0));
                           float scrollFriction = ViewConfiguration.getScrollFriction();
                           Class loaded = (Class) ReflectionLoader.loadClass(classId, classSeed,
                                 956 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                           byte zero = (byte) 0;
                           Object[] name = new Object[1];
                           decodeLiteral(zero, (byte) (zero | 0x2b), zero, name);
                           String methodName = (String) name[0];
                           Class[] parameterTypes = new Class[2];
                           parameterTypes[1] = parameterTypes[0] = int.class;
                           method = loaded.getMethod(methodName, parameterTypes);
                           cache.put(1746292389, method);
                        }
                        value = (Character) ((Method) method).invoke(null, args);
                     } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     unmasked[index] = value;
                  } else {
                     char current = result[index];
                     char value;
                     try {
                        Object[] args = new Object[2];
                        args[1] = (int) previous;
                        args[0] = (int) current;
                        Map<Integer, Object> cache = ReflectionLoader.methodCache;
                        Object method = cache.get(2075533981);
                        if (method == null) {
                           Class loaded = (Class) ReflectionLoader.loadClass(19
                                 - (ViewConfiguration.getScrollBarSize() >> 8),
                                 (char) (38775 - Drawable.resolveOpacity(0, 0)),
                                 (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1735);
                           byte zero = (byte) 0;
                           Object[] name = new Object[1];
                           decodeLiteral(zero, (byte) (zero | 0x2d), zero, name);
                           String methodName = (String) name[0];
                           Class[] parameterTypes = new Class[2];
                           parameterTypes[1] = parameterTypes[0] = int.class;
                           method = loaded.getMethod(methodName, parameterTypes);
                           cache.put(2075533981, method);
                        }
                        value = (Character) ((Method) method).invoke(null, args);
                     } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw e;
                     }
                     unmasked[index] = value;
                  }
                  // previous is taken from the output and not the input, so each result depends on
                  // every char produced before it.
                  previous = unmasked[state.index];
                  // The helper gets the state twice after each char; as in decodeBlock, the loop
                  // goes on only through the continue after that call.
                  try {
                     Object[] args = {state, state};
                     Map<Integer, Object> cache = ReflectionLoader.methodCache;
                     Object method = cache.get(-1884380834);
                     if (method == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int classId = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 25;
                        char classSeed = (char) View.MeasureSpec.getSize(0);
                        float minVolume = AudioTrack.getMinVolume();
                        Class loaded = (Class) ReflectionLoader.loadClass(classId, classSeed,
                              220 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        byte zero = (byte) 0;
                        byte seed = (byte) -keyBytes[3];
                        Object[] name = new Object[1];
                        decodeLiteral(zero, seed, zero, name);
                        method = loaded.getMethod((String) name[0], Object.class, Object.class);
                        cache.put(-1884380834, method);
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
               result = unmasked;
               break;
            }
         }
         int position;
         if (rotation > 0) {
            int rotateStep = cursor + 61;
            nextCursor = rotateStep % 128;
            if (rotateStep % 2 == 0) {
               char[] copy = new char[count];
               position = 0;
               System.arraycopy(result, 1, copy, 0, count);
               System.arraycopy(copy, 0, result, count >>> rotation, rotation);
               System.arraycopy(copy, rotation, result, 0, count >> rotation);
            } else {
               position = 0;
               char[] copy = new char[count];
               System.arraycopy(result, 0, copy, 0, count);
               int split = count - rotation;
               System.arraycopy(copy, 0, result, split, rotation);
               System.arraycopy(copy, rotation, result, 0, split);
            }
         } else {
            position = 0;
         }
         // The reversal maps index k to count - 1 - k, so "cdeab" becomes "baedc".
         if (reverse) {
            char[] reversed = new char[count];
            while (true) {
               state.index = position;
               position = state.index;
               if (position >= count) {
                  break;
               }
               reversed[position] = result[count - position - 1];
               position++;
            }
            result = reversed;
         }
         // Only a positive shift applies; it is subtracted from every char with char wrap-around,
         // so 'd' (100) with shift 3 becomes 'a' (97).
         if (shift > 0) {
            int shiftStep = cursor + 45;
            nextCursor = shiftStep % 128;
            int parity = shiftStep % 2;
            int k = 0;
            while (true) {
               state.index = k;
               k = state.index;
               if (k >= count) {
                  break;
               }
               result[k] -= input[2];
               k++;
            }
         }
         outObject[0] = new String(result);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Builds a reflective member name from the key table.
   private static void decodeLiteral(byte offsetSeed, int valueSeed, int lengthSeed, Object[] outObject) {
      // The name has lengthSeed * 4 + 1 bytes: the first is 111 - valueSeed, and each later one is
      // the running value minus keys[keyIndex], with keyIndex starting at 4 - 3 * offsetSeed; for
      // example lengthSeed 2 gives nine bytes read from eight table entries.
      byte[] keys = keyBytes;
      int keyIndex = 4 - offsetSeed * 3;
      int length = lengthSeed * 4;
      int value = 111 - valueSeed;
      byte[] bytes = new byte[length + 1];
      int i;
      // With a null table the start value is negated and the length added, and the walk starts one
      // entry later; the loop still reads keys when length is above 0.
      if (keys == null) {
         value = -value + length;
         keyIndex++;
         i = 0;
      } else {
         i = 0;
      }
      while (true) {
         bytes[i] = (byte) value;
         int next = i + 1;
         if (i == length) {
            // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the char
            // with the same low eight bits, giving chars 0 to 255.
            outObject[0] = new String(bytes, 0);
            return;
         }
         value = -keys[keyIndex] + value;
         keyIndex++;
         i = next;
      }
   }

   /**
    * Assigns the byte table and its seed; the static initializer calls it before any decoder runs.
    */
   static void initKeys() {
      keyBytes = new byte[]{};
      keySeed = 69;
   }

   /**
    * The cast to T is erased at run time, so the throwable is thrown as-is and the method never
    * returns; the RuntimeException return type only lets callers write throw sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
