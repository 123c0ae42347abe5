/*
 * Derives unlock timings in milliseconds from the SDK reader's timestamps, giving 0 when a needed
 * timestamp is missing, and passes type and authentication descriptions on to ScanStatistics.
 */
package com.selbevia.origo.statistics.metrics.reader;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.selbevia.origo.statistics.scan.reader.ScanStatistics;

import java.util.Collection;

/** Timings and facts of a reader for the unlock statistics. */
public final class ReaderMetrics {
    private ReaderMetrics() {
    }

    /** Milliseconds from the reader's first sighting to its last. */
    public static Long getDiscoveryTime(Reader reader) {
        Collection<Long> scans = reader.scanHistory();
        // The first entry of scanHistory is taken as the first sighting: first at 1000 and last
        // seen at 1850 gives 850.
        return scans.isEmpty() ? 0L : reader.getLastSeen() - scans.iterator().next();
    }

    /** Milliseconds from asking to connect to being connected. */
    public static Long getConnectionTime(Reader reader) {
        // A connectedAt of 0 means no connection and gives 0; connecting at 2000 and connected at
        // 2300 gives 300.
        return reader.getConnectedAt() > 0 ? reader.getConnectedAt() - reader.getConnectingAt() : 0L;
    }

    /** Milliseconds from being connected to the opening's result. */
    public static Long getTransactionTime(Reader reader) {
        // Counts only when connected and finished later than that: connected at 2300 and finished
        // at 2700 gives 400.
        return reader.getFinishedAt() > reader.getConnectedAt() && reader.getConnectedAt() > 0 ? reader.getFinishedAt() - reader.getConnectedAt() : 0L;
    }

    public static String getReaderType(Reader reader) {
        return ScanStatistics.applicationId(reader);
    }

    public static String describe(AuthenticationInfo authenticationInfo) {
        return ScanStatistics.authenticatedOid(authenticationInfo);
    }
}
