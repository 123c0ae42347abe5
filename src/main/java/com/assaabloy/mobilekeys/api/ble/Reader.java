package com.assaabloy.mobilekeys.api.ble;

/** A lock reader seen in a Bluetooth scan: its address, name, last signal strength and scan data. */
public class Reader {
    /** Signal strengths (dBm) a reader must reach for each opening type. */
    private static final int MAX_HISTORY = 50;
    static final int TAP_RSSI = -55, MOTION_RSSI = -75, SEAMLESS_RSSI = -70;

    private final String address;
    private final String name;
    private int rssi;
    private byte[] scanResponseData;
    private long lastSeen;
    private final java.util.Deque<Long> scanHistory = new java.util.ArrayDeque<>();
    private long connectingAt, connectedAt, finishedAt;

    public Reader(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public void update(int rssi, byte[] scanResponseData, long now) {
        this.rssi = rssi;
        this.scanResponseData = scanResponseData;
        this.lastSeen = now;
        if (scanHistory.size() == MAX_HISTORY) scanHistory.removeFirst();
        scanHistory.addLast(now);
    }

    /** When the reader was seen, oldest first (the last {@value #MAX_HISTORY}). */
    public java.util.Collection<Long> scanHistory() { return scanHistory; }

    /** Marks the steps of an opening: asked to connect, connected, result. */
    public void markConnecting(long now) { connectingAt = now; connectedAt = 0; finishedAt = 0; }

    public void markConnected(long now) { connectedAt = now; }

    public void markFinished(long now) { finishedAt = now; }

    public long getConnectingAt() { return connectingAt; }

    public long getConnectedAt() { return connectedAt; }

    public long getFinishedAt() { return finishedAt; }

    public String address() { return address; }

    public String getName() { return name; }

    public int rssi() { return rssi; }

    public long getLastSeen() { return lastSeen; }

    public byte[] getOptionalScanResponseData() { return scanResponseData; }

    public boolean isInRange(OpeningType type) {
        switch (type) {
            case PROXIMITY: return rssi >= TAP_RSSI;
            case MOTION: return rssi >= MOTION_RSSI;
            case SEAMLESS: return rssi >= SEAMLESS_RSSI;
            default: return true;
        }
    }
}
