/*
 * Immutable holder of two values of independent types. Instances come only from the static of
 * factory, because the constructor is private.
 */
package com.lc.ibps.base.core.util.optional;

/**
 * 二元组
 * 
 *
 * @param <F>
 *            第一个值类型
 * @param <S>
 *            第二个值类型
 */
public class Pair<F, S> {

	private final F first;

	private final S second;

	private Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Either slot may hold null.
	 */
	public static <F, S> Pair<F, S> of(F first, S second) {
		return new Pair<F, S>(first, second);
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}
}
