/*
 * Reuses the password-change screen for the MPIN by overriding its layout, endpoint, parameter key
 * and prompt word.
 */
package com.torrelin.user.wellborngroup.Activities.Home

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo
import com.torrelin.user.wellborngroup.R

class ChangeMpin : ChangePasswordActivity() {
    override val layout = R.layout.activity_change_mpin
    override val URL = ApiInfo.change_mpin
    override val key = "mpin"
    override val what = "MPIN"
}
