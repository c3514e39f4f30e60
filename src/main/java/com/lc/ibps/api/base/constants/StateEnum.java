/*
 * Catalogue of business error codes, each paired with its message text. Codes are grouped by
 * range: 60000xx for general data checks, 60001xx for identifiers, 60002xx for file directories
 * and 60003xx for teams. Messages containing %s are templates filled from arguments in order. For
 * example, ERROR_TEAM_MEMBER_NOT_FOUND with "t1" and "u2" reads 团队[t1]中不存在成员[u2].
 */
package com.lc.ibps.api.base.constants;

/**
 * <pre>
 * 描述：状态码与提示文字；带 %s 的文字按参数格式化
 * </pre>
 */
public enum StateEnum {

	/**
	 * Takes one argument: the value that already exists.
	 */
	ERROR_DATA_ALREADY_EXISTS(6000001, "数据已存在：%s"),
	ERROR_SYSTEM_SELECT_PARENT_NODE(6000002, "请选择正确的父节点"),
	ERROR_IDENTITIFIER_EXIST(6000101, "流水号别名已存在"),

	ERROR_FILE_DIRECTORY_PARENT_NOT_EXIST(6000201, "父目录不存在"),
	ERROR_FILE_DIRECTORY_ID_NOT_EXIST(6000202, "目录[%s]不存在"),
	ERROR_FILE_DIRECTORY_NAME_ALREADY_EXISTS(6000203, "同级目录下已存在相同名称"),
	ERROR_FILE_DIRECTORY_NO_MODIFICATION_NEED_SAVE(6000204, "目录未修改，无需保存"),
	ERROR_FILE_DIRECTORY_HAS_SUBDIRECTORIES(6000205, "目录下存在子目录，不能删除"),

	ERROR_TEAM_NAME_LENGTH_EXCEEDS(6000301, "团队名称不能超过50个字符"),
	ERROR_TEAM_ENTERPRISE_NAME_LENGTH_EXCEEDS(6000302, "企业名称不能超过64个字符"),
	ERROR_TEAM_NAME_ALREADY_EXISTS(6000303, "团队名称已存在"),
	ERROR_TEAM_NOT_EXIST(6000304, "团队不存在"),
	ERROR_TEAM_ONLY_OWNER_CAN_TRANSFER(6000305, "只有团队管理员可以转让团队"),
	ERROR_TEAM_OWNER_CANNOT_TRANSFER_SELF(6000306, "不能转让给自己"),
	/**
	 * Takes two arguments in order: the team, then the owner who is missing from its members.
	 */
	ERROR_TEAM_DATA_EXCEPTION_OWNER_NOT_FOUND(6000307, "团队[%s]数据异常，管理员[%s]不是成员"),
	ERROR_TEAM_CAN_ONLY_TRANSFER_TO_MEMBER(6000308, "只能转让给团队成员"),
	ERROR_TEAM_ATTRIBUTE_NOT_EXIST(6000309, "团队属性不存在"),
	ERROR_TEAM_DISABLED(6000310, "团队已禁用"),
	ERROR_TEAM_NOT_FOUND_BY_ID(6000311, "团队[%s]不存在"),
	ERROR_TEAM_MEMBER_ALREADY_EXISTS(6000312, "用户[%s]已是团队成员"),
	ERROR_TEAM_OWNER_CANNOT_LEAVE(6000313, "团队管理员不能退出团队"),
	ERROR_TEAM_ROLE_BINDING_NOT_EXIST(6000314, "要绑定的角色[%s]不存在"),
	ERROR_TEAM_OPERATOR_NOT_MEMBER(6000315, "操作人不是团队成员"),
	ERROR_TEAM_OPERATOR_ROLE_NOT_EXIST(6000316, "操作人的团队角色不存在"),
	ERROR_TEAM_MEMBER_NOT_FOUND(6000317, "团队[%s]中不存在成员[%s]"),
	ERROR_TEAM_ROLE_LEVEL_EXCEEDS(6000318, "不能绑定高于自身级别的角色[%s]");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
