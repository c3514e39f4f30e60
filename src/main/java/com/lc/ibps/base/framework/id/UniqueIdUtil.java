package com.lc.ibps.base.framework.id;

import cn.hutool.core.util.IdUtil;

/**
 * <pre>
 * 描述：唯一 ID 生成（雪花算法）
 * </pre>
 */
public class UniqueIdUtil {

	public static String getId() {
		return IdUtil.getSnowflakeNextIdStr();
	}
}
