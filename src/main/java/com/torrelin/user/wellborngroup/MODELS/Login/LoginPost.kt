/*
 * Login request body for Gson: USERNAME is written under the key email and PASSWORD under
 * password.
 */
package com.torrelin.user.wellborngroup.MODELS.Login

import com.google.gson.annotations.SerializedName

data class LoginPost(

    @SerializedName("email")
    var USERNAME: String,

    @SerializedName("password")
    var PASSWORD: String,


    @SerializedName("ANDROID_ID")
    var ANDROID_ID: String,

    @SerializedName("MANUFACTURER")
    var MANUFACTURER: String,


    @SerializedName("MODEL")
    var MODEL: String,


    )
