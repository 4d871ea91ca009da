/*
 * Class-level marker listing field names to leave out of the change log.
 */
package com.lc.ibps.base.framework.data.logger.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 变更日志：不记录的字段名
 * 
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FieldIgnores {

	/**
	 * Field names to skip, one per entry.
	 */
	String[] value();
}
