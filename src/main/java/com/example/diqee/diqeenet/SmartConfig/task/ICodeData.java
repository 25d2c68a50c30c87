/*
 * Exposes encoded data in two forms: a char array and a byte array.
 */
package com.example.diqee.diqeenet.SmartConfig.task;

public interface ICodeData {
    public char[] getU8s();
    public byte[] getBytes();
}
