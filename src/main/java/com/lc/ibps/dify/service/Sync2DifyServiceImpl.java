/*
 * Mirrors platform employees into a Dify instance through two channels: Dify's HTTP endpoints
 * create new accounts, and direct SQL on Dify's accounts and tenant_account_joins tables changes
 * status or removes rows. Each public entry point first reads its connection settings (DifyPo)
 * from a system variable whose alias comes from com.lc.dify.sync.alias, then builds a fresh
 * JdbcTemplate over Dify's database. A new account goes through register, which chains the admin
 * invite, token check, reset-password and setting page visits, a login as the new user, and
 * activation. It then stores the initial password as a private system variable. getSuperHeader's
 * admin login fills the header map and cookie list that the invite request reuses.
 */
package com.lc.ibps.dify.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.common.system.domain.Vars;
import com.lc.ibps.common.system.persistence.entity.VarsPo;
import com.lc.ibps.common.system.service.IVarsService;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Service;

/**
 * 同步ibps组织用户到dify服务
 */
@Service
public class Sync2DifyServiceImpl {

    protected final static Logger logger = LoggerFactory.getLogger(Sync2DifyServiceImpl.class);

    /**
     * Used only by sync, for paged queries of employees.
     */
    private PartyEmployeeRepository partyEmployeeRepository;

    /**
     * Reads the Dify connection settings by alias in getDifyMsg.
     */
    private IVarsService varsService;

    /**
     * Persists the per-user initial-password variables written by createUserVar.
     */
    private Vars vars;

    @Autowired
    public void setPartyEmployeeRepository(PartyEmployeeRepository partyEmployeeRepository) {
        this.partyEmployeeRepository = partyEmployeeRepository;
    }

    @Autowired
    public void setVarsService(IVarsService varsService) {
        this.varsService = varsService;
    }

    @Autowired
    public void setVars(Vars vars) {
        this.vars = vars;
    }

    /**
     * 同步用户保存
     * @param employeePo
     */
    public void save(PartyEmployeePo employeePo) {
        //1.查询dify用户账号表，如果存在则更新，如果不存在则新增用户并激活，禁用状态的需要进行变更
        // 需要使用超级账号连接dify数据库
        DifyPo difyPo = getDifyMsg();

        // Builds a new data source from the driver, URL and credentials in DifyPo on every call.
        JdbcTemplate jdbcTemplate = this.jdbcTemplate(difyPo);
        // Snapshot of every email in Dify's accounts table; membership decides between a status
        // update and a full registration.
        Set<String> existEmails = this.getDifyEmails(jdbcTemplate);
        String email = employeePo.getEmail();
        if (existEmails.contains(email)) {
            String status = "";
            // Only a status equal to the ACTIVED value maps to "active"; every other value,
            // including null, maps to "banned".
            if (UserStatus.ACTIVED.getValue().equals(employeePo.getStatus())) {
                status = "active";
            } else {
                status = "banned";
            }
            this.updateAccount(jdbcTemplate, email, status);
        } else {
            List<HttpCookie> cookies = Lists.newArrayList();
            // The admin login happens only on the registration path, because an existing account
            // needs nothing but the database.
            Map<String, String> headers = this.getSuperHeader(difyPo, cookies);
            this.register(difyPo, headers, email, employeePo, cookies);
            // The HTTP registration carries no status, so a non-active employee is banned by a
            // separate SQL update right after it.
            if (!UserStatus.ACTIVED.getValue().equals(employeePo.getStatus())) {
                this.updateAccount(jdbcTemplate, email, "banned");
            }
        }
    }

    /**
     * 同步用户删除
     * @param emails
     */
    public void delete(List<String> emails) {
        //1.根据emails查询dify用户账号表，如果存在则删除
        // 需要使用超级账号连接dify数据库
        DifyPo difyPo = getDifyMsg();
        JdbcTemplate jdbcTemplate = this.jdbcTemplate(difyPo);
        // Each deletion also runs the join cleanup in deleteAccount.
        for (String email : emails) {
            // An email with no matching account row deletes nothing in the first statement.
            this.deleteAccount(jdbcTemplate, email);
        }
    }

