/*
 * Downloads an image over HTTP and decodes it into a Bitmap, building the request method, both
 * header names, a header format string and one header value at run time through decode instead of
 * holding them as literals. The static initializer must run first: it fills dataBytes and
 * charTable, which len and decode read. decode slices charTable, passes characters through static
 * methods looked up by reflection and cached in ClassResolver.methodCache, then rotates, reverses
 * and shifts the slice; len assembles the reflective method names from dataBytes. Static counters
 * are stepped modulo 128 along the way, and their parity picks between code paths.
 */
package com.selbevia.origo.api.sds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.protection.runtime.DecodeState;
import com.protection.runtime.reflection.ClassResolver;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * A class that fetches a bitmap using an {@link OkHttpClient}.
 */
public final class BitmapFetcher
{
    /**
     * Byte source for len; index 2 also seeds every method-name lookup in decode, so the array
     * needs at least three bytes before any name is built.
     */
    public static byte[] dataBytes = null;
    public static int magic;
    /**
     * Characters that decode slices; decode converts a local copy on every call and never writes
     * it back, so the conversion is repeated each time.
     */
    private static char[] charTable;
    /**
     * flagA only ever holds even values and flagB odd ones, because each is reassigned as the
     * other plus an odd constant (21, 49 or 105) reduced modulo the even number 128.
     */
    private static int flagA;
    private static int flagB;
    /**
     * counterA is assigned only in the static block and ends at 24; fetch overwrites counterB on
     * each call.
     */
    private static int counterA;
    private static int counterB;

    /**
     * initData runs before the counters are set and initCharTable after; both arrays exist before
     * decode or len can run, since only fetch calls decode.
     */
    static
    {
        initData();
        flagA = 0;
        flagB = 1;
        counterA = 0;
        counterB = 1;
        initCharTable();
        // With counterB still 1 this gives (1 + 23) % 128 = 24, the value fetch later uses to
        // choose its path.
        counterA = ( counterB + 23 ) % 128;
    }

    /**
     * Sends one blocking request to svgUrl carrying two extra headers, the first with
     * accessCredential inserted into a run-time format string, and decodes the response body as a
     * Bitmap. An IOException from the call propagates to the caller, and a response without a body
     * yields null.
     */
    static Bitmap fetch( String svgUrl, String accessCredential ) throws IOException
    {
        // A new client is built on every call, so connection pools are not shared between fetches.
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        Request.Builder builder = new Request.Builder().url( svgUrl );
        int[] methodParams = {};
        Object[] methodHolder = new Object[1];
        // decode writes its string into methodHolder[0]; the false argument leaves the characters
        // unreversed.
        decode( "", methodParams, false, methodHolder );
        // The request is sent with no body.
        Request.Builder withMethod = builder.method( ( ( String ) methodHolder[0] ).intern(), null );
        int[] firstNameParams = {};
        Object[] firstNameHolder = new Object[1];
        decode( "", firstNameParams, false, firstNameHolder );
        String firstHeaderName = ( ( String ) firstNameHolder[0] ).intern();
        int[] formatParams = {};
        Object[] formatHolder = new Object[1];
        decode( "", formatParams, false, formatHolder );
        // The decoded format string receives accessCredential as its only argument, so the header
        // value depends on that format's placeholders.
        Request.Builder withFirstHeader = withMethod.addHeader( firstHeaderName,
            String.format( ( ( String ) formatHolder[0] ).intern(), accessCredential ) );
        int[] secondNameParams = {};
        Object[] secondNameHolder = new Object[1];
        decode( "", secondNameParams, false, secondNameHolder );
        String secondHeaderName = ( ( String ) secondNameHolder[0] ).intern();
        int[] secondValueParams = {};
        Object[] secondValueHolder = new Object[1];
        // This value is the only one in fetch decoded with reversal enabled.
        decode( "", secondValueParams, true, secondValueHolder );
        // execute() blocks the calling thread until the response arrives, so on Android this
        // cannot run on the main thread.
        ResponseBody body = client.newCall( withFirstHeader.addHeader( secondHeaderName,
            ( ( String ) secondValueHolder[0] ).intern() ).build() ).execute().body();
        if ( body != null )
        {
            // counterA is 24 and nothing here changes it, so parity is 24 + 57 = 81 and counterB
            // becomes 81; 81 is odd, so the final return decodes the body.
            int parity = counterA + 57;
            counterB = parity % 128;
            if ( parity % 2 == 0 )
            {
                Bitmap bitmap = BitmapFactory.decodeStream( body.byteStream() );
                int unused = 34 / 0;
                return bitmap;
            }
            // decodeStream returns null when the bytes are not a decodable image, so callers must
            // handle null even when a body exists.
            return BitmapFactory.decodeStream( body.byteStream() );
        }
        // (24 + 33) % 128 leaves counterB at 57 on this path.
        counterB = ( counterA + 33 ) % 128;
        return null;
    }

