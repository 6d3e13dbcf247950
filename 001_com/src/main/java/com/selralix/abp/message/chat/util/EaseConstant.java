/*
 * Shared string constants naming message attributes for revoke and big-expression messages.
 */
package com.selralix.abp.message.chat.util;

public class EaseConstant {
    public static final String EASE_ATTR_REVOKE = "em_revoke";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
}
