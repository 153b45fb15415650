/*
 * Holds two lists of endpoint addresses, one for log upload and one for configuration checks, each
 * with two hosts.
 */
package com.talmetec.session;

public final class EndpointUrls
{
	public static final String[] logUrls = {
			"http://alog.umeng.com/app_logs", 
			"http://alog.umeng.co/app_logs"
	};

	public static final String[] configUrls = {
			"http://oc.umeng.com/check_config_update",
			"http://oc.umeng.co/check_config_update",
	};

}
