/*
 * Holds fixed string constants used as names and keys, so that all callers share one spelling.
 */
package com.torrelin.user.wellborngroup.ApiTools

class AppInfo {
    companion object {
        val kotlinsharedpreference = "kotlinsharedpreference"
        val kotlinsharedpreference1 = "kotlinsharedpreference1"
        val login_key = "login_key"
        val user_type = "user_type"

        val memberName="MemberName"
        val memberID="MemberID"

    }
}
