/*
 * Integer codes that choose how ResponseHolder reads each annotated parameter from a request;
 * codes not listed are read as strings.
 */
package com.vivo.apf.server.hybrid.main.remote;

/**
 * 定义响应方法中参数的数据类型
 * 
 */
public class ResponseParamType {

	public static final int TYPE_STRING = 1;
	public static final int TYPE_INT = 2;
	public static final int TYPE_BOOLEAN = 3;
	public static final int TYPE_DOUBLE = 4;
	public static final int TYPE_LONG = 5;
	public static final int TYPE_STRING_ARRAY = 6;
	public static final int TYPE_HYBRID_MESSAGE = 7;
}
