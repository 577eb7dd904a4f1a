/*
 * Sends log output to android.util.Log under one tag, but only while a process-wide switch is on.
 * The switch starts off, so nothing is written until isEnabled is set to true. The five level
 * methods also drop null or empty messages.
 */
package com.mx.melvono.webapp.util

import android.text.TextUtils
import android.util.Log

class MXWALogger {
    companion object {
        private var enabled = false
        var isEnabled: Boolean
            get() = enabled
            set(enabled) {
                // The setter parameter shadows the field, so the field is reached through the
                // class name.
                MXWALogger.enabled = enabled
            }

        /**
         * 输出一个`debug`日志。
         *
         * @param message 等待输出的日志消息
         */
        fun debug(message: String?) {
            // isEmpty returns true for null, so the !! is reached only with a non-null message.
            if (!TextUtils.isEmpty(message) && isEnabled) Log.d(MXWAConstants.tag, message!!)
        }

        /**
         * 输出一个`verbose`日志。
         *
         * @param message 等待输出的日志消息
         */
        fun verbose(message: String?) {
            if (!TextUtils.isEmpty(message) && isEnabled) Log.v(MXWAConstants.tag, message!!)
        }

        /**
         * 输出一个`info`日志。
         *
         * @param message 等待输出的日志消息
         */
        fun info(message: String?) {
            if (!TextUtils.isEmpty(message) && isEnabled) Log.i(MXWAConstants.tag, message!!)
        }

        /**
         * 输出一个`warn`日志。
         *
         * @param message 等待输出的日志消息
         */
        fun warn(message: String?) {
            if (!TextUtils.isEmpty(message) && isEnabled) Log.w(MXWAConstants.tag, message!!)
        }

        /**
         * 输出一个`error`日志。
         *
         * @param message 等待输出的日志消息
         */
        fun error(message: String?) {
            if (!TextUtils.isEmpty(message) && isEnabled) Log.e(MXWAConstants.tag, message!!)
        }

        /**
         * 输出一个`error`日志。
         *
         * @param error   抛出的异常
         * @param message 额外的日志消息
         */
        fun logException(error: Throwable, message: String?) {
            // A null or empty message falls back to the exception's own message. Unlike the level
            // methods, this one logs even when that text is empty, and it attaches the stack
            // trace.
            if (isEnabled) Log.e(MXWAConstants.tag, if (TextUtils.isEmpty(message)) error.message else message, error)
        }
    }
}
