/*
 * Fills a SwiftConfig from a stored IdentityPo and merges caller-supplied serial-number parameters
 * with their JSON defaults.
 */
package com.lc.ibps.common.system.helper;

import com.google.common.collect.Maps;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.components.cache.redis.constants.SwiftGenType;
import com.lc.ibps.components.cache.redis.entity.SwiftConfig;

import java.util.Map;
import java.util.Map.Entry;

public class IdentityBuilder {

	/**
	 * 构建SwiftConfig
	 * 
	 * @param identity
	 */
	public static SwiftConfig builderSwiftConfig(IdentityPo identity, SwiftConfig swiftConfig) {
		// 规则
		if (StringUtil.isNotEmpty(identity.getRegulation()))
			swiftConfig.setTpl(identity.getRegulation());
		// 流水号生成类型
		if (identity.getGenType() == -2) {
			// The genType code picks the reset period: -2 minute, -1 hour, 0 day, 1 month, 2 year;
			// any other value, for example 3, gives ALWAYS.
			swiftConfig.setSwiftGenType(SwiftGenType.MINUTE);
		} else if (identity.getGenType() == -1) {
			swiftConfig.setSwiftGenType(SwiftGenType.HOUR);
		} else if (identity.getGenType() == 0) {
			swiftConfig.setSwiftGenType(SwiftGenType.DAY);
		} else if (identity.getGenType() == 1) {
			swiftConfig.setSwiftGenType(SwiftGenType.MONTH);
		} else if (identity.getGenType() == 2) {
			swiftConfig.setSwiftGenType(SwiftGenType.YEAR);
		} else {
			swiftConfig.setSwiftGenType(SwiftGenType.ALWAYS);
		}
		// 流水号位数
		swiftConfig.setSwiftNumberLen(identity.getNoLength());
		// 初始数值
		swiftConfig.setInitNumber(identity.getInitValue());
		// 增长步长
		swiftConfig.setStep(identity.getStep());
		// 设置默认值
		if (BeanUtils.isEmpty(swiftConfig.getParams()))
			swiftConfig.setParams(Maps.newHashMap());
		
		// The passed-in config is changed in place and returned, so the caller's object and the
		// result are the same instance.
		swiftConfig.setAlias(identity.getAlias());
		return swiftConfig;
	}
	
	/**
	 * 解析参数配置信息
	 * @param paramsMap 参数的值
	 * @param paramsStr json格式的参数默认值
	 * @return 解析之后的map
	 */
	public static Map<String, String> buildParamsMap (Map<String, Object> paramsMap, String paramsStr) {
		// Only keys from the JSON defaults appear in the result, so caller keys that are not in
		// the defaults are dropped.
		Map<String, String> map = Maps.newHashMap();
		Map<String, Object> paramsMapDef = JacksonUtil.toMap(paramsStr);
		// With no defaults at all, the result is empty even if the caller passed values.
		if(BeanUtils.isEmpty(paramsMapDef)) return map;
		
		if(BeanUtils.isEmpty(paramsMap)){
			for(Entry<String, Object> entry : paramsMapDef.entrySet()){
				map.put(entry.getKey(), BeanUtils.isEmpty(entry.getValue())?"":StringUtil.build(entry.getValue()));
			}
			return map;
		}
		
		// 参数的值优先级大于默认配置
		for(Entry<String, Object> entry : paramsMapDef.entrySet()){
			// Example: defaults {"dept":"HR","year":""} and caller values {"dept":"IT","x":"1"}
			// give {"dept":"IT","year":""}.
			Object valueObj = paramsMap.get(entry.getKey());
			String value = BeanUtils.isEmpty(valueObj)?null:StringUtil.build(valueObj);
			
			// 默认值或空值
			String defValue = BeanUtils.isEmpty(entry.getValue())?"":StringUtil.build(entry.getValue());
			
			// An empty caller value falls back to the default, and an empty default becomes "", so
			// no value is ever null.
			map.put(entry.getKey(), StringUtil.isEmpty(value)?defValue:value);
		}
		
		return map;
	}

}