    /**
     * 逻辑删除用户
     * @param emails
     */
    public void LogicDelete(List<String> emails) {
        //1.根据emails查询dify用户账号表，如果存在则状态置为无效
        // 需要使用超级账号连接dify数据库
        DifyPo difyPo = getDifyMsg();
        JdbcTemplate jdbcTemplate = this.jdbcTemplate(difyPo);
        // Only the status changes here; account rows and their workspace joins stay. The list must
        // be non-empty, see updateAccounts.
        this.updateAccounts(jdbcTemplate, emails, "banned");
    }

    /**
     * 同步用户
     */
    public void sync() {
        try {
            // One admin login and one email snapshot serve every page; the snapshot is not
            // refreshed as new accounts are registered during the run.
            DifyPo difyPo = getDifyMsg();
            List<HttpCookie> cookies = Lists.newArrayList();
            Map<String, String> headers = this.getSuperHeader(difyPo, cookies);
            JdbcTemplate jdbcTemplate = this.jdbcTemplate(difyPo);
            Set<String> existEmails = this.getDifyEmails(jdbcTemplate);
            boolean hasNext = true;
            QueryFilter qf = new DefaultQueryFilter();
            List<PartyEmployeePo> employeeList = Lists.newArrayList();
            PageList<PartyEmployeePo> pageList = null;
            PageResult pageResult = null;
            // Pages are 1-based with 20 employees each.
            int page = 1;
            int limit = 20;
            List<String> activeList = Lists.newArrayList();
            List<String> bannedList = Lists.newArrayList();
            while (hasNext) {
                qf.setPage(new DefaultPage(page, limit));
                // Only employees whose status_ equals the ACTIVED value are requested.
                qf.addFilterWithRealValue("status_", UserStatus.ACTIVED.getValue(), UserStatus.ACTIVED.getValue(),
                    QueryOP.EQUAL);
                employeeList = partyEmployeeRepository.query(qf);
                // The repository result is cast to PageList to read paging data; the loop ends
                // once the page result reports no next page.
                pageList = (PageList<PartyEmployeePo>)employeeList;
                pageResult = pageList.getPageResult();
                hasNext = pageResult.isHasNextPage();
                for (PartyEmployeePo employeePo : pageList) {
                    String email = employeePo.getEmail();
                    // Example: with existEmails {a, b} and a page holding active a and new c, a
                    // goes to activeList and c is registered over HTTP.
                    if (existEmails.contains(email)) {
                        if (UserStatus.ACTIVED.getValue().equals(employeePo.getStatus())) {
                            activeList.add(email);
                        } else {
                            bannedList.add(email);
                        }
                    } else {
                        this.register(difyPo, headers, email, employeePo, cookies);
                        if (!UserStatus.ACTIVED.getValue().equals(employeePo.getStatus())) {
                            bannedList.add(email);
                        }
                    }
                }
                // The two lists are not cleared between pages, so each page's update covers every
                // email collected so far (page 3 updates emails from pages 1 to 3). The emptiness
                // checks keep updateAccounts from building an empty IN list.
                if (CollUtil.isNotEmpty(activeList)) {
                    this.updateAccounts(jdbcTemplate, activeList, "active");
                }
                if (CollUtil.isNotEmpty(bannedList)) {
                    this.updateAccounts(jdbcTemplate, bannedList, "banned");
                }
                page++;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 将同步用户的初始密码保存到系统变量
     * @param employeePo
     * @param syncDefaultPassword
     */
    private void createUserVar(PartyEmployeePo employeePo, String syncDefaultPassword) {
        // Same property and default as the alias used by getDifyMsg for the connection settings.
        String alias = AppUtil.getProperty("com.lc.dify.sync.alias", String.class, "dify");
        // Combines the configured alias and the employee's account through StringUtil.build; the
        // result serves as both alias and name of the variable.
        String key = StringUtil.build(alias, 4, employeePo.getAccount());
        VarsPo varsPo = new VarsPo();
        varsPo.setAlias(key);
        varsPo.setName(key);
        varsPo.setType("plain");
        varsPo.setRangeType("private");
        Map<String, String> map = Maps.newHashMap();
        map.put("password", syncDefaultPassword);
        // Stores a JSON object with a single password field, created by the employee's own id.
        varsPo.setValue(JacksonUtil.toJsonString(map));
        varsPo.setCreateBy(employeePo.getId());
        vars.save(varsPo);
    }

    /**
     * 通过邀请注册
     * 1、调用邀请接口向邮箱发送邀请连接
     * 2、根据邀请链接携带token验证是否可以注册
     * 3、邀请通过直接设置新用户的密码、昵称
     * @param difyPo
     * @param headers
     * @param email
     * @param employeePo
     * @param cookies
     */
    private void register(DifyPo difyPo, Map<String, String> headers, String email, PartyEmployeePo employeePo,
        List<HttpCookie> cookies) {
        // The invite carries exactly one email, so only the first invitation result is read.
        ArrayList<Map<String, String>> invitations = this.invitate(difyPo, headers, email, cookies);
        String url = MapUtil.getStr(invitations.get(0), "url");
        // Takes everything after the first "token=" in the invitation URL; for
        // ".../activate?email=x&token=abc" the token is "abc".
        String invite_token = url.substring(url.indexOf("token=") + 6);

        // The check must report the token valid; its data supplies the workspace_id that both page
        // visits need.
        Map<String, Object> checkData = this.check(difyPo, email, invite_token);
        String workspace_id = MapUtil.getStr(checkData, "workspace_id");
        this.resetPassword(difyPo, email, invite_token, workspace_id);
        // Logs in with syncDefaultPassword, the same value later stored by createUserVar.
        this.login(difyPo, email, invite_token);
        this.setting(difyPo, email, invite_token, workspace_id);
        this.activate(difyPo, employeePo.getName(), invite_token);
        //建立用户变量
        this.createUserVar(employeePo, difyPo.getSyncDefaultPassword());
    }

    /**
     * 邀请链接访问setting
     * 所需参数email,token,workspace_id,invite_token
     * @param difyPo
     * @param email
     * @param invite_token
     * @param workspace_id
     */
    private void setting(DifyPo difyPo, String email, String invite_token, String workspace_id) {
        // The email is URL-encoded (a "+" in it would read as a space); the other values are appended as they are.
        String settingParams =
            "?email=" + URLUtil.encodeAll(email) + "&token=" + invite_token + "&workspace_id=" + workspace_id + "&invite_token="
                + invite_token + "&_rsc=1s3gh";
        // A non-2xx response throws BaseException with the body; a successful body is not
        // inspected.
        HttpResponse settingResponse = HttpRequest.get(difyPo.getBaseUrl() + difyPo.getSettingUri() + settingParams).execute();
        if (!settingResponse.isOk()) {
            logger.debug("dify setting error: {}", settingResponse.body());
            throw new BaseException(settingResponse.body());
        }
    }

    /**
     * 邀请链接访问resetPassword
     * 所需参数email,token,workspace_id,invite_token
     * @param difyPo
     * @param email
     * @param invite_token
     * @param workspace_id
     */
    private void resetPassword(DifyPo difyPo, String email, String invite_token, String workspace_id) {
        // Builds the same query as setting except for the _rsc value; email is encoded, while
        // token and workspace id are appended raw.
        String resetParams =
            "?email=" + URLUtil.encodeAll(email) + "&token=" + invite_token + "&workspace_id=" + workspace_id + "&invite_token="
                + invite_token + "&_rsc=1oelp";
        HttpResponse resetResponse = HttpRequest.get(difyPo.getBaseUrl() + difyPo.getResetPasswordUri() + resetParams).execute();
        if (!resetResponse.isOk()) {
            logger.debug("dify reset password error: {}", resetResponse.body());
            throw new BaseException(resetResponse.body());
        }
    }

    /**
     * 激活用户
     * @param difyPo 账号信息
     * @param account 用户名
     * @param invite_token token
     */
    private void activate(DifyPo difyPo, String account, String invite_token) {
        Map<String, Object> activateBody = new HashMap<>();
        // The name sent is the employee's display name (the account parameter receives
        // employeePo.getName()).
        activateBody.put("name", account);
        activateBody.put("token", invite_token);
        activateBody.put("interface_language", difyPo.getLanguage());
        activateBody.put("timezone", "Asia/Shanghai");
        HttpResponse activateResponse =
            HttpRequest.post(difyPo.getBaseUrl() + difyPo.getActivateUri()).body(JacksonUtil.toJsonString(activateBody)).execute();
        if (!activateResponse.isOk()) {
            logger.error("activare error: {}", activateResponse.body());
            throw new BaseException(activateResponse.body());
        }
        // A 2xx status alone is not enough: the JSON result field must equal "success".
        Map<String, Object> activateResultMap = JacksonUtil.toMap(activateResponse.body());
        String activateResult = MapUtil.getStr(activateResultMap, "result");
        if (!"success".equals(activateResult)) {
            throw new BaseException(activateResponse.body());
        }
    }

    //使用同步默认密码以新用户身份登录
    private void login(DifyPo difyPo, String email, String invite_token) {
        // Logs in as the new user with the invite token; unlike getSuperHeader, it keeps no token
        // or cookies from the response.
        Map<String, Object> loginBody = new HashMap<>();
        loginBody.put("email", email);
        loginBody.put("password", difyPo.getSyncDefaultPassword());
        loginBody.put("language", difyPo.getLanguage());
        loginBody.put("invite_token", invite_token);
        loginBody.put("remember_me", true);
        HttpResponse loginResponse =
            HttpRequest.post(difyPo.getBaseUrl() + difyPo.getLoginUri()).body(JacksonUtil.toJsonString(loginBody)).execute();
        if (!loginResponse.isOk()) {
            logger.debug("dify login error: {}", loginResponse.body());
            throw new BaseException(loginResponse.body());
        }
        Map<String, Object> loginResultMap = JacksonUtil.toMap(loginResponse.body());
        String loginResult = MapUtil.getStr(loginResultMap, "result");
        if (!"success".equals(loginResult)) {
            throw new BaseException(loginResponse.body());
        }
    }

    private Map<String, Object> check(DifyPo difyPo, String email, String invite_token) {
        String checkParams = "?email=" + URLUtil.encodeAll(email) + "&token=" + invite_token;
        HttpResponse checkResponse = HttpRequest.get(difyPo.getBaseUrl() + difyPo.getCheckUri() + checkParams).execute();
        if (!checkResponse.isOk()) {
            logger.debug("dify check error: {}", checkResponse.body());
            throw new BaseException(checkResponse.body());
        }
        Map<String, Object> checkResultMap = JacksonUtil.toMap(checkResponse.body());
        // A false is_valid throws with the response body; otherwise the nested data map is
        // returned.
        Boolean isValid = MapUtil.getBool(checkResultMap, "is_valid");
        if (false == isValid) {
            throw new BaseException(checkResponse.body());
        }
        return MapUtil.get(checkResultMap, "data", Map.class);
    }

    private ArrayList<Map<String, String>> invitate(DifyPo difyPo, Map<String, String> headers, String email,
        List<HttpCookie> cookies) {
        // Invites the single email with the editor role, sending the admin cookies and headers
        // from getSuperHeader.
        Map<String, Object> inviteBody = new HashMap<>();
        inviteBody.put("role", "editor");
        inviteBody.put("language", difyPo.getLanguage());
        inviteBody.put("emails", Lists.newArrayList(email));
        HttpResponse inviteResponse =
            HttpRequest.post(difyPo.getBaseUrl() + difyPo.getInviteEmailUri()).cookie(cookies).addHeaders(headers).body(JacksonUtil.toJsonString(inviteBody)).execute();
        if (!inviteResponse.isOk()) {
            logger.error("Invite Email error: {}", inviteResponse.body());
            throw new BaseException(inviteResponse.body());
        }
        Map<String, Object> inviteResultMap = JacksonUtil.toMap(inviteResponse.body());
        String inviteResult = MapUtil.getStr(inviteResultMap, "result");
        if (!"success".equals(inviteResult)) {
            throw new BaseException(inviteResponse.body());
        }
        // Returns the invitation_results array as the raw list that register reads.
        return MapUtil.get(inviteResultMap, "invitation_results", ArrayList.class);
    }

    private DifyPo getDifyMsg() {
        String alias = AppUtil.getProperty("com.lc.dify.sync.alias", String.class, "dify");
        // The variable's value is JSON deserialized into DifyPo, which holds the base URL,
        // endpoint paths, admin and database credentials, language and default password used
        // everywhere else.
        VarsPo varsPo = varsService.getByAlias(alias);
        return JacksonUtil.getDTO(varsPo.getValue(), DifyPo.class);
    }

    /**
     * Logs in with the admin credentials and returns the headers for authenticated calls; the
     * cookie list is filled as a side effect.
     */
    private Map<String, String> getSuperHeader(DifyPo difyPo, List<HttpCookie> cookies) {
        Map<String, String> headers = Maps.newHashMap();
        Map<String, Object> loginBody = new HashMap<>();
        loginBody.put("email", difyPo.getEmail());
        loginBody.put("password", difyPo.getPassword());
        loginBody.put("language", difyPo.getLanguage());
        loginBody.put("remember_me", true);
        HttpResponse loginResponse =
            HttpRequest.post(difyPo.getBaseUrl() + difyPo.getLoginUri()).body(JacksonUtil.toJsonString(loginBody)).execute();
        if (!loginResponse.isOk()) {
            logger.error("login error: {}", loginResponse.body());
            throw new BaseException(loginResponse.body());
        }
        Map<String, Object> loginResultMap = JacksonUtil.toMap(loginResponse.body());
        String loginResult = MapUtil.getStr(loginResultMap, "result");
        if (!"success".equals(loginResult)) {
            throw new BaseException(loginResponse.body());
        }
        Map<String, Object> loginData = MapUtil.get(loginResultMap, "data", Map.class);
        // The token is read from data.access_token first. If that is empty, it comes from the
        // access_token cookie, the csrf_token cookie becomes an X-Csrf-Token header, and all
        // response cookies are appended to the caller's list for the invite request.
        String token = MapUtil.getStr(loginData, "access_token");
        if (StringUtil.isEmpty(token)) {
            HttpCookie tokenCookie = loginResponse.getCookie("access_token");
            if (BeanUtils.isNotEmpty(tokenCookie)) {
                token = tokenCookie.getValue();
            }
            HttpCookie csrfTokenCookie = loginResponse.getCookie("csrf_token");
            if (BeanUtils.isNotEmpty(csrfTokenCookie)) {
                String csrfToken = csrfTokenCookie.getValue();
                logger.debug("csrfToken received");
                headers.put("X-Csrf-Token", csrfToken);
            }
            cookies.addAll(loginResponse.getCookies());
        }
        headers.put("Authorization", "Bearer " + token);
        logger.debug("adminToken received");
        return headers;
    }

    private JdbcTemplate jdbcTemplate(DifyPo difyPo) {
        // DriverManagerDataSource opens a new connection for each operation and pools nothing.
        DriverManagerDataSource dataSource = new DriverManagerDataSource();
        dataSource.setDriverClassName(difyPo.getDriverClass());
        dataSource.setUrl(difyPo.getDbUrl());
        dataSource.setUsername(difyPo.getDbUsername());
        dataSource.setPassword(difyPo.getDbPassword());
        return new JdbcTemplate(dataSource);
    }

    private Set<String> getDifyEmails(JdbcTemplate jdbcTemplate) {
        String sql = "select email from accounts";
        // Reads every row; duplicate emails collapse in the returned set.
        List<String> emails = jdbcTemplate.query(sql, (rs, rowNum) -> {
            return rs.getString("email");
        });
        return Sets.newHashSet(emails);
    }

    private void updateAccount(JdbcTemplate jdbcTemplate, String email, String status) {
        String sql = "update accounts set status = ? where email = ?";
        // Matches by exact email; no matching row means no change.
        jdbcTemplate.update(sql, status, email);
    }

    private void updateAccounts(JdbcTemplate jdbcTemplate, List<String> emails, String status) {
        // One placeholder per email: three emails give "in (?,?,?)" with args [status, e1, e2,
        // e3], status first to match the placeholder order.
        String sql =
            "update accounts set status = ? where email in (" + StrUtil.repeatAndJoin("?", emails.size(), ",") + ")";
        List<String> args = Lists.newArrayList();
        args.add(status);
        args.addAll(emails);
        jdbcTemplate.update(sql, args.toArray());
    }

    private void deleteAccount(JdbcTemplate jdbcTemplate, String email) {
        String sql1 = "delete from accounts where email = ?";
        String sql2 =
            "delete from tenant_account_joins a where a.account_id in (select b.account_id from tenant_account_joins b left join accounts c on c.id=b.account_id where c.name is null)";
        jdbcTemplate.update(sql1, email);
        // Runs after sql1 so the removed account's joins already count as orphaned.
        jdbcTemplate.update(sql2);
    }

}
