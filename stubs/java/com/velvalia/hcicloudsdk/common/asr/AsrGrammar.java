// Stand-in for the hcicloud AsrGrammar recognizer: behaves as AsrCommon.
package com.velvalia.hcicloudsdk.common.asr;

public class AsrGrammar extends AsrCommon {
	public AsrGrammar(IAsrHandler handler) {
		super(handler);
	}
}
