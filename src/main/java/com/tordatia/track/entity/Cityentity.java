/*
 * Holds only the city name from the lookup answer.
 */
package com.tordatia.track.entity;

/**
 * The city lookup answer: {cname}.
 */
public class Cityentity {
    private String cname;

    public String getCname() {
        return cname;
    }
}
