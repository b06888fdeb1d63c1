/*
 * Word filter: isMinGan lowercases the text once and returns on the first listed word found
 * anywhere in it.
 */
package com.garrafen.sqzj.utils;

/**
 * 敏感词检查：登录名、昵称、邮件主题和聊天内容不能含有这些词
 */
public class MinGanCi {

	private static final String[] words = { "fuck", "shit", "admin",
			"管理员", "客服", "官方", "操你", "傻逼", "混蛋", "妈的", "法轮" };

	/**
	 * 不区分大小写，含有任何一个敏感词即返回true
	 */
	public static boolean isMinGan(String text) {
		// The list is all lowercase, so "Admin" and "ADMIN" also match; null text throws.
		String lower = text.toLowerCase();
		for (String word : words) {
			if (lower.contains(word)) {
				return true;
			}
		}
		return false;
	}
}