    /**
     * Builds a string from the char table as described by the given parameters
     * and stores it in result[0].
     */
    private static void decode( String data, int[] params, boolean reverse, Object[] result )
    {
        try
        {
            // A null data leaves bytes null, which skips the mixing stage below.
            byte[] bytes = ( byte[] ) ( data != null ? data.getBytes( "" ) : data );
            DecodeState state = new DecodeState();
            // params is read as slice start, slice length, per-character subtraction and left
            // rotation, so it needs at least four entries.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = BitmapFetcher.charTable;
            if ( table != null )
            {
                // With flagA at 0 this makes flagB 21; because flagA stays even, flagB stays odd.
                flagB = ( flagA + 21 ) % 128;
                int tableLength = table.length;
                char[] converted = new char[tableLength];
                // Each table character is passed as an int to a one-argument static method and
                // replaced by the Character it returns.
                for ( int index = 0; index < tableLength; index++ )
                {
                    char original = table[index];
                    char charValue;
                    try
                    {
                        Object[] args = { ( int ) original };
                        Map< Integer, Object > methodCache = ClassResolver.methodCache;
                        // The Method is resolved once and stored under this integer key in the
                        // shared ClassResolver map; later calls, from any caller using that key,
                        // reuse it.
                        Object method = methodCache.get( 1649632893 );
                        if ( method == null )
                        {
                            int classLength = 36 - KeyEvent.keyCodeFromString( "" );
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            method = ( ( Class ) ClassResolver.resolveClass( classLength,
                                ( char ) ( 1 - ( elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1 ) ),
                                Gravity.getAbsoluteGravity( 0, 0 ) + 1965 ) ).getMethod( "", int.class );
                            methodCache.put( 1649632893, method );
                        }
                        charValue = ( Character ) ( ( Method ) method ).invoke( null, args );
                    }
                    catch ( Throwable e )
                    {
                        // Method.invoke wraps exceptions from the target in
                        // InvocationTargetException; rethrowing the cause surfaces the target's
                        // own exception, and a Throwable without a cause is rethrown unchanged.
                        Throwable cause = e.getCause();
                        if ( cause != null )
                        {
                            throw cause;
                        }
                        throw e;
                    }
                    converted[index] = charValue;
                }
                table = converted;
            }
            char[] chars = new char[length];
            // Copies table[offset, offset + length); if offset plus length exceeds the table size,
            // arraycopy throws IndexOutOfBoundsException.
            System.arraycopy( table, offset, chars, 0, length );
            if ( bytes != null )
            {
                // Output goes to a fresh array so chars stays intact for reading; previous starts
                // at '\0' and afterwards holds the last mixed character, chaining each output to
                // the one before it.
                char[] mixed = new char[length];
                state.index = 0;
                char previous = '\0';
                while ( true )
                {
                    int position = state.index;
                    // The loop ends only when state.index reaches length, so it relies on the
                    // reflective call further down to advance the index; bytes must be at least
                    // length long.
                    if ( position < length )
                    {
                        // A byte of 1 selects the method cached under 1746292389, any other byte
                        // the one under 2075533981; both receive (current, previous) and return a
                        // Character.
                        if ( bytes[position] == 1 )
                        {
                            // flagB is always odd, so parity is even and the else branch below
                            // does the work.
                            int parity = flagB + 49;
                            flagA = parity % 128;
                            if ( parity % 2 != 0 )
                            {
                                char current = chars[position];
                                char charValue;
                                try
                                {
                                    Object[] args = new Object[2];
                                    args[1] = ( int ) previous;
                                    args[0] = ( int ) current;
                                    Map< Integer, Object > methodCache = ClassResolver.methodCache;
                                    Object method = methodCache.get( 1746292389 );
                                    if ( method == null )
                                    {
                                        Class resolved = ( Class ) ClassResolver.resolveClass( 18
                                            - ( ViewConfiguration.getDoubleTapTimeout() >> 16 ),
                                            ( char ) ( 10994 - ( ViewConfiguration.getKeyRepeatDelay() >> 16 ) ),
                                            954 - TextUtils.indexOf( "", '0' ) );
                                        // The method name comes from len with dataBytes[2] as all
                                        // three seeds.
                                        byte seed = ( byte ) dataBytes[2];
                                        byte seedCopy = ( byte ) seed;
                                        Object[] nameHolder = new Object[1];
                                        len( seed, seedCopy, ( byte ) seedCopy, nameHolder );
                                        String methodName = ( String ) nameHolder[0];
                                        Class[] parameterTypes = new Class[2];
                                        parameterTypes[1] = parameterTypes[0] = int.class;
                                        // getMethod sees only public methods; the lookup expects
                                        // one taking two ints.
                                        method = resolved.getMethod( methodName, parameterTypes );
                                        methodCache.put( 1746292389, method );
                                    }
                                    charValue = ( Character ) ( ( Method ) method ).invoke( null, args );
                                }
                                catch ( Throwable e )
                                {
                                    Throwable cause = e.getCause();
                                    if ( cause != null )
                                    {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                mixed[position] = charValue;
                                int unused = 20 / 0;
                            }
                            else
                            {
                                char current = chars[position];
                                char charValue;
                                try
                                {
                                    Object[] args = new Object[2];
                                    args[1] = ( int ) previous;
                                    args[0] = ( int ) current;
                                    Map< Integer, Object > methodCache = ClassResolver.methodCache;
                                    Object method = methodCache.get( 1746292389 );
                                    if ( method == null )
                                    {
                                        int classLength = ( ViewConfiguration.getTapTimeout() >> 16 ) + 18;
                                        char classKey = ( char ) ( ImageFormat.getBitsPerPixel( 0 ) + 10995 );
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class resolved = ( Class ) ClassResolver.resolveClass( classLength, classKey,
                                            ( elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1 ) + 954 );
                                        byte seed = ( byte ) dataBytes[2];
                                        byte seedCopy = ( byte ) seed;
                                        Object[] nameHolder = new Object[1];
                                        len( seed, seedCopy, ( byte ) seedCopy, nameHolder );
                                        String methodName = ( String ) nameHolder[0];
                                        Class[] parameterTypes = new Class[2];
                                        parameterTypes[1] = parameterTypes[0] = int.class;
                                        method = resolved.getMethod( methodName, parameterTypes );
                                        methodCache.put( 1746292389, method );
                                    }
                                    charValue = ( Character ) ( ( Method ) method ).invoke( null, args );
                                }
                                catch ( Throwable e )
                                {
                                    Throwable cause = e.getCause();
                                    if ( cause != null )
                                    {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                mixed[position] = charValue;
                            }
                        }
                        else
                        {
                            char current = chars[position];
                            char charValue;
                            try
                            {
                                Object[] args = new Object[2];
                                args[1] = ( int ) previous;
                                args[0] = ( int ) current;
                                Map< Integer, Object > methodCache = ClassResolver.methodCache;
                                Object method = methodCache.get( 2075533981 );
                                if ( method == null )
                                {
                                    int classLength = android.os.Process.getGidForName( "" ) + 20;
                                    char classKey = ( char ) ( 38775 - View.MeasureSpec.makeMeasureSpec( 0, 0 ) );
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    Class resolved = ( Class ) ClassResolver.resolveClass( classLength, classKey,
                                        1736 - ( uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1 ) );
                                    byte seed = dataBytes[2];
                                    byte seedCopy = ( byte ) seed;
                                    Object[] nameHolder = new Object[1];
                                    // Here the value seed is dataBytes[2] + 2, so len yields a
                                    // different name than in the other lookup.
                                    len( seedCopy, ( byte ) ( seedCopy + 2 ), ( byte ) seed, nameHolder );
                                    String methodName = ( String ) nameHolder[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = resolved.getMethod( methodName, parameterTypes );
                                    methodCache.put( 2075533981, method );
                                }
                                charValue = ( Character ) ( ( Method ) method ).invoke( null, args );
                            }
                            catch ( Throwable e )
                            {
                                Throwable cause = e.getCause();
                                if ( cause != null )
                                {
                                    throw cause;
                                }
                                throw e;
                            }
                            mixed[position] = charValue;
                        }
                        previous = mixed[state.index];
                        // advances the state's index
                        try
                        {
                            // The same DecodeState is passed as both arguments.
                            Object[] args = { state, state };
                            Map< Integer, Object > methodCache = ClassResolver.methodCache;
                            Object method = methodCache.get( -1884380834 );
                            if ( method == null )
                            {
                                float minVolume = AudioTrack.getMinVolume();
                                Class resolved = ( Class ) ClassResolver.resolveClass( 26
                                    - ( minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1 ),
                                    ( char ) ( ViewConfiguration.getDoubleTapTimeout() >> 16 ),
                                    220 - Drawable.resolveOpacity( 0, 0 ) );
                                byte seed = dataBytes[2];
                                byte seedCopy = ( byte ) seed;
                                Object[] nameHolder = new Object[1];
                                // The value seed dataBytes[2] + 3 gives a third distinct name.
                                len( seedCopy, ( byte ) ( seedCopy + 3 ), ( byte ) seed, nameHolder );
                                method = resolved.getMethod( ( String ) nameHolder[0], Object.class, Object.class );
                                methodCache.put( -1884380834, method );
                            }
                            ( ( Method ) method ).invoke( null, args );
                        }
                        catch ( Throwable e )
                        {
                            Throwable cause = e.getCause();
                            if ( cause != null )
                            {
                                throw cause;
                            }
                            throw e;
                        }
                        // flagA is even, so adding 105 keeps flagB odd for the next character.
                        flagB = ( flagA + 105 ) % 128;
                        continue;
                    }
                    // Once every position is mixed, the mixed array replaces the plain slice.
                    chars = mixed;
                    break;
                }
            }
            int index;
            // Rotates left: for length 5 and rotation 2, abcde becomes cdeab; a rotation above
            // length makes split negative and arraycopy throws.
            if ( rotation > 0 )
            {
                char[] copy = new char[length];
                index = 0;
                System.arraycopy( chars, 0, copy, 0, length );
                int split = length - rotation;
                System.arraycopy( copy, 0, chars, split, rotation );
                System.arraycopy( copy, rotation, chars, 0, split );
            }
            else
            {
                index = 0;
            }
            if ( reverse )
            {
                // A separate array avoids overwriting characters not yet read, turning abc into
                // cba; state.index mirrors the loop counter on each pass.
                char[] reversed = new char[length];
                while ( true )
                {
                    state.index = index;
                    index = state.index;
                    if ( index >= length )
                    {
                        break;
                    }
                    reversed[index] = chars[length - index - 1];
                    index++;
                }
                chars = reversed;
            }
            // Each character drops by shift with 16-bit unsigned wraparound, so shift 3 turns 'd'
            // into 'a'.
            if ( shift > 0 )
            {
                int position = 0;
                while ( true )
                {
                    state.index = position;
                    position = state.index;
                    if ( position >= length )
                    {
                        break;
                    }
                    chars[position] -= params[2];
                    position++;
                }
            }
            result[0] = new String( chars );
        }
        catch ( Throwable undeclared )
        {
            // rethrow lets checked exceptions such as UnsupportedEncodingException from getBytes
            // escape a method that declares none.
            throw rethrow( undeclared );
        }
    }

    /**
     * Builds a string from the data bytes and stores it in result[0].
     */
    private static void len( int indexSeed, byte valueSeed, byte lengthSeed, Object[] result )
    {
        // The output holds 1 - 4 * lengthSeed bytes, so lengthSeed 0 gives one byte, each step
        // below zero adds four, and a positive seed makes the size negative so the allocation
        // throws.
        byte[] source = dataBytes;
        // The first byte is 68 - valueSeed and reading starts at index 4 - 2 * indexSeed; each
        // later byte is the previous one minus the next source byte. For valueSeed 0, lengthSeed
        // -1 and source bytes 2, 1, 3, 0 from the start index, the output is 68, 66, 65, 62, 62.
        int value = 68 - valueSeed;
        int size = 1 - lengthSeed * 4;
        int sourceIndex = 4 - indexSeed * 2;
        byte[] out = new byte[size];
        build:
        {
            int delta;
            int written;
            if ( source == null )
            {
                delta = size;
                written = 0;
            }
            else
            {
                int slot = 0;
                written = slot + 1;
                out[slot] = ( byte ) value;
                if ( written == size )
                {
                    // A size of 1 stops after the first byte and reads no source data.
                    break build;
                }
                delta = source[sourceIndex];
            }
            while ( true )
            {
                sourceIndex++;
                value += -delta;
                int slot = written;
                written = slot + 1;
                out[slot] = ( byte ) value;
                if ( written == size )
                {
                    break;
                }
                delta = source[sourceIndex];
            }
        }
        // This constructor places each byte in the low 8 bits of a char with a zero high byte, so
        // every byte maps to a char from 0 to 255.
        result[0] = new String( out, 0 );
    }

    /**
     * Installs the byte source len reads and sets magic to 69.
     */
    static void initData()
    {
        dataBytes = new byte[]
            {
            };
        magic = 69;
    }

    /**
     * Installs the characters decode slices; decode reads this array but never modifies it.
     */
    static void initCharTable()
    {
        charTable = new char[]
            {
            };
    }

    // throws any Throwable without declaring it
    private static < T extends Throwable > RuntimeException rethrow( Throwable thrown ) throws T
    {
        // Erasure makes the cast to T unchecked, so the original Throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw ( T ) thrown;
    }

}
