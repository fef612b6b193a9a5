package com.fenrerex.selnolia.model;

/**
 * The envelope of every stats server answer: status 0 is success, any other status is a failure
 * named by statusName.
 */
public class Result {
    public int status;
    public String statusName;
}
