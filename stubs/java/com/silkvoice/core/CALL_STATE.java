// Stand-in for the silkvoice SDK (com.silkvoice.core; not served): call states.
package com.silkvoice.core;

public enum CALL_STATE {
    IDLE, CALLING, RINGING, TALKING, CALLRINGING, HANGUPING
}
