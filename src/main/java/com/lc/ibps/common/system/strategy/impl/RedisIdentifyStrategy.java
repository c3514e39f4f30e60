/*
 * Issues sequence numbers for IdentityPo rules from Redis counters. Every issuing path runs
 * through genIdentity. It builds a SwiftConfig, holds a Redis lock per tenant and alias, and seeds
 * a missing counter key from the database value unless that value has expired. It then asks
 * RedisSwiftUtil for the number and retries when the number comes back blank or zero. For real
 * numbers, an async task (syncCheck) later writes the Redis counter back to the database,
 * throttled so that one write covers a burst of calls. The test and recover methods take numbers
 * back by running the counter in DECR mode for the step size.
 */
package com.lc.ibps.common.system.strategy.impl;

import cn.hutool.core.lang.UUID;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.framework.executor.ExecutorServiceFactory;
import com.lc.ibps.base.framework.executor.MultiTaskExecutor;
import com.lc.ibps.base.framework.id.SystemClock;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.redis.utils.RedisLock;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.helper.IdentityBuilder;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.common.system.repository.IdentityRepository;
import com.lc.ibps.components.cache.redis.RedisSwiftUtil;
import com.lc.ibps.components.cache.redis.constants.ChangeType;
import com.lc.ibps.components.cache.redis.entity.SwiftConfig;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class RedisIdentifyStrategy extends AbstractIdentifyStrategy {

    private static final Logger logger = LoggerFactory.getLogger(RedisIdentifyStrategy.class);

    /**
     * This class's own repository reference, used only in syncCheck when no IdentityPo is passed
     * in.
     */
    @Resource
    @Lazy
    private IdentityRepository identityRepository;

    /**
     * Domain object whose update persists the synced counter value in syncCheck.
     */
    @Resource
    @Lazy
    private Identity identity;

    /**
     * Shared by the lock, counter seeding, the sync marker, the throttle key and the counter read
     * in syncCheck.
     */
    @Resource
    @Lazy
    private StringRedisTemplate stringRedisTemplate;

    // 同步前缀配置
    @Value("${identity.sync.prefix:sync:}")
    private String syncPrefix;

    // 锁过期时间
    private static final int LOCK_EXPIRE_SECONDS = 30;
    /**
     * How long lock() waits before genIdentity gives up with "系统繁忙".
     */
    private static final long LOCK_WAIT_MILLIS = 5000L;
    /**
     * Used twice in syncCheck: as the TTL of the throttle key and as the sleep before reading
     * Redis, so the window and the delay match.
     */
    private static final long SYNC_WAIT_MILLIS = 5000L;

    /**
     * Pool that runs the async database sync tasks.
     */
    private ExecutorService executorService = ExecutorServiceFactory.getDefaultSharedExecutorService();

    @Override
    public String next(IdentityPo identityPo) {
        if (BeanUtils.isEmpty(identityPo)) {
            return null;
        }
        SwiftConfig swiftConfig = new SwiftConfig();
        // With no caller map, the rule's own params alone fill the SwiftConfig params.
        swiftConfig.setParams(IdentityBuilder.buildParamsMap(null, identityPo.getParams()));

        return genIdentity(identityPo, swiftConfig, false);
    }

    @Override
    public String next(IdentityPo identityPo, Map<String, Object> paramsMap) {
        if (BeanUtils.isEmpty(identityPo)) {
            return null;
        }
        SwiftConfig swiftConfig = new SwiftConfig();
        swiftConfig.setParams(IdentityBuilder.buildParamsMap(paramsMap, identityPo.getParams()));

        return genIdentity(identityPo, swiftConfig, false);
    }

    @Override
    public String testNext(IdentityPo identityPo) {
        if (BeanUtils.isEmpty(identityPo)) {
            return null;
        }
        SwiftConfig swiftConfig = new SwiftConfig();
        // Runs genIdentity in test mode, so the key gets the TEST suffix and no database sync
        // follows. The DECR below then makes one step with the same SwiftConfig object.
        String nextNo = genIdentity(identityPo, swiftConfig, true);
        swiftConfig.setStep(identityPo.getStep());
        swiftConfig.setChangeType(ChangeType.DECR);
        RedisSwiftUtil.Singleton.getInstance().make(swiftConfig);
        return nextNo;
    }

    @Override
    public String testNextMulti(IdentityPo identityPo) {
        if (BeanUtils.isEmpty(identityPo)) {
            return null;
        }
        // Collects five sample numbers separated by "<br/>" for display.
        StringBuilder samples = new StringBuilder();
        identityPo.setInitValue(identityPo.getInitValue());
        SwiftConfig swiftConfig = new SwiftConfig();
        for (int i = 0; i < 5; i++) {
            samples.append(genIdentity(identityPo, swiftConfig, true)).append("<br/>");
        }

        // Five numbers were issued, so the rollback is five steps; for example, step 2 decrements
        // by 10.
        swiftConfig.setStep(identityPo.getStep() * 5);
        swiftConfig.setChangeType(ChangeType.DECR);
        RedisSwiftUtil.Singleton.getInstance().make(swiftConfig);
        return samples.toString();
    }

    @Override
    public void recover(IdentityPo identityPo) {
        if (BeanUtils.isEmpty(identityPo)) {
            return;
        }
        SwiftConfig swiftConfig = new SwiftConfig();
        // Rebuilds the same config that generation uses, but with the change type set to DECR. As
        // a result, make moves the counter back one step instead of forward.
        swiftConfig = IdentityBuilder.builderSwiftConfig(identityPo, swiftConfig);

        swiftConfig.setStep(identityPo.getStep());
        swiftConfig.setChangeType(ChangeType.DECR);
        RedisSwiftUtil.Singleton.getInstance().make(swiftConfig);
    }

    @Override
    public void recover(IdentityPo identityPo, Map<String, Object> paramsMap) {
        if (BeanUtils.isEmpty(identityPo)) {
            return;
        }
        SwiftConfig swiftConfig = new SwiftConfig();
        // Params go in before builderSwiftConfig, the same order genIdentity's callers use, so the
        // DECR targets the same key as the caller-specific generation.
        swiftConfig.setParams(IdentityBuilder.buildParamsMap(paramsMap, identityPo.getParams()));
        swiftConfig = IdentityBuilder.builderSwiftConfig(identityPo, swiftConfig);

        swiftConfig.setStep(identityPo.getStep());
        swiftConfig.setChangeType(ChangeType.DECR);
        RedisSwiftUtil.Singleton.getInstance().make(swiftConfig);
    }

    private String genIdentity(IdentityPo identity, SwiftConfig swiftConfig, boolean isTest) {
        int maxRetries = 5;
        int retryCount = 0;
        String finalResult = null;

        swiftConfig = IdentityBuilder.builderSwiftConfig(identity, swiftConfig);
        // Test runs append "TEST" to the alias, so they count on their own key and leave the real
        // counter alone.
        swiftConfig.setAlias(StringUtil.build(identity.getAlias(), isTest ? "TEST" : ""));

        String cacheKey = swiftConfig.getCacheKey();
        // With tenants enabled, the prefix is the tenant id plus "_". For example, tenant t1 with
        // cacheKey c and alias A gives key "t1_cA".
        String prefix = TenantContext.isTenantEnabled() ? StringUtil.build(TenantContext.getCurrentTenantId(), "_") : "";
        String key = StringUtil.build(prefix, cacheKey, swiftConfig.getAlias());

        // 生成锁Key
        String alias = identity.getAlias();
        // The lock uses the bare alias, without the TEST suffix or the cacheKey. Test and real
        // generation for the same tenant and alias therefore queue on one lock.
        String lockKey = "identity:lock:" + prefix + alias;

        // 5秒内没拿到锁，认为系统异常（或高并发堵塞），抛出异常
        RedisLock redisLock = new RedisLock(stringRedisTemplate, lockKey, LOCK_EXPIRE_SECONDS, LOCK_WAIT_MILLIS);

        try {
            // 获取排他锁
            boolean locked = redisLock.lock();
            if (!locked) {
                logger.error("[Lock Failed] Cannot acquire lock for alias: {}", alias);
                throw new RuntimeException("系统繁忙，请稍后重试");
            }

            // Up to five attempts. Both an invalid number and an exception use up one attempt.
            while (retryCount < maxRetries) {
                try {
                    boolean isExpired = false;
                    // 检查数据库过期逻辑 (用于即使 Redis 也不为空，但已过期的情况)
                    if (identity.getGenType() != 3) {
                        Date date = new Date();
                        Date curData = identity.getCurData();
                        if (curData != null && date.after(curData)) {
                            // 逻辑过期，不使用数据库当前值初始化 Key
                            isExpired = true;
                        }
                    }

                    if (!isExpired && identity.getCurValue() != null) {
                        Integer curValue = identity.getCurValue();
                        String initVal = String.valueOf(curValue);

                        // Seeds only a missing key, so an existing Redis counter wins over the
                        // database value. A null curValue seeds nothing, so the counter starts at the
                        // rule's init value.
                        Boolean setSuccess = stringRedisTemplate.opsForValue().setIfAbsent(key, initVal);
                        if (Boolean.TRUE.equals(setSuccess)) {
                            if (logger.isDebugEnabled())
                                logger.debug("Redis Key init success. Key:{}, Val:{}", key, initVal);
                        }
                    }

                    // 获取流水号，可能会抛异常
                    finalResult = RedisSwiftUtil.Singleton.getInstance().make(swiftConfig);

                    //校验生成结果
                    Map<String, String> selfParams = swiftConfig.getSelfParams();
                    // Reads lower-case "no" first and falls back to "NO".
                    String noStr = selfParams.getOrDefault("no", selfParams.get("NO"));

                    // 判定无效流水号：为空、为"0"、或者数值为0
                    boolean isInvalidNo = StringUtils.isBlank(noStr)
                            || "0".equals(noStr)
                            || Integer.parseInt(noStr) == 0;

                    if (isInvalidNo) {
                        //脏 Key，删除它
                        logger.warn("[Identity Retry] Detected invalid NO: {}. Key: {}. Retrying... ({}/{})", noStr, key, retryCount + 1, maxRetries);
                        // Deleting the key lets the next attempt re-seed it from curValue or start
                        // from the rule's init value.
                        stringRedisTemplate.delete(key);

                        // Linear backoff: 10, 20, 30, 40, then 50 ms across the five attempts.
                        Thread.sleep(10 + (retryCount * 10L));
                        retryCount++;
                        continue;
                    }

                    // 生成正常，退出循环
                    break;
                } catch (Exception e) {
                    // 捕获生成过程中的异常
                    logger.error("[Identity Error] Exception during generation. Key: " + key, e);
                    // Any failure, including an interrupt during the sleep at 427, counts as an
                    // attempt and pauses 20 ms before retrying.
                    retryCount++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            // 循环结束未生成有效流水号，则系统异常
            if (retryCount >= maxRetries) {
                logger.error("[Identity Failed] Exceeded max retries for Key: {}", key);
                throw new RuntimeException("生成流水号失败，系统繁忙，请重试");
            }

            // 异步回源同步
            if (!isTest) {
                // This date is what syncCheck stores as curData, the value the expiry check above
                // compares with now.
                final Date currentDate = swiftConfig.getExpireDate();

                // 设置同步标记
                String syncKey = syncPrefix + alias;
                // Marker holding the issue time, kept for 60 seconds under syncPrefix plus the
                // alias.
                long ts = SystemClock.now();
                // 标记保留1分钟
                stringRedisTemplate.opsForValue().set(syncKey, String.valueOf(ts), 60, TimeUnit.SECONDS);

                // 提交异步任务同步Redis值到数据库
                String tenantId = TenantContext.getTenantId();
                // The tenant's data source too, so that the sync writes the row it was read from.
                String dsAlias = DbContextHolder.getDataSource(), dbType = DbContextHolder.getDbType();

                MultiTaskExecutor executor = new MultiTaskExecutor("IdentityUpdateValueProcess", executorService);
                executor.addTask(UUID.fastUUID().toString(true), () -> {
                    try {
                        TenantContext.setTenantId(tenantId);
                        DbContextHolder.setDataSource(dsAlias, dbType);
                        // Passes the caller's IdentityPo object, so syncCheck's setCurValue and
                        // setCurData change that same object.
                        syncCheck(identity, alias, key, currentDate);
                    } catch (Exception e) {
                        logger.error("Async sync error", e);
                    }
                    // Always reports success; failures are only logged.
                    return true;
                }, null);
                executor.start();
            }

            return finalResult;
        } finally {
            // Runs on every exit, whether a number is returned or an exception is thrown.
            redisLock.unlock();
        }
    }

    // 同步回源方法
    // 逻辑：延迟后将Redis最新值统一同步到数据库
    private void syncCheck(IdentityPo identityPo, String alias, String identityKey, Date currentDate) {
        // Only the first caller for this counter key (its tenant, period and alias) in a 5000 ms
        // window syncs; the others return at once. Numbers issued during that window are covered
        // by the single read made after the delay.
        String throttleKey = syncPrefix + "throttle:" + identityKey;
        // 只有抢到该标记的线程才执行数据库更新，其余线程直接退出
        Boolean canSync = stringRedisTemplate.opsForValue().setIfAbsent(throttleKey, "1", SYNC_WAIT_MILLIS, TimeUnit.MILLISECONDS);

        // Only the thread that created the throttle key sleeps, reads and writes; the rest return
        // at once.
        if (Boolean.TRUE.equals(canSync)) {
            try {
                // 延迟
                Thread.sleep(SYNC_WAIT_MILLIS);

                // 读取Redis最新值
                String latestNoStr = stringRedisTemplate.opsForValue().get(identityKey);
                // A missing or blank counter leaves the database as it is. The throttle key is not
                // deleted on this path and expires through its own TTL.
                if (StringUtils.isBlank(latestNoStr)) {
                    return;
                }
                // A non-numeric value throws, and the catch below clears the throttle key.
                int latestNo = Integer.parseInt(latestNoStr);

                IdentityPo po = identityPo != null ? identityPo : identityRepository.getPoByAlias(alias);
                if (po != null) {
                    po.setCurValue(latestNo);
                    // Sets curData to the generation's expire date. The next genIdentity call then
                    // treats curValue as stale once that date passes.
                    po.setCurData(currentDate);
                    identity.update(po);
                    logger.info("Identity {} synced to DB: {}", alias, latestNo);
                }
            } catch (Exception e) {
                logger.error("Identity {} sync to DB failed", alias, e);
                // 如果执行中途抛出异常，释放同步标记
                stringRedisTemplate.delete(throttleKey);
            }
        }
    }

}
