// Stand-in for the silkvoice SDK (com.silkvoice.core; not served): call details.
package com.silkvoice.core;

public class CallInfo {
}
