/*
 * A Spring application event whose source is the Sync2DifyModel passed in, so listeners read the
 * request through getSource().
 */
package com.lc.ibps.dify.event;

import org.springframework.context.ApplicationEvent;

/**
 * <pre>
 * 描述：同步用户到Dify的事件，事件源为 Sync2DifyModel
 * </pre>
 */
public class Sync2DifyEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	public Sync2DifyEvent(Sync2DifyModel model) {
		super(model);
	}
}
