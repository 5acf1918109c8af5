/* Stand-in for OkGo 3's Progress of a download (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.model;

/**
 * OkGo 3's Progress also tracks currentSize, speed, status and more.
 */
public class Progress {

    /** 0 to 1. */
    public float fraction;
    /** Bytes in all, -1 when the server did not say. */
    public long totalSize;
}
