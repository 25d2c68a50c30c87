/*
 * Supplies two sets of packets, each as an array of byte arrays.
 */
package com.example.diqee.diqeenet.SmartConfig.task;

public interface IEsptouchGenerator {
    public byte[][] getGCBytes2();

    public byte[][] getDCBytes2();
}
