// Stand-in for the silkvoice SDK (com.silkvoice.core; not served): log levels.
package com.silkvoice.core;

public enum SVSDK_LOG_LEVEL {
    SVSDK_LOG_INFO
}
