/*
 * Runs the scheduled expiry pass over news records and keeps more than one machine from doing it
 * at the same time. A unique-handler claim on the key platform.auto.expire.news is taken first,
 * and the pass is skipped if another node already holds it. The News bean's updateStatus then runs
 * once on the current data source and, when multi-tenancy is on, once more for each tenant after
 * switching the tenant context and data source. All thread-bound request, tenant, data-source and
 * transaction state is cleared afterwards and the claim is released, whether the pass succeeded or
 * failed.
 */
package com.lc.ibps.common.system.executions;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadContextUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.tx.TransactionHelper;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationUtil;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;
import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.saas.token.ITenantTokenService;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.base.web.context.RequestContext;
import com.lc.ibps.cloud.request.RequestLocal;
import com.lc.ibps.common.system.domain.News;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * 消息过期处理
 *
 */
public class HandleExpiredNewsExecution implements Function<Void, Void>, Serializable{
    private static final long serialVersionUID = -3012421176464117800L;
    private static final Logger log = LoggerFactory.getLogger(HandleExpiredNewsExecution.class);
    @Override
    public Void apply(Void t) {
        // Declared outside the try so the outer finally can release it; it stays null if creating
        // the validator throws.
        IHandlerValidator<UniqueHandlerValidation> uniqueHandlerValidator = null;
        try {
        	String key = "platform.auto.expire.news";
            // 1. 根据标识获得占坑处理器
            uniqueHandlerValidator = HandlerValidationUtil.createUniqueHandlerValidator(key, "expire", null, null);
            // 2. 校验处理
            HandlerValidationErrors errors = uniqueHandlerValidator.validate(key);
            // 3. 判断是否有异常信息（自定义处理）
            if (null != errors && errors.hasError()) {
                //有错误的情况说明已经有机器在处理数据了，本机器跳过
                return null;
            }

            // The same bean instance is reused for every tenant; only the thread's tenant and
            // data-source context change between calls.
            News news = AppUtil.getBean(News.class);
            //新闻有效性处理
            news.updateStatus();

            //如果支持多租户，需要处理租户的新闻状态。
            if (TenantUtil.isTenantEnabled()) {


                ITenantTokenService tenantTokenService = AppUtil.getBean(ITenantTokenService.class);
                // The current access token is set from the tenant token service before the tenant
                // list is fetched, so the calls below run under that token.
                ContextUtil.setCurrentAccessToken(tenantTokenService.getAccessToken());
                List<Map> allPassed = TenantQueryUtil.findAllPassed(AppUtil.getApplicationName());
                if (BeanUtils.isNotEmpty(allPassed)) {
                    for (Map passed : allPassed) {
                        // A missing id or code becomes an empty string rather than null, so
                        // toString and the debug log never see null.
                        String id = Optional.ofNullable(passed.get("id")).orElse("").toString();
                        String code = Optional.ofNullable(passed.get("code")).orElse("").toString();
                        try {
                        	String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(id, TenantUtil.getProviderId());
                            TenantContext.forceTenantObject(TenantQueryUtil.get(id));
                            if(StringUtil.isNotBlank(dsAlias)) {
                                // When no alias is resolved, the data source is left as it is, so
                                // this tenant's update runs on whatever source is current.
                                DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
                            }
                            news.updateStatus();
                            if (log.isDebugEnabled()) {
                                log.debug("Update new status successful by tenant {}", code);
                            }
                        } catch (Exception ignore) {
                            if (log.isDebugEnabled()) {
                                log.debug("Update new status by tenant {} of {}", code, ignore.getMessage());
                            }
                        } finally {
                            // Runs after each tenant whether the update worked or not, so the next
                            // tenant does not inherit this tenant's forced object or data source.
                            DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
                            TenantContext.clearForceTenantObject();
                        }
                    }
                }

            }
        } catch (Exception e) {
            if (log.isWarnEnabled()) {
                log.warn(e.getMessage(), e);
            }
            // Any failure outside the per-tenant loop ends the pass; it is logged as a warning and
            // not rethrown to the caller.
            return null;
        }finally {
        	// This cleanup runs on every exit, including the early return when the claim was
        	// refused, so a pooled thread does not keep this job's context.
        	DbContextHolder.clearDataSource();
            RequestContextHolder.resetRequestAttributes();

            RequestContext.clearHttpReqResponse();
            ContextUtil.cleanAll();
            ThreadContextUtil.cleanAll();
            TenantContext.clear();
            RequestLocal.remove();
            TransactionHelper.clearTransactionData();

            //清除。便于其他执行数据
            HandlerValidationUtil.processAfterInvoke(uniqueHandlerValidator);
		}
        return null;
    }
}
