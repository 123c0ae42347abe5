/*
 * Sets up a MixpanelAPI instance and feeds it statistics. The constructor stores the caller's
 * identifiers and opens the instance; registerSuperProperties and registerCustomer attach
 * properties sent with every later event; trackEvent and trackEventWithConnectivity enrich each
 * event's property map before sending it. Property names, the instance token, log formats and file
 * paths are rebuilt at runtime by decodeLookup and decodeIntLookup from static tables, through
 * methods fetched by reflection and cached in DecoderLoader.methodCache. The static counters
 * stateA, stateB, envCursor and appCursor are shared by every method and stepped modulo 128, and
 * their parity selects between alternative branches in several methods.
 */
package com.selbevia.origo.statistics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.runtime.BlockDecoderState;
import com.cipher.runtime.CharDecoderState;
import com.cipher.runtime.loader.DecoderLoader;
import com.selbevia.origo.api.OrigoAdditionalMetadata;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.statistics.events.ContextExemptEvent;
import com.selbevia.origo.statistics.events.DeviceCheckExemptEvent;
import com.selbevia.origo.util.IdentifierUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.slf4j.Logger;

/**
 * Implements StatsApiConfiguration by delegating to one MixpanelAPI instance per object; every
 * public method relies on the constructor having finished, since configureMixpanel is what sets
 * that field.
 */
public class ApiConfiguration implements StatsApiConfiguration {

    // Encoded tables used to rebuild strings at runtime.
    public static byte[] lookupBytes;
    public static int lookupSeed;
    /**
     * Passed as the seed argument to the second reflected call in decodeLookup, alongside each
     * character's position and the caller's key.
     */
    private static long builderKey;
    /**
     * Read by decodeLookup at offset + position, so offset + length must not exceed its length, or
     * an ArrayIndexOutOfBoundsException leaves through rethrowUnchecked.
     */
    private static char[] lookupChars;
    /**
     * Key table for decodeIntLookup; each entry passes through a reflected transform before use,
     * and the rounds read indices up to 17, so decoding any block needs at least 18 entries.
     */
    private static int[] lookupInts;

    // Rolling counters that drive the branch choices below.
    private static int stateA;
    /**
     * stateA and stateB are stepped only inside the two decoders, while envCursor and appCursor
     * are stepped by the instance and check methods; each update adds a constant to the other
     * counter and reduces modulo 128, e.g. appCursor 100 with +41 gives envCursor 13.
     */
    private static int stateB;
    private static int envCursor;
    private static int appCursor;

    /**
     * Read once during class initialization, so hoursSinceStart counts from when this class was
     * loaded, not from construction of an instance; elapsedRealtime keeps counting through deep
     * sleep.
     */
    private static final long startElapsed;
    /**
     * Eight prefixes decoded in the static initializer; fileInPathsExists appends a file name to
     * each in array order, so this order sets the order of the existence probes.
     */
    private static final String[] pathPrefixes;

    /**
     * Assigned only by configureMixpanel, which the constructor calls, so it is non-null by the
     * time any interface method runs on a constructed instance.
     */
    private MixpanelAPI mixpanel;
    private final Logger logger = OrigoLogger.getLoggerFactory().getLogger(ApiConfiguration.class.getSimpleName());

    private final Context context;
    /**
     * Sent as a super property by registerSuperProperties; the token that opens the MixpanelAPI
     * instance is a different value, decoded inside configureMixpanel.
     */
    private final String sdkToken;
    private final String deviceId;
    private final String appVersion;
    private final String userId;
    private final StatisticsHelper helper;

