/*
 * Plain answer type of deletenews, maketryOuts, maketryOut and dingweiCancellation, which return
 * no data beyond code and msg.
 */
package com.tordatia.track.entity;

/**
 * A plain server answer {code, msg}.
 */
public class Codeentity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "Codeentity{code=" + code + ", msg='" + msg + "'}";
    }
}
