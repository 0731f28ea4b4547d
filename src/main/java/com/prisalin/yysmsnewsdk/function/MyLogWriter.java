package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

/**
 * Sends the message text of each pjsua2 log entry to standard output, and nothing more.
 */
class MyLogWriter extends LogWriter
{
	@Override
	public void write(LogEntry entry)
	{
		System.out.println(entry.getMsg());
	}
}