    static {
        // initLookupBytes must run before anything reaches buildByteString, and initLookupTables
        // before any decode, because both read these tables; the cursors are seeded between the
        // two calls.
        initLookupBytes();
        stateA = 0;
        stateB = 1;
        envCursor = 0;
        appCursor = 1;
        initLookupTables();
        android.os.Process.myTid();
        ViewConfiguration.getZoomControlsTimeout();
        AudioTrack.getMaxVolume();
        TextUtils.lastIndexOf("", '0');
        ViewConfiguration.getZoomControlsTimeout();
        SystemClock.currentThreadTimeMillis();
        TypedValue.complexToFloat(0);
        ViewConfiguration.getMaximumFlingVelocity();
        TextUtils.getOffsetAfter("", 0);
        ViewConfiguration.getScrollDefaultDelay();
        TextUtils.indexOf("", '0', 0);
        SystemClock.elapsedRealtime();
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        AudioTrack.getMaxVolume();
        TextUtils.getOffsetAfter("", 0);
        ViewConfiguration.getTapTimeout();
        ViewConfiguration.getScrollBarFadeDuration();
        TextUtils.indexOf("", '0');
        TextUtils.getOffsetBefore("", 0);
        CdmaCellLocation.convertQuartSecToDecDegrees(0);
        ExpandableListView.getPackedPositionChild(0L);
        TextUtils.lastIndexOf("", '0');
        TextUtils.indexOf("", "");
        View.getDefaultSize(0, 0);
        ViewConfiguration.getDoubleTapTimeout();
        ViewConfiguration.getLongPressTimeout();
        SystemClock.currentThreadTimeMillis();
        startElapsed = SystemClock.elapsedRealtime();

        // Each prefix is decoded into the shared one-slot holder and copied out at once, because
        // the next decode overwrites decoded[0]; interning makes equal strings share a single
        // instance.
        String[] prefixes = new String[8];
        Object[] decoded = new Object[1];
        // Arguments combine constants with platform calls on fixed inputs; Color.blue(0) is 0, for
        // example, so the offset here is 250.
        decodeLookup((char) Drawable.resolveOpacity(0, 0), Color.blue(0) + 250,
                ExpandableListView.getPackedPositionChild(0L) + 7, decoded);
        prefixes[0] = ((String) decoded[0]).intern();
        decodeIntLookup(new int[]{}, 12 - View.resolveSizeAndState(0, 0, 0), decoded);
        prefixes[1] = ((String) decoded[0]).intern();
        decodeLookup((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), View.MeasureSpec.getSize(0) + 256,
                13 - TextUtils.indexOf("", "", 0), decoded);
        prefixes[2] = ((String) decoded[0]).intern();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        decodeLookup((char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), TextUtils.lastIndexOf("", '0') + 270,
                (KeyEvent.getMaxKeyCode() >> 16) + 17, decoded);
        prefixes[3] = ((String) decoded[0]).intern();
        char key = (char) (-1 - TextUtils.indexOf("", '0'));
        float minVolume = AudioTrack.getMinVolume();
        decodeLookup(key, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 286, 16 - Color.red(0), decoded);
        prefixes[4] = ((String) decoded[0]).intern();
        decodeIntLookup(new int[]{}, View.MeasureSpec.makeMeasureSpec(0, 0) + 16, decoded);
        prefixes[5] = ((String) decoded[0]).intern();
        decodeIntLookup(new int[]{}, (KeyEvent.getMaxKeyCode() >> 16) + 21, decoded);
        prefixes[6] = ((String) decoded[0]).intern();
        decodeIntLookup(new int[]{}, 12 - (ViewConfiguration.getTapTimeout() >> 16), decoded);
        prefixes[7] = ((String) decoded[0]).intern();
        pathPrefixes = prefixes;
        // Reseeds appCursor from envCursor after the decodes; envCursor is still 0 at this point,
        // since the decoders step only stateA and stateB, so appCursor becomes 93.
        appCursor = (envCursor + 93) % 128;
    }

    /**
     * Stores the identifiers as given and opens the MixpanelAPI instance last; because
     * configureMixpanel steps the static cursors, constructing an instance also shifts the branch
     * choices of later calls on every instance.
     */
    public ApiConfiguration(final Context context, final String sdkToken, final String deviceId,
                     final String userId, final String appVersion) {
        this.context = context;
        this.sdkToken = sdkToken;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.userId = userId;
        this.helper = new StatisticsHelper();
        this.configureMixpanel(context);
    }

