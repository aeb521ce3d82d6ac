/*
 * Declares Retrofit calls that POST a LoginPost as the request body to relative login paths. These
 * resolve against the Retrofit instance's base URL.
 */
package com.torrelin.user.wellborngroup.ApiTools

import com.torrelin.user.wellborngroup.MODELS.Login.LoginPost
import com.torrelin.user.wellborngroup.MODELS.Login.LoginResponse
import com.torrelin.user.wellborngroup.MODELS.Login.Test

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiInterface {

    @POST("android/login.aspx")
    fun HitLoginApi(@Body loginPost: LoginPost): Call<LoginResponse>

    /**
     * Takes the same body type as HitLoginApi, but parses the response as Test instead of
     * LoginResponse.
     */
    @POST("api/v1/login/")
    fun HitLoginApi1(@Body loginPost: LoginPost): Call<Test>
}
