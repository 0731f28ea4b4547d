// Stand-in for the hcicloud AsrFreetalk recognizer: behaves as AsrCommon.
package com.velvalia.hcicloudsdk.common.asr;

public class AsrFreetalk extends AsrCommon {
	public AsrFreetalk(IAsrHandler handler) {
		super(handler);
	}
}
