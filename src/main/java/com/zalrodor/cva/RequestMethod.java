/*
 * Integer codes for two request methods: GET is 1 and POST is 2.
 */
package com.zalrodor.cva;

class RequestMethod {
	public final static int GET = 1;
	public final static int POST = 2;
}
