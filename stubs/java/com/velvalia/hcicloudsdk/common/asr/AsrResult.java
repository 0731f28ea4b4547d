// Stand-in for the hcicloud ASR result: the recognised text.
package com.velvalia.hcicloudsdk.common.asr;

public class AsrResult {
	public String text;
}
