/*
 * JSON conversion through one shared ObjectMapper. Parse and write failures surface as
 * IllegalArgumentException wrapping Jackson's error. Blank input to the readers yields null
 * instead of an exception.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * <pre>
 * 描述：JSON 工具
 * </pre>
 */
public class JacksonUtil {

	/**
	 * JSON fields that the target class lacks are skipped rather than failing the read.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static String toJsonString(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** 空串得 null */
	public static Map<String, Object> toMap(String json) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			// Nested objects come back as maps and arrays as lists; for example, {"a":[1]} gives
			// a=[1].
			return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {});
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static <T> T getDTO(String json, Class<T> clazz) {
		// Whitespace-only input also counts as blank here.
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return MAPPER.readValue(json, clazz);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
