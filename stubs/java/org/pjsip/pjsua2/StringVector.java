// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): list of strings.
package org.pjsip.pjsua2;

public class StringVector extends java.util.ArrayList<String> {
}
