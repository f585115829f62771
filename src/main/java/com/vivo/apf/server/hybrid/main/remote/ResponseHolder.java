/*
 * Binds a request key and optional action to a response class and an annotated method found by
 * reflection, then invokes that method with values pulled from the request. getResponseHolder
 * derives the class name and takes the constructor with parameters (Context, RemoteRequest,
 * HybridClient). It selects the first public method carrying ResponseMethod that fits the action
 * and records each named ResponseParam. exec then creates a new response object for every call and
 * passes it values read from the request by the recorded names and types.
 */
package com.vivo.apf.server.hybrid.main.remote;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.apf.server.hybrid.main.HybridClient;
import com.vivo.apf.server.hybrid.main.LogUtils;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseMethod;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseParam;
import com.vivo.apf.server.hybrid.main.remote.response.Response;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 响应对象持有者
 */
public class ResponseHolder {

	public static final String TAG = "ResponseHolder";

	public static final String PACKAGE_RESPONSE_CLASS = "com.vivo.apf.server.hybrid.main.remote.response.";

	public static final String SUFIX_RESPONSE_CLASS = "Response";

	/**
	 * 定义参数持有者
	 */
	public static class ParamHolder {
		public String name;
		/**
		 * One of the ResponseParamType codes; exec reads any other code as a string.
		 */
		public int type;
		public boolean notnull = false;
	}

	/**
	 * 将请求中的 key 转换为 response 对象
	 */
	public static ResponseHolder getResponseHolder(String key, String action)
			throws Exception {
		// key 首字母转换为大写
		String classFirstChar = key.substring(0, 1);
		String classSuffix = null;
		int keyLen = key.length();
		if (keyLen > 1) {
			classSuffix = key.substring(1, keyLen);
		}

		// For example, key "checkGames" yields the class name with "CheckGames" plus "Response"
		// after the package prefix, and key "x" yields "XResponse". An empty key throws from
		// substring.
		StringBuilder buffer = new StringBuilder();
		buffer.append(PACKAGE_RESPONSE_CLASS);
		buffer.append((classFirstChar.toUpperCase()));
		if (!TextUtils.isEmpty(classSuffix)) {
			buffer.append(classSuffix);
		}
		buffer.append(SUFIX_RESPONSE_CLASS);
		Class<?> clazz = Class.forName(buffer.toString());
		Constructor<?> constructor = clazz
				.getConstructor(new Class<?>[] { Context.class,
						RemoteRequest.class, HybridClient.class });
		Method method = null;
		Method[] methods = clazz.getMethods();
		ResponseMethod annotationMethod = null;
		if (null != methods) {
			// getMethods returns methods in no fixed order, so with an empty action whichever
			// annotated method comes first is chosen.
			for (Method m : methods) {
				annotationMethod = m.getAnnotation(ResponseMethod.class);
				if (null != annotationMethod) {
					if (!TextUtils.isEmpty(action)) {
						if (annotationMethod.action().equals(action)) {
							method = m;
							break;
						}
					} else {
						method = m;
						break;
					}
				}
			}
		}
		// With no match the exception reaches the executor, which logs it and caches nothing.
		if (null == method) {
			throw new Exception("Failed to find target method.");
		}
		ResponseParam annotationParam = null;
		String name = null;
		int type = Integer.MIN_VALUE;
		boolean notnull = false;
		List<ParamHolder> paramHolders = new ArrayList<ParamHolder>();
		Annotation[][] paramAnnotations = method.getParameterAnnotations();
		// Parameters without a ResponseParam, or with an empty name, are skipped. The values exec
		// builds must still match the method's parameter count for invoke to succeed.
		for (int i = 0, len = paramAnnotations.length; i < len; i++) {
			for (Annotation annotation : paramAnnotations[i]) {
				if (annotation instanceof ResponseParam) {
					annotationParam = (ResponseParam) annotation;
					name = annotationParam.name();
					type = annotationParam.type();
					notnull = annotationParam.notnull();
					if (TextUtils.isEmpty(name)) {
						continue;
					}
					ParamHolder holder = new ParamHolder();
					holder.name = name;
					holder.type = type;
					holder.notnull = notnull;
					paramHolders.add(holder);
				}
			}
		}
		ResponseHolder holder = new ResponseHolder();
		holder.mConstructor = constructor;
		holder.mResponseMethod = method;
		holder.mParams = paramHolders;
		return holder;
	}

	public Constructor<?> mConstructor;
	public Method mResponseMethod;
	public List<ParamHolder> mParams;

	public ResponseHolder() {
	}

	/**
	 * Returns 0 after the method ran. It returns ERR_PARAM_ILLEGAL when a notnull value is null,
	 * and then nothing is constructed. It returns ERR_EXECUTE when construction or invocation
	 * throws.
	 */
	public int exec(Context context, RemoteRequest request, HybridClient client) {
		int result = 0;
		List<Object> paramList = new ArrayList<Object>();
		if (null != mParams && mParams.size() > 0) {
			int len = mParams.size();
			ParamHolder holder = null;
			String key = null;
			int type = Integer.MIN_VALUE;
			boolean notnull;
			Object value = null;
			for (int i = 0; i < len; i++) {
				holder = mParams.get(i);
				key = holder.name;
				type = holder.type;
				notnull = holder.notnull;
				// Codes not listed fall through to default and are read as strings.
				switch (type) {
				case ResponseParamType.TYPE_STRING_ARRAY:
					value = request.getStringArray(key);
					break;
				case ResponseParamType.TYPE_BOOLEAN:
					value = request.getBoolean(key);
					break;
				case ResponseParamType.TYPE_INT:
					value = request.getInt(key);
					break;
				case ResponseParamType.TYPE_DOUBLE:
					value = request.getDouble(key);
					break;
				case ResponseParamType.TYPE_LONG:
					value = request.getLong(key);
					break;
				case ResponseParamType.TYPE_HYBRID_MESSAGE:
					value = request.getHybridMessage(key);
					break;
				case ResponseParamType.TYPE_STRING:
				default:
					value = request.getString(key);
					break;
				}
				paramList.add(value);
				// Stops at the first missing required value.
				if (notnull) {
					if (value == null) {
						result = Response.ERR_PARAM_ILLEGAL;
						break;
					}
				}
			}
		}
		if (result != 0) {
			return result;
		}
		try {
			// A new response instance is created for every request, so handler objects keep no
			// state between calls.
			Object obj = mConstructor.newInstance(new Object[] { context,
					request, client });
			mResponseMethod.invoke(obj, paramList.toArray());
		} catch (Exception e) {
			LogUtils.e(TAG, "exec exception: ", e);
			result = Response.ERR_EXECUTE;
		}
		return result;
	}

}
