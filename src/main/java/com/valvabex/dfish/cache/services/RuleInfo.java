/*
 * Defines four option sets for a rule: who may operate, who may view results, whether a
 * verification code is used, and how repeat entries are limited. Each constant carries a display
 * label. Each enum's toList turns its constants into pairs of constant name and label, in
 * declaration order. RuleService matches a rule's string fields against these constant names, so
 * stored values must equal the names exactly.
 */
package com.valvabex.dfish.cache.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则信息
 */
public class RuleInfo {

        /**
         * 可操作的用户
         * LOGIN_USER ： 登录用户，
         * EVERYONE ：所有人
         */
        public enum Operation {

            LOGIN_USER("登录用户可操作"),
            EVERYONE("任何用户可操作");

            /**
             * Display label for the constant; it is separate from the built-in name(), which
             * toString returns here because toString is not overridden.
             */
            private final String name;

            Operation(String name) {
                this.name = name;
            }

            /**
             * Builds one [constant name, label] pair per constant, e.g. ["LOGIN_USER", its label]
             * then ["EVERYONE", its label]; the list starts at capacity zero and grows as pairs
             * are added.
             */
            public static List<String[]> toList(){
                List<String[]> list = new ArrayList<String[]>(0);
                for (Operation type : Operation.values()) {
                    list.add(new String[]{type.toString(), type.name});
                }
                return list;
            }
        }

        /**
         * 规则结果可见性
         * LOGIN_USER ： 登录用户
         * YES ：可查看
         * NO ：不可查看
         * AFTER_OPERATE ：参与点评即可查看
         */
    public enum ViewType {
            /**
             * canViewResults grants AFTER_OPERATE viewing by a different test for each LimitType.
             */
            AFTER_OPERATE("操作过的用户可查看"),
            YES("可查看"),
            NO("不可查看"),
            LOGIN_USER("登录用户可查看");

            private final String name;

            ViewType(String name) {
                this.name = name;
            }

            public static List<String[]> toList(){
                List<String[]> list = new ArrayList<String[]>(0);
                for (ViewType type : ViewType.values()) {
                    list.add(new String[]{type.toString(), type.name});
                }
                return list;
            }
        }

        /**
         * 是否启用验证码
         */
    public enum VerificationCode {
            USE("启用"),
            NOUSE("不启用");

            private final String name;

            VerificationCode(String name) {
                this.name = name;
            }

            public static List<String[]> toList(){
                List<String[]> list = new ArrayList<String[]>(0);
                for (VerificationCode type : VerificationCode.values()) {
                    list.add(new String[]{type.toString(), type.name});
                }
                return list;
            }
        }

        /**
         * 用户限制类型
         */
    public enum LimitType {
        /**
         * verifyRules counts operateTimes per USER or per IP, and for COOKIE compares it with the
         * cookie's length.
         */
        USER("用户"),
        IP("IP地址"),
        COOKIE("浏览器COOKIE");

            private final String name;

            LimitType(String name) {
                this.name = name;
            }

            public static List<String[]> toList(){
                List<String[]> list = new ArrayList<String[]>(0);
                for (LimitType type : LimitType.values()) {
                    list.add(new String[]{type.toString(), type.name});
                }
                return list;
            }
        }
}
