/*
 * Runs one Dify user-sync operation per Sync2DifyEvent, choosing the operation from the event's
 * Sync2DifyModel payload, and does nothing unless the property com.lc.dify.sync.enabled is true
 * (default false). A non-empty email list means removal, either logical or physical depending on
 * the model's action. Without emails, a non-empty employee means a single save. With neither, a
 * full sync runs.
 */
package com.lc.ibps.dify.listener;

import cn.hutool.core.collection.CollUtil;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.dify.event.Sync2DifyEvent;
import com.lc.ibps.dify.event.Sync2DifyModel;
import com.lc.ibps.dify.service.Sync2DifyServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;

/**
 * 同步用户到Dify系统
 */
@Service
public class Sync2DifyEventListener implements ApplicationListener<Sync2DifyEvent> {
    private final static Logger logger = LoggerFactory.getLogger(Sync2DifyEventListener.class);

    @Override
    public void onApplicationEvent(Sync2DifyEvent event) {
        // The source is cast without a check, so an event built with any other source type throws
        // ClassCastException here.
        Sync2DifyModel model = (Sync2DifyModel)event.getSource();

        //是否开启同步
        boolean enabled = AppUtil.getProperty("com.lc.dify.sync.enabled", Boolean.class, false);

        if(enabled){
            logger.info("start sync ibps user to dify...");
            // The service bean is fetched from the application context on every event rather than
            // injected.
            Sync2DifyServiceImpl impl = AppUtil.getBean(Sync2DifyServiceImpl.class);
            // 删除用户、禁用用户
            if(CollUtil.isNotEmpty(model.getEmails())){
                // Any action other than ACTION_LOGIC_DELETE, including null, leads to physical
                // deletion.
                if(Sync2DifyModel.ACTION_LOGIC_DELETE.equals(model.getAction())){
                    logger.info("sync mode is logic delete...");
                    impl.LogicDelete(model.getEmails());
                } else{
                    logger.info("sync mode is delete...");
                    impl.delete(model.getEmails());
                }
                // 保存用户
            } else if (BeanUtils.isNotEmpty(model.getEmployeePo())) {//保存数据
                logger.info("sync mode is save...");
                impl.save(model.getEmployeePo());
                //不带参数
            } else {
                logger.info("sync mode is all...");//全量
                impl.sync();
            }
            logger.info("finish sync ibps user to dify...");
        }

    }

}