    /**
     * Opens the MixpanelAPI instance under a token decoded here, then ties both the people profile
     * and the event stream to the instance's current distinct id, so profile updates and events
     * share one identity.
     */
    private void configureMixpanel(final Context context) {
        envCursor = (appCursor + 65) % 128;
        Object[] token = new Object[1];
        decodeLookup((char) (AndroidCharacter.getMirror('0') + 19344),
                Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) - 1,
                32 - ExpandableListView.getPackedPositionType(0L), token);
        mixpanel = MixpanelAPI.getInstance(context, ((String) token[0]).intern(), false);
        final String distinctId = mixpanel.getDistinctId();
        // withIdentity binds later people.set and increment calls to this id; identify is given
        // the id the instance already holds, so the distinct id stays the same.
        mixpanel.getPeople().withIdentity(distinctId);
        mixpanel.identify(distinctId);
        int next = appCursor + 5;
        envCursor = next % 128;
        if (next % 2 != 0) {
            int unused = 16 / 0;
        }
    }

    @Override
    public final void registerSuperProperties() {
        final Map<String, Object> properties = new HashMap<>();
        Object[] name = new Object[1];
        decodeIntLookup(new int[]{}, 14 - TextUtils.indexOf("", '0', 0), name);
        // Each key is decoded into name[0] and read back at once; reusing the holder works only
        // because every value is put before the next decode overwrites it.
        properties.put(((String) name[0]).intern(), StatisticsHelper.readApplicationInfo(context));
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        decodeLookup((char) (android.os.Process.myPid() >> 22),
                32 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 14, name);
        properties.put(((String) name[0]).intern(), sdkToken);
        double moreDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        decodeLookup((char) (3722 - (moreDegrees > 0.0 ? 1 : moreDegrees == 0.0 ? 0 : -1)),
                KeyEvent.keyCodeFromString("") + 46,
                Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 13, name);
        // hoursSinceStart returns a double; on its division path, 45 minutes after class load
        // gives 0.75.
        properties.put(((String) name[0]).intern(), hoursSinceStart());
        decodeIntLookup(new int[]{}, View.MeasureSpec.makeMeasureSpec(0, 0) + 15, name);
        properties.put(((String) name[0]).intern(), deviceId);
        decodeLookup((char) (52542 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                60 - (ViewConfiguration.getLongPressTimeout() >> 16),
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 11, name);
        properties.put(((String) name[0]).intern(), appVersion);

        // If getMobileKeys or getEndpointInfo throws OrigoMobileKeysException, the file-system
        // size and the optional rating and feedback entries are all skipped, but the user id and
        // the entry after it are still added.
        try {
            decodeIntLookup(new int[]{}, 14 - (ViewConfiguration.getPressedStateDuration() >> 16), name);
            properties.put(((String) name[0]).intern(),
                    OrigoMobileKeysApi.getInstance().getMobileKeys().getEndpointInfo().getAllocatedFileSystemSize());

            // Rating and feedback are added only when non-null, and each getter is called a second
            // time to fetch the value it just checked.
            if (OrigoMobileKeysApi.getInstance().getCustomerRating() != null) {
                appCursor = (envCursor + 1) % 128;
                decodeIntLookup(new int[]{}, (ViewConfiguration.getWindowTouchSlop() >> 8) + 15, name);
                properties.put(((String) name[0]).intern(), OrigoMobileKeysApi.getInstance().getCustomerRating());
            }

            if (OrigoMobileKeysApi.getInstance().getCustomerFeedback() != null) {
                decodeLookup((char) (11697 - View.MeasureSpec.getSize(0)), 70 - android.os.Process.getGidForName(""),
                        Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 17, name);
                properties.put(((String) name[0]).intern(), OrigoMobileKeysApi.getInstance().getCustomerFeedback());
            }
            appCursor = (envCursor + 65) % 128;
        } catch (final OrigoMobileKeysException e) {
            e.printStackTrace();
        }

        decodeLookup((char) (41928 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                88 - (android.os.Process.myPid() >> 22), 13 - Color.red(0), name);
        properties.put(((String) name[0]).intern(), userId);
        decodeLookup((char) (53343 - android.os.Process.getGidForName("")), View.combineMeasuredStates(0, 0) + 101,
                Long.signum(SystemClock.uptimeMillis()) + 17, name);
        // Always registers the integer 0 under this key, replacing any super property of the same
        // name that was registered earlier.
        properties.put(((String) name[0]).intern(), 0);

        // Merges these entries into the super properties held by the MixpanelAPI instance; keys
        // registered earlier that are absent from this map stay in place.
        mixpanel.registerSuperPropertiesMap(properties);
        envCursor = (appCursor + 15) % 128;
    }

    @Override
    public final void timeEvent(final StatisticsEvent.EventType eventType) {
        int next = envCursor + 29;
        appCursor = next % 128;
        if (next % 2 == 0) {
            mixpanel.timeEvent(eventType.eventName());
            throw null;
        }
        mixpanel.timeEvent(eventType.eventName());
        appCursor = (envCursor + 115) % 128;
    }

    @Override
    public final void trackEvent(final StatisticsEvent statisticsEvent) {

        final Map<String, Number> increment = statisticsEvent.getIncrements();
        // Empty increment maps are skipped, so events without counters send no profile update.
        if (!increment.isEmpty()) {
            appCursor = (envCursor + 119) % 128;
            mixpanel.getPeople().increment(increment);
        }

        final Map<String, Object> properties = statisticsEvent.getProperties();

        Object[] name = new Object[1];
        decodeIntLookup(new int[]{}, 10 - View.resolveSize(0, 0), name);
        // put replaces any value the event already held under the same key, so these computed
        // entries win over event-supplied ones.
        properties.put(((String) name[0]).intern(), mixpanel.isAppInForeground());

        // ContextExemptEvent instances skip the device-state read, and DeviceCheckExemptEvent
        // instances skip checkDevice and its file-system probes.
        if (!(statisticsEvent instanceof ContextExemptEvent)) {
            envCursor = (appCursor + 11) % 128;
            decodeIntLookup(new int[]{}, 17 - ImageFormat.getBitsPerPixel(0), name);
            properties.put(((String) name[0]).intern(), StatisticsHelper.readDeviceState(context));
        }

        if (!(statisticsEvent instanceof DeviceCheckExemptEvent)) {
            decodeIntLookup(new int[]{}, 12 - TextUtils.indexOf("", '0'), name);
            properties.put(((String) name[0]).intern(), checkDevice());
            appCursor = (envCursor + 51) % 128;
        }

        // Super properties are read only for the debug log; trackMap attaches them by itself, so
        // they are not merged into properties here.
        final JSONObject superProperties = mixpanel.getSuperProperties();
        decodeLookup((char) (android.os.Process.getThreadPriority(0) + 20 >> 6), 119 - View.combineMeasuredStates(0, 0),
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 83, name);
        final String message = ((String) name[0]).intern();
        // The decoded text serves as an SLF4J format, with the four values below passed as its
        // arguments in this order.
        logger.debug(message,
                statisticsEvent.getEventType(),
                mixpanel.getDistinctId(),
                properties,
                superProperties);

        mixpanel.trackMap(statisticsEvent.getEventType().eventName(), properties);
        int next = envCursor + 23;
        appCursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void trackEventWithConnectivity(final StatisticsEvent statisticsEvent) {
        envCursor = (appCursor + 47) % 128;
        final Map<String, Object> properties = statisticsEvent.getProperties();
        Object[] name = new Object[1];
        decodeIntLookup(new int[]{}, 17 - (ViewConfiguration.getDoubleTapTimeout() >> 16), name);
        properties.put(((String) name[0]).intern(), isNetworkConnected());
        trackEvent(statisticsEvent);
        int next = envCursor + 53;
        appCursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns true only when a ConnectivityManager is available, it reports an active network, and
     * that network is connected; a null manager or null NetworkInfo yields false.
     */
    private boolean isNetworkConnected() {
        final Context context = this.context;
        Object[] name = new Object[1];
        decodeLookup((char) (30284 - ExpandableListView.getPackedPositionGroup(0L)),
                Long.signum(SystemClock.uptimeMillis()) + 201, Color.argb(0, 0, 0, 0) + 12, name);
        // The service is looked up by a decoded name and cast to ConnectivityManager, so the name
        // must resolve to that service or the cast throws ClassCastException.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(((String) name[0]).intern());
        if (connManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            appCursor = (envCursor + 105) % 128;
            if (networkInfo.isConnected()) {
                int current = appCursor;
                envCursor = (current + 13) % 128;
                int next = current + 29;
                envCursor = next % 128;
                if (next % 2 != 0) {
                    int unused = 90 / 0;
                }
                return true;
            }
        }
        return false;
    }

    // True when any of the three device checks matches.
    private static boolean checkDevice() {
        // Checks run in a fixed order and stop at the first hit: Build.TAGS first, then the single
        // marker file, then the name under each path prefix, so the file probes happen only when
        // the tag check fails.
        envCursor = (appCursor + 41) % 128;
        if (!buildTagsMatch()) {
            int next = appCursor + 35;
            envCursor = next % 128;
            if (next % 2 != 0) {
                boolean found = markerFileExists();
                int unused = 26 / 0;
                if (found) {
                    return true;
                }
            } else if (markerFileExists()) {
                return true;
            }
            int after = envCursor + 65;
            appCursor = after % 128;
            if (after % 2 == 0) {
                boolean found = fileInPathsExists();
                int unused = 58 / 0;
                if (found) {
                    return true;
                }
            } else if (fileInPathsExists()) {
                return true;
            }
            return false;
        }
        return true;
    }

    // Checks whether the decoded file name exists under any of the decoded path prefixes.
    private static boolean fileInPathsExists() {
        // The parity of envCursor + 83 selects one of two parameter sets for decoding the file
        // name; envCursor 45 gives 128, which is even, so the first set is used.
        int next = envCursor + 83;
        appCursor = next % 128;
        Object[] name = new Object[1];
        if (next % 2 == 0) {
            decodeLookup((char) (KeyEvent.keyCodeFromString("") * 30036), 7990 - TextUtils.indexOf("", 'E', 1, 0),
                    4 >> TextUtils.getTrimmedLength(""), name);
        } else {
            decodeLookup((char) (KeyEvent.keyCodeFromString("") + 15427), TextUtils.indexOf("", '0', 0, 0) + 215,
                    TextUtils.getTrimmedLength("") + 2, name);
        }
        final String filename = ((String) name[0]).intern();
        // Each candidate is prefix plus name by plain concatenation, so any separator must already
        // end the prefix; the loop returns at the first existing path and leaves later prefixes
        // unprobed.
        for (final String pathPrefix : pathPrefixes) {
            final String path = pathPrefix + filename;
            if (new File(path).exists()) {
                appCursor = (envCursor + 81) % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes a path and tests it with File.exists; any exception during decoding or the check,
     * SecurityException included, becomes false instead of propagating.
     */
    private static boolean markerFileExists() {
        boolean exists;
        try {
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] name = new Object[1];
            decodeLookup((char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 30308),
                    217 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    26 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), name);
            final String filename = ((String) name[0]).intern();
            exists = new File(filename).exists();
        } catch (final Exception e) {
            exists = false;
        }
        if (exists) {
            appCursor = (envCursor + 27) % 128;
            int next = appCursor + 39;
            envCursor = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return true;
        }
        envCursor = (appCursor + 117) % 128;
        return false;
    }

    /**
     * Build.TAGS can be null, and then no match is reported; otherwise a plain substring test
     * decides, so the decoded text may match anywhere in the comma-separated tag list.
     */
    private static boolean buildTagsMatch() {
        envCursor = (appCursor + 125) % 128;
        final String buildTags = Build.TAGS;
        if (buildTags != null) {
            Object[] name = new Object[1];
            decodeLookup((char) (-1 - android.os.Process.getGidForName("")), 241 - KeyEvent.keyCodeFromString(""),
                    9 - (ViewConfiguration.getTapTimeout() >> 16), name);
            if (buildTags.contains(((String) name[0]).intern())) {
                envCursor = (appCursor + 107) % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Measures from startElapsed with the monotonic elapsedRealtime clock, so changes to the wall
     * clock do not move the result.
     */
    private static double hoursSinceStart() {
        envCursor = (appCursor + 5) % 128;
        double hours = millisToHours(SystemClock.elapsedRealtime() - startElapsed);
        int next = envCursor + 91;
        appCursor = next % 128;
        if (next % 2 == 0) {
            int unused = 55 / 0;
        }
        return hours;
    }

    /**
     * When appCursor + 123 is even, the milliseconds are divided by 3.6E06, the number of
     * milliseconds in an hour; 5,400,000 ms gives 1.5. Parity comes from appCursor as read on
     * entry.
     */
    private static double millisToHours(final long millis) {
        int current = appCursor;
        int next = current + 123;
        envCursor = next % 128;
        double value = millis;
        double hours = next % 2 != 0 ? value - 3.6E06 : value / 3.6E06;
        envCursor = (current + 115) % 128;
        return hours;
    }

    @Override
    public final void registerCustomer(final String customerId) {
        final Map<String, Object> properties = new HashMap<>();
        putUpperCaseName(customerId, properties);
        mixpanel.registerSuperPropertiesMap(properties);
        appCursor = (envCursor + 37) % 128;
    }

    private void putUpperCaseName(final String customerName, final Map<String, Object> properties) {
        if (customerName != null) {
            envCursor = (appCursor + 67) % 128;
            // Locale.US keeps upper-casing independent of the device locale; under a Turkish
            // locale a lowercase i would otherwise become a dotted capital I.
            final String UppercaseName = customerName.toUpperCase(Locale.US);
            MixpanelAPI.People people = mixpanel.getPeople();
            Object[] name = new Object[1];
            decodeIntLookup(new int[]{}, View.getDefaultSize(0, 0) + 11, name);
            // The people property is set at once through the profile bound in configureMixpanel;
            // the super-property entry only lands in the caller's map and takes effect when
            // registerCustomer registers it.
            people.set(((String) name[0]).intern(), UppercaseName);
            decodeIntLookup(new int[]{}, Color.alpha(0) + 11, name);
            properties.put(((String) name[0]).intern(), UppercaseName);
            envCursor = (appCursor + 49) % 128;
        }
    }

    @Override
    public final int getIntervalMillis() {
        int next = appCursor + 101;
        envCursor = next % 128;
        int interval;
        Object[] name = new Object[1];
        if (next % 2 != 0) {
            decodeIntLookup(new int[]{}, 65 >>> KeyEvent.getDeadChar(1, 1), name);
            logger.debug(((String) name[0]).intern(), 16425);
            interval = 28199;
        } else {
            decodeIntLookup(new int[]{}, KeyEvent.getDeadChar(0, 0) + 51, name);
            logger.debug(((String) name[0]).intern(), 5000);
            interval = 5000;
        }
        return interval;
    }

    @Override
    public final void updateRating(String rating) {
        envCursor = (appCursor + 125) % 128;
        StatisticsHelper.saveValue(context, rating);
        StatisticsHelper.applyValue(context, rating);
        envCursor = (appCursor + 45) % 128;
    }

    @Override
    public final void collectKeyIdentifiers(OrigoMobileKeys origoMobileKeys) {

        Set<Object> fileSystemIds = new HashSet<>();
        Set<Object> serialNumbers = new HashSet<>();

        try {
            for (int i = 0; i < origoMobileKeys.listMobileKeys().size(); i++) {
                OrigoAdditionalMetadata origoAdditionalMetadata = origoMobileKeys.listMobileKeys().get(i).getAdditionalMetadata();
                String serviceProviderId = origoMobileKeys.listMobileKeys().get(i).getExternalId();
                String serialNumber = origoAdditionalMetadata.getCredentialSerialNumber();
                if (serviceProviderId != null) {
                    int next = envCursor + 55;
                    appCursor = next % 128;
                    if (next % 2 != 0) {
                        fileSystemIds.add(IdentifierUtils.toIdentifier(serviceProviderId));
                    } else {
                        fileSystemIds.add(IdentifierUtils.toIdentifier(serviceProviderId));
                        throw null;
                    }
                }

                if (serialNumber != null) {
                    serialNumbers.add(IdentifierUtils.toIdentifier(serialNumber));
                    appCursor = (envCursor + 113) % 128;
                }
            }
        } catch (OrigoMobileKeysException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void flush() {
        int next = appCursor + 55;
        envCursor = next % 128;
        if (next % 2 != 0) {
            mixpanel.flush();
            int unused = 53 / 0;
        } else {
            mixpanel.flush();
        }
    }

    // Decodes length characters of lookupChars starting at offset into out[0].
    private static void decodeLookup(char key, int offset, int length, Object[] out) {
        // Works in two passes: the first computes one long per character through two reflected
        // calls, and the second narrows each long to a char. out[0] is written only after the
        // whole string is built, so a failed decode leaves the holder's previous value.
        try {
            CharDecoderState state = new CharDecoderState();
            long[] decoded = new long[length];
            state.index = 0;
            // Nothing in this loop changes state.index directly; it advances only through the
            // third reflected call, which receives the state object, so that call is what ends the
            // loop.
            while (state.index < length) {
                int position = state.index;
                stateA = (stateB + 1) % 128;
                char encoded = lookupChars[offset + position];
                Map<Integer, Object> methodCache;
                long mixed;
                try {
                    Object[] args = {(int) encoded};
                    methodCache = DecoderLoader.methodCache;
                    // Methods are cached in DecoderLoader.methodCache under fixed integer ids, so
                    // the class load and getMethod lookup run once per id and later calls go
                    // straight to invoke.
                    Object method = methodCache.get(2064651273);
                    if (method == null) {
                        Class<?> type = (Class<?>) DecoderLoader.loadClass((ViewConfiguration.getJumpTapTimeout() >> 16) + 55,
                                (char) ExpandableListView.getPackedPositionType(0L),
                                AndroidCharacter.getMirror('0') + 434);
                        byte zero = (byte) 0;
                        Object[] methodName = new Object[1];
                        buildByteString((byte) 55, zero, zero, methodName);
                        method = type.getMethod((String) methodName[0], int.class);
                        methodCache.put(2064651273, method);
                    }
                    // Invoked with a null receiver, so the target is a static method; the char
                    // widens to int without sign extension, so 0x8001 becomes 32769.
                    mixed = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long index = state.index;
                long seed = builderKey;
                long value;
                try {
                    // The second call receives the first call's output, the position within the
                    // string, builderKey and the caller's key widened to int.
                    Object[] args = {mixed, index, seed, (int) key};
                    Object method = methodCache.get(-1386265620);
                    if (method == null) {
                        Class<?> type = (Class<?>) DecoderLoader.loadClass(19 - (android.os.Process.myTid() >> 22),
                                (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 35703),
                                TextUtils.getOffsetBefore("", 0) + 201);
                        byte zero = (byte) 0;
                        Object[] methodName = new Object[1];
                        buildByteString(zero, zero, zero, methodName);
                        method = type.getMethod((String) methodName[0], long.class, long.class, long.class, int.class);
                        methodCache.put(-1386265620, method);
                    }
                    value = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                decoded[position] = value;
                try {
                    Object[] args = {state, state};
                    Object method = methodCache.get(-1618118462);
                    if (method == null) {
                        Class<?> type = (Class<?>) DecoderLoader.loadClass(
                                Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 20,
                                (char) (51225 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                                ExpandableListView.getPackedPositionChild(0L) + 1009);
                        // This method name is built from lookupBytes' own length narrowed to a
                        // byte, with that value minus 4 used as both step and count.
                        byte nameLength = (byte) lookupBytes.length;
                        byte step = (byte) (nameLength - 4);
                        Object[] methodName = new Object[1];
                        buildByteString(nameLength, step, step, methodName);
                        method = type.getMethod((String) methodName[0], Object.class, Object.class);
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
            }

            char[] chars = new char[length];
            state.index = 0;
            while (state.index < length) {
                int position = state.index;
                // Narrowing keeps the low 16 bits of each long, so 0x10041 becomes 0x0041.
                chars[position] = (char) (int) decoded[position];
                try {
                    Object[] args = {state, state};
                    Map<Integer, Object> methodCache = DecoderLoader.methodCache;
                    Object method = methodCache.get(-1618118462);
                    if (method == null) {
                        Class<?> type = (Class<?>) DecoderLoader.loadClass((ViewConfiguration.getWindowTouchSlop() >> 8) + 19,
                                (char) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 51224),
                                1008 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte nameLength = (byte) lookupBytes.length;
                        byte step = (byte) (nameLength - 4);
                        Object[] methodName = new Object[1];
                        buildByteString(nameLength, step, step, methodName);
                        method = type.getMethod((String) methodName[0], Object.class, Object.class);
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
            }
            // The result goes into out[0] instead of being returned, so callers pass a one-slot
            // array and read it straight after the call.
            String result = new String(chars);
            int next = stateB + 121;
            stateA = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            out[0] = result;
        } catch (Throwable e) {
            // rethrowUnchecked lets checked exceptions leave this method without a throws clause.
            throw rethrowUnchecked(e);
        }
    }

    // Decodes the given int blocks with the lookupInts key schedule; out[0] gets the first length chars.
    private static void decodeIntLookup(int[] encoded, int length, Object[] out) {
        // The key table first runs through a reflected per-entry transform. Each pair of ints is
        // then decoded as one 64-bit block over 16 rounds and written out as four chars. out[0]
        // receives the first length chars, so length must not exceed twice encoded.length.
        try {
            BlockDecoderState state = new BlockDecoderState();
            char[] block = new char[4];
            char[] chars = new char[encoded.length * 2];
            int[] keys = lookupInts;
            // This transformed copy only supplies keys.length; the round keys are copied from a
            // second transformed copy built below.
            if (keys != null) {
                int keyCount = keys.length;
                int[] decodedKeys = new int[keyCount];
                for (int k = 0; k < keyCount; k++) {
                    int rawKey = keys[k];
                    int decodedKey;
                    try {
                        Object[] args = {rawKey};
                        Map<Integer, Object> methodCache = DecoderLoader.methodCache;
                        Object method = methodCache.get(-2086103546);
                        if (method == null) {
                            Class<?> type = (Class<?>) DecoderLoader.loadClass((ViewConfiguration.getJumpTapTimeout() >> 16) + 19,
                                    (char) (60485 - TextUtils.indexOf("", "")),
                                    1217 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            byte zero = (byte) 0;
                            Object[] methodName = new Object[1];
                            buildByteString((byte) 44, zero, zero, methodName);
                            method = type.getMethod((String) methodName[0], int.class);
                            methodCache.put(-2086103546, method);
                        }
                        decodedKey = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decodedKeys[k] = decodedKey;
                }
                keys = decodedKeys;
            }
            int keyLength = keys.length;
            int[] roundKeys = new int[keyLength];
            int[] sourceKeys = lookupInts;
            if (sourceKeys != null) {
                stateA = (stateB + 9) % 128;
                int sourceCount = sourceKeys.length;
                int[] decodedSourceKeys = new int[sourceCount];
                for (int k = 0; k < sourceCount; k++) {
                    int rawKey = sourceKeys[k];
                    int decodedKey;
                    try {
                        Object[] args = {rawKey};
                        Map<Integer, Object> methodCache = DecoderLoader.methodCache;
                        Object method = methodCache.get(-2086103546);
                        if (method == null) {
                            Class<?> type = (Class<?>) DecoderLoader.loadClass(19 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    (char) (View.combineMeasuredStates(0, 0) + 60485),
                                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1217);
                            byte zero = (byte) 0;
                            Object[] methodName = new Object[1];
                            buildByteString((byte) 44, zero, zero, methodName);
                            method = type.getMethod((String) methodName[0], int.class);
                            methodCache.put(-2086103546, method);
                        }
                        decodedKey = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decodedSourceKeys[k] = decodedKey;
                }
                sourceKeys = decodedSourceKeys;
            }
            // Copies keyLength entries, so roundKeys matches the table size, while the rounds read
            // indices 0 through 17.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyLength);
            state.index = 0;
            while (state.index < encoded.length) {
                int position = state.index;
                stateB = (stateA + 1) % 128;
                // Each block takes two ints split into 16-bit halves, encoded[p] for left and
                // encoded[p + 1] for right, so encoded.length must be even; 0x00410042 makes c0
                // 0x0041 and c1 0x0042.
                int first = encoded[position];
                char c0 = block[0] = (char) (first >> 16);
                char c1 = block[1] = (char) first;
                char c2 = block[2] = (char) (encoded[position + 1] >> 16);
                position++;
                char c3 = block[3] = (char) encoded[position];
                state.left = (c0 << 16) + c1;
                state.right = (c2 << 16) + c3;
                // reorderKeys runs once before the rounds and again after the block's chars are
                // set, changing the key order around every block.
                BlockDecoderState.reorderKeys(roundKeys);
                stateA = (stateB + 35) % 128;
                // Each round XORs left with its round key, substitutes the result, computes the
                // reflected round function from the state, then swaps: left takes the old right
                // and right takes the round result.
                for (int round = 0; round < 16; round++) {
                    int substituted = BlockDecoderState.substitute(state.left ^= roundKeys[round]);
                    int roundResult;
                    try {
                        Object[] args = {state, substituted, state, state};
                        Map<Integer, Object> methodCache = DecoderLoader.methodCache;
                        Object method = methodCache.get(216353138);
                        if (method == null) {
                            Class<?> type = (Class<?>) DecoderLoader.loadClass((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 43,
                                    (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 1488);
                            byte zero = (byte) 0;
                            Object[] methodName = new Object[1];
                            buildByteString((byte) 40, zero, zero, methodName);
                            method = type.getMethod((String) methodName[0], Object.class, int.class, Object.class, Object.class);
                            methodCache.put(216353138, method);
                        }
                        roundResult = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    state.left = state.right;
                    state.right = roundResult;
                    stateB = (stateA + 125) % 128;
                }
                int left = state.left;
                int right = state.right;
                // After the rounds the halves are swapped back and XORed with the last two keys:
                // the new right is left XOR key 16, and the new left is right XOR key 17.
                int newRight = left ^ roundKeys[16];
                state.right = newRight;
                int newLeft = right ^ roundKeys[17];
                state.left = newLeft;
                block[0] = (char) (newLeft >>> 16);
                block[1] = (char) newLeft;
                block[2] = (char) (newRight >>> 16);
                block[3] = (char) newRight;
                BlockDecoderState.reorderKeys(roundKeys);
                int index = state.index;
                // Output is written at index * 2, filling positions index*2 through index*2+3; for
                // consecutive blocks not to overlap, the reflected call below must advance
                // state.index by 2 per block.
                chars[index * 2] = block[0];
                chars[index * 2 + 1] = block[1];
                chars[index * 2 + 2] = block[2];
                chars[index * 2 + 3] = block[3];
                try {
                    Object[] args = {state, state};
                    Map<Integer, Object> methodCache = DecoderLoader.methodCache;
                    Object method = methodCache.get(-1350257434);
                    if (method == null) {
                        Class<?> type = (Class<?>) DecoderLoader.loadClass(33 - android.os.Process.getGidForName(""),
                                (char) (MotionEvent.axisFromString("") + 25060),
                                313 - (ViewConfiguration.getScrollBarSize() >> 8));
                        byte zero = (byte) 0;
                        Object[] methodName = new Object[1];
                        buildByteString((byte) 41, zero, zero, methodName);
                        method = type.getMethod((String) methodName[0], Object.class, Object.class);
                        methodCache.put(-1350257434, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Only the first length chars are kept; a length above chars.length throws
            // StringIndexOutOfBoundsException, which leaves through rethrowUnchecked.
            out[0] = new String(chars, 0, length);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Builds a method name from lookupBytes into out[0].
    private static void buildByteString(short base, byte step, int count, Object[] out) {
        // The result holds 1 - 4 * count bytes, so count must be zero or negative: 0 gives one
        // byte and -1 gives five. The first byte is base + 67, and each later byte is the previous
        // value minus the next lookupBytes entry, read from index 4 - 4 * step onward.
        byte[] bytes = lookupBytes;
        int scaledCount = count * 4;
        int value = base + 67;
        int source = 4 - step * 4;
        byte[] result = new byte[1 - scaledCount];
        int last = 0 - scaledCount;
        int position = 0;
        if (bytes == null) {
            value = -value + last;
            source++;
        }

        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                // new String(byte[], int) uses its second argument as the high byte of every char,
                // so 0 maps each byte to the char of its unsigned value.
                out[0] = new String(result, 0);
                return;
            }
            position++;
            value = -bytes[source] + value;
            source++;
        }
    }

    /**
     * Must run before buildByteString or decodeLookup reads lookupBytes, which is why the static
     * initializer calls it first.
     */
    private static void initLookupBytes() {
        lookupBytes = new byte[] {};
        lookupSeed = 137;
    }

    /**
     * Sets the three decoder tables and builderKey together, so the decodes that follow in the
     * static initializer all see the same set.
     */
    private static void initLookupTables() {
        lookupChars = new char[] {};
        builderKey = 7979544464911697241L;
        lookupInts = new int[] {};
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable, checked or not, is thrown
     * unchanged; the RuntimeException return type lets callers write throw rethrowUnchecked(e) so
     * the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
