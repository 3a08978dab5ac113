/*
 * Value holder for one locally cached fix: the coordinates as doubles, the time, an address,
 * positionway and ip. Values are set only through the six-argument constructor, and there are no
 * setters.
 */
package com.tordatia.track.entity;

/**
 * One position fix as cached in the database: locationx holds the latitude, locationy the longitude.
 */
public class Locationentity {
    private double locationx;
    private double locationy;
    private String time;
    private String address;
    private String positionway;
    private String ip;

    /**
     * Leaves both coordinates at 0.0 and every string null.
     */
    public Locationentity() {
    }

    public Locationentity(double locationx, double locationy, String time, String address, String positionway, String ip) {
        this.locationx = locationx;
        this.locationy = locationy;
        this.time = time;
        this.address = address;
        this.positionway = positionway;
        this.ip = ip;
    }

    public double getLocationx() {
        return locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getPositionway() {
        return positionway;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        // Prints locationx then locationy separated by a comma, and leaves out positionway and ip.
        return "Locationentity{" + locationx + "," + locationy + ", time='" + time + "', address='" + address + "'}";
    }
}
