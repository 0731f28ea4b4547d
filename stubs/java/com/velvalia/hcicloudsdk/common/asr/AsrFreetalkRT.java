// Stand-in for the hcicloud AsrFreetalkRT recognizer: behaves as AsrCommon.
package com.velvalia.hcicloudsdk.common.asr;

public class AsrFreetalkRT extends AsrCommon {
	public AsrFreetalkRT(IAsrHandler handler) {
		super(handler);
	}
}
