/*
 * Holds one shared Retrofit instance, built on first use of the object, that turns service
 * interfaces into HTTP clients using Gson for JSON conversion.
 */
package com.torrelin.user.wellborngroup.ApiTools

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private val client =  OkHttpClient.Builder().build()
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://203.0.113.10:7000/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
    fun <T> buildService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
