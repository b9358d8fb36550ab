/*
 * Carries the fields written as JSON into a note's QR code and posted back when it is scanned:
 * user, uuId, note and a location.
 */
package com.alvevan.loop.bean.appbean;

/**
 * Payload of a note's QR code: written as JSON into the code and posted back by modelingScan.
 */
public class BreakQrCodeBean {

    private long userId;
    private String uuId;
    private long noteId;
    /**
     * Latitude and longitude default to 0.0 when unset, which reads as a real coordinate rather
     * than an absent one.
     */
    private double latitude;
    private double longitude;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
