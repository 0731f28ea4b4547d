// Stand-in for the silkvoice SDK (com.silkvoice.core; not served): error codes.
package com.silkvoice.core;

public enum SVSDK_ERR_DEF {
    SVSDK_ERR_LOGIN(1), SVSDK_ERR_CALL(2);

    private final int value;

    SVSDK_ERR_DEF(int v) { value = v; }

    public int value() { return value; }
}
