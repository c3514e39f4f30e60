-- The service's schema and seed data (PostgreSQL). Run by Spring at every start, so every statement is idempotent.

-- Teams, their members and roles; organisation roles and the roles granted to users.
CREATE TABLE IF NOT EXISTS party_team (
	ID_ varchar(64) PRIMARY KEY,
	NAME_ varchar(50),
	TENANT_NAME_ varchar(64),
	OWNER_ID_ varchar(64),
	PROPERTY_ varchar(32),
	STATE_ varchar(32)
);

CREATE TABLE IF NOT EXISTS party_team_role (
	ID_ varchar(64) PRIMARY KEY,
	CODE_ varchar(64) UNIQUE,
	NAME_ varchar(128),
	LEVEL_VALUE_ bigint
);

CREATE TABLE IF NOT EXISTS party_team_member (
	ID_ varchar(64) PRIMARY KEY,
	TEAM_ID_ varchar(64),
	USER_ID_ varchar(64),
	ACCOUNT_ varchar(128),
	ROLE_ID_ varchar(64),
	STATE_ varchar(32)
);

INSERT INTO party_team_role (ID_, CODE_, NAME_, LEVEL_VALUE_) VALUES ('1', 'owner', 'Owner', 100) ON CONFLICT DO NOTHING;
INSERT INTO party_team_role (ID_, CODE_, NAME_, LEVEL_VALUE_) VALUES ('2', 'member', 'Member', 10) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS party_role (
	ID_ varchar(64) PRIMARY KEY,
	NAME_ varchar(128),
	ROLE_ALIAS_ varchar(128) UNIQUE
);

CREATE TABLE IF NOT EXISTS party_user_role (
	USER_ID_ varchar(64),
	ROLE_ID_ varchar(64),
	PRIMARY KEY (USER_ID_, ROLE_ID_)
);

-- System resources (menus), sub systems, favorites, role grants, app resources and app favorites.
CREATE TABLE IF NOT EXISTS auth_subsystem (
	ID_ varchar(64) PRIMARY KEY,
	NAME_ varchar(128),
	ALIAS_ varchar(64),
	HOME_URL_ varchar(256),
	DESC_ varchar(512)
);
CREATE TABLE IF NOT EXISTS auth_resources (
	ID_ varchar(64) PRIMARY KEY,
	SYSTEM_ID_ varchar(64),
	PARENT_ID_ varchar(64),
	NAME_ varchar(128),
	ALIAS_ varchar(64),
	SN_ integer,
	ICON_ varchar(128),
	ICON_TYPE_ varchar(32),
	DEFAULT_URL_ varchar(256),
	RESOURCE_TYPE_ varchar(32),
	IS_FOLDER_ varchar(1),
	IS_OPEN_ varchar(1),
	DISPLAY_IN_MENU_ varchar(1),
	AGENT_SHOW_ varchar(1),
	PATH_ varchar(1024),
	DESC_ varchar(512),
	BG_COLOR_ varchar(32),
	TENANT_TYPE_ varchar(64)
);
CREATE INDEX IF NOT EXISTS idx_auth_resources_sys ON auth_resources (SYSTEM_ID_, PARENT_ID_);
CREATE TABLE IF NOT EXISTS auth_res_favorites (
	ID_ varchar(64) PRIMARY KEY,
	RES_ID_ varchar(64),
	SYSTEM_ID_ varchar(64),
	CREATE_BY_ varchar(64),
	CREATE_TIME_ timestamp
);
CREATE TABLE IF NOT EXISTS auth_role_res (
	ID_ varchar(64) PRIMARY KEY,
	ROLE_ID_ varchar(64),
	RES_ID_ varchar(64),
	SYSTEM_ID_ varchar(64)
);
CREATE INDEX IF NOT EXISTS idx_auth_role_res_role ON auth_role_res (ROLE_ID_);
CREATE TABLE IF NOT EXISTS app_res (
	ID_ varchar(64) PRIMARY KEY,
	PARENT_ID_ varchar(64),
	NAME_ varchar(128),
	ALIAS_ varchar(64),
	SN_ integer,
	ICON_ varchar(128),
	DEFAULT_URL_ varchar(256),
	DISPLAY_IN_MENU_ varchar(1)
);
CREATE TABLE IF NOT EXISTS app_res_favorites (
	ID_ varchar(64) PRIMARY KEY,
	RES_ID_ varchar(64),
	CREATE_BY_ varchar(64),
	CREATE_TIME_ timestamp
);

-- Categories (the roots of directory trees and dictionaries) and file directories.
CREATE TABLE IF NOT EXISTS cat_category (
	ID_ varchar(64) PRIMARY KEY,
	CATEGORY_KEY_ varchar(64) UNIQUE,
	NAME_ varchar(128)
);

