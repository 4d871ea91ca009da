package com.lc.ibps.base.core.exception;

/**
 * 基础异常，带状态码
 * 
 *
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 2452326587145232384L;

	/**
	 * 状态码
	 */
	private int code;

	/**
	 * 
	 * @param code
	 *            状态码
	 * @param message
	 *            异常信息
	 * @param args
	 *            信息参数
	 */
	public BaseException(int code, String message, Object... args) {
		super(message);
		this.code = code;
	}

	/**
	 * 获取 状态码
	 * 
	 * @return the code
	 */
	public int getCode() {
		return code;
	}
}