CREATE TABLE IF NOT EXISTS cat_file_directory (
	ID_ varchar(64) PRIMARY KEY,
	TYPE_ varchar(64),
	NAME_ varchar(128),
	PARENT_ID_ varchar(64),
	PATH_ varchar(1024)
);

-- Dictionary types and entries, and the category row of the dictionary category.
CREATE TABLE IF NOT EXISTS CAT_TYPE (
	ID_ varchar(64) PRIMARY KEY,
	CATEGORY_KEY_ varchar(64),
	NAME_ varchar(128),
	TYPE_KEY_ varchar(64),
	STRU_TYPE_ varchar(8),
	PARENT_ID_ varchar(64),
	DEPTH_ integer,
	PATH_ varchar(1024),
	IS_LEAF_ varchar(1),
	OWNER_ID_ varchar(64),
	SN_ integer
);
CREATE INDEX IF NOT EXISTS IDX_CAT_TYPE_KEY ON CAT_TYPE (CATEGORY_KEY_, TYPE_KEY_);
CREATE INDEX IF NOT EXISTS IDX_CAT_TYPE_PARENT ON CAT_TYPE (PARENT_ID_);

CREATE TABLE IF NOT EXISTS CAT_DICTIONARY (
	ID_ varchar(64) PRIMARY KEY,
	TYPE_ID_ varchar(64),
	KEY_ varchar(128),
	NAME_ varchar(256),
	PARENT_ID_ varchar(64),
	SN_ integer
);
CREATE INDEX IF NOT EXISTS IDX_CAT_DICTIONARY_TYPE ON CAT_DICTIONARY (TYPE_ID_, KEY_);
CREATE INDEX IF NOT EXISTS IDX_CAT_DICTIONARY_PARENT ON CAT_DICTIONARY (PARENT_ID_);

INSERT INTO cat_category (ID_, CATEGORY_KEY_, NAME_) VALUES ('DIC_TYPE', 'DIC_TYPE', '数据字典') ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS SYS_IDENTITY (
	ID_ VARCHAR(64) NOT NULL PRIMARY KEY,
	NAME_ VARCHAR(128),
	ALIAS_ VARCHAR(128),
	REGULATION_ VARCHAR(256),
	GEN_TYPE_ INTEGER,
	NO_LENGTH_ INTEGER,
	CUR_DATA_ TIMESTAMP,
	INIT_VALUE_ INTEGER,
	CUR_VALUE_ INTEGER,
	STEP_ INTEGER,
	PARAMS_ VARCHAR(2000)
);
CREATE INDEX IF NOT EXISTS IDX_SYS_IDENTITY_ALIAS ON SYS_IDENTITY (ALIAS_);

-- News and notices; updateStatus marks those past LOSE_DATE_ as expired.
CREATE TABLE IF NOT EXISTS sys_news (
	ID_ varchar(64) PRIMARY KEY,
	TITLE_ varchar(256),
	CONTENT_ text,
	STATUS_ varchar(32),
	LOSE_DATE_ timestamp
);

-- System variables and employees; the system variable of alias dify holds the Dify settings (DifyPo) as JSON.
CREATE TABLE IF NOT EXISTS SYS_VARS (
	ID_ varchar(64) PRIMARY KEY,
	ALIAS_ varchar(128) NOT NULL,
	NAME_ varchar(128),
	TYPE_ varchar(32),
	RANGE_TYPE_ varchar(32),
	VALUE_ text,
	CREATE_BY_ varchar(64)
);
CREATE TABLE IF NOT EXISTS PARTY_EMPLOYEE (
	ID_ varchar(64) PRIMARY KEY,
	ACCOUNT_ varchar(128),
	NAME_ varchar(128),
	EMAIL_ varchar(255),
	STATUS_ varchar(32),
	IS_SUPER_ varchar(1) DEFAULT 'N'
);
INSERT INTO SYS_VARS (ID_, ALIAS_, NAME_, TYPE_, RANGE_TYPE_, VALUE_, CREATE_BY_) VALUES ('dify', 'dify', 'Dify', 'json', 'public',
	'{"baseUrl":"http://127.0.0.1:5001","loginUri":"/console/api/login","inviteEmailUri":"/console/api/workspaces/current/members/invite-email","checkUri":"/console/api/activate/check","resetPasswordUri":"/reset-password","settingUri":"/signin/invite-settings","activateUri":"/console/api/activate","email":"admin@dify.local","password":"admin123","language":"zh-Hans","syncDefaultPassword":"Dify@12345","driverClass":"org.postgresql.Driver","dbUrl":"jdbc:postgresql://127.0.0.1:5432/dify","dbUsername":"app","dbPassword":"app"}', '0') ON CONFLICT DO NOTHING;
